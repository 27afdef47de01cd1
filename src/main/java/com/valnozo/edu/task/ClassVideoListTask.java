/*
 * Fetches data for the course playback page. It posts the user id, and sometimes the encrypted
 * request, to the video list endpoint, then passes the ResData parsed by parsClassVideoInfo to the
 * callback.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 课程播放页面数据请求
 * 
 */
public class ClassVideoListTask extends BaseTask {

	public ClassVideoListTask(Context context, String data,IDataCallBack callBack) {
		super(context, data,false);
		this.callBack = callBack;
	}
	
	public void getClassVideoList(String url){
		mStoreUtils.getUserInfo().getId();
		try{
			
			AjaxParams params = new AjaxParams();
			params.put("client",client);
			params.put("uid", userId);//得到登陆用户的用户ID
			System.out.println("userId"+userId);
			// The url argument only decides whether encryptREQ is attached; the post below always
			// targets API_CLASS_VIDEOL_LIST whatever url holds. A null url throws here and is
			// caught below, so no callback fires.
			if(url.equals(TaskUtil.API_CLASS_VIDEOL_LIST)){
				System.out.println("encryptREQ: "+encryptREQ);
				params.put("data",encryptREQ);
			}
			
			http.post(getServer(TaskUtil.API_CLASS_VIDEOL_LIST), params, new AjaxCallBack<Object>() {
				@Override
				public void onSuccess(Object t) {
					
					ResData res = jsonUtil.parsClassVideoInfo(t.toString(), userId);
					if(callBack != null){
						callBack.onSuccess(res);
					}
				}
				
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					if(callBack != null){
						callBack.onFailure(strMsg);
					}
				}
			});
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}

/*
 * Posts client, uid and the encrypted request to API_CLASS_TYPE and, unlike the other tasks,
 * forwards the raw response object to the callback without parsing it.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 课程分类
 * 
 */
public class DemoTask extends BaseTask {

	public DemoTask(Context context, String data,IDataCallBack callBack) {
		super(context, data);
		
		this.callBack = callBack;
	}
	
	public void getClassType(){
		
		try{
			
			AjaxParams params = new AjaxParams();
			params.put("client",client);
			params.put("uid", userId);
			params.put("data",encryptREQ);
			
			http.post(getServer(TaskUtil.API_CLASS_TYPE), params, new AjaxCallBack<Object>() {
				@Override
				public void onSuccess(Object t) {
					
					if(callBack != null){
						// The callback receives whatever object the HTTP library delivered, so the
						// caller must convert it; ClassTypeTask parses the same endpoint with
						// parsClassType.
						callBack.onSuccess(t);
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

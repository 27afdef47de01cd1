/*
 * Posts the encrypted request with client and uid to API_FEED_BACK. The ResData from
 * parsNoDataJson, or the failure message, goes to the callback once the asynchronous request
 * completes.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class FeedBackTask extends BaseTask {

	public FeedBackTask(Context context, String data,IDataCallBack callBack) {
		super(context, data);
		
		this.callBack = callBack;
	}

	// 个人中心 意见反馈
	public void sendFeedBack(){
		
		try{
			
			AjaxParams params = new AjaxParams();
			params.put("client",client);
			params.put("uid", userId);//得到登陆用户的用户ID
			params.put("data",encryptREQ);
			
			http.post(getServer(TaskUtil.API_FEED_BACK), params, new AjaxCallBack<Object>() {
				@Override
				public void onSuccess(Object t) {

					// Only the response text is parsed; no user id is passed, as with the save and
					// delete tasks.
					ResData res = jsonUtil.parsNoDataJson(t.toString());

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

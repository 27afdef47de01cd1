/*
 * Checks the daily sign-in state by posting client, uid and the encrypted request to
 * API_DAILY_SIGN_CHECK. The reply is parsed with parsDailySignCheck, which also receives the user
 * id, and the resulting ResData is handed to the callback.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 检查每日签到
 * 
 */
public class DailySignCheckTask extends BaseTask {

	public DailySignCheckTask(Context context, String data,IDataCallBack callBack) {
		super(context, data);
		
		this.callBack = callBack;
	}
	
	public void checkDailySign(){
		
		try{
			
			AjaxParams params = new AjaxParams();
			params.put("client",client);
			params.put("uid", userId);
			params.put("data",encryptREQ);
			
			http.post(getServer(TaskUtil.API_DAILY_SIGN_CHECK), params, new AjaxCallBack<Object>() {
				@Override
				public void onSuccess(Object t) {
					
					ResData res = jsonUtil.parsDailySignCheck(t.toString(), userId);
					// The callback may be null; the response is still parsed but the result is
					// then discarded.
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

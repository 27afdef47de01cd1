/*
 * Performs the daily sign-in by posting client, uid and the encrypted request to API_DAILY_SIGN,
 * then passes the ResData from parsDailySign to the callback. Failures reach the callback as the
 * server message string only.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class DailySignTask extends BaseTask {

	public DailySignTask(Context context, String data,IDataCallBack callBack) {
		super(context, data);
		this.callBack = callBack;
	}
	
	public void dailySign(){
		
		try{
			
			AjaxParams params = new AjaxParams();
			params.put("client",client);
			params.put("uid", userId);
			params.put("data",encryptREQ);
			
			// The post is asynchronous, so dailySign returns before either callback method runs.
			http.post(getServer(TaskUtil.API_DAILY_SIGN), params, new AjaxCallBack<Object>() {
				@Override
				public void onSuccess(Object t) {
					
					ResData res = jsonUtil.parsDailySign(t.toString(), userId);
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

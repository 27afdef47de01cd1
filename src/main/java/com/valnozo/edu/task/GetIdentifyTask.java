/*
 * Posts client, uid and the encrypted request to API_REGISTER_IDENTIFY and hands the ResData from
 * parsNoteId, which also receives the user id, to the callback.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 注册时得到验证码
 * 
 */
public class GetIdentifyTask extends BaseTask {

	public GetIdentifyTask(Context context, String data,IDataCallBack callBack) {
		// The third constructor argument is false here, as in ClassTypeTask and
		// ClassVideoListTask, whereas most other tasks use the two-argument BaseTask constructor.
		super(context, data, false);
		
		this.callBack = callBack;
	}
	
	public void getRegistIdentify(){
		
		try{
			
			AjaxParams params = new AjaxParams();
			params.put("client",client);
			params.put("uid", userId);
			params.put("data",encryptREQ);
			
			http.post(getServer(TaskUtil.API_REGISTER_IDENTIFY), params, new AjaxCallBack<Object>() {
				@Override
				public void onSuccess(Object t) {
					
					ResData res = jsonUtil.parsNoteId(t.toString(), userId);
					
					if(callBack != null){
						
						callBack.onSuccess(res);
					}
				}
				
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					// Only strMsg reaches the caller; the Throwable and error number are
					// discarded.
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

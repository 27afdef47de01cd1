/*
 * Removes a followed item by posting client, uid and the encrypted request to API_DEL_ATTENTION.
 * It reports the parsNoDataJson result, or the failure message, to the callback.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 删除关注
 * 
 */
public class DelAttentionTask extends BaseTask {

	public DelAttentionTask(Context context, String data,IDataCallBack callBack) {
		super(context, data);
		
		this.callBack = callBack;
	}
	
	public void delAttention(){
		
		try{
			
			AjaxParams params = new AjaxParams();
			params.put("client",client);
			params.put("uid", userId);
			params.put("data",encryptREQ);
			
			http.post(getServer(TaskUtil.API_DEL_ATTENTION), params, new AjaxCallBack<Object>() {
				@Override
				public void onSuccess(Object t) {
					
					System.out.println("delAttention:" + t.toString());
					// The raw response is printed first; parsNoDataJson receives only the text,
					// not the user id, unlike the parsers used by list and check tasks.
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

/*
 * Deletes a saved favourite by posting client, uid and the encrypted request to
 * API_CENTER_COLLECTION_DEL. It then turns the response into a ResData with parsNoDataJson and
 * hands it to the callback.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 删除收藏
 * 
 */
public class DelCollectionTask extends BaseTask {

	public DelCollectionTask(Context context, String data,IDataCallBack callBack) {
		super(context, data);
		
		this.callBack = callBack;
	}
	
	public void delCollection(){
		
		try{
			
			AjaxParams params = new AjaxParams();
			params.put("client",client);
			params.put("uid", userId);
			params.put("data",encryptREQ);
			
			http.post(getServer(TaskUtil.API_CENTER_COLLECTION_DEL), params, new AjaxCallBack<Object>() {
				@Override
				public void onSuccess(Object t) {
					
					ResData datas = jsonUtil.parsNoDataJson(t.toString());
					if(callBack != null){
						callBack.onSuccess(datas);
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
			// Any exception while building or posting is printed and swallowed, leaving the caller
			// without a success or failure call.
			e.printStackTrace();
		}
	}

}

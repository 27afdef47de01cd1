/*
 * Posts client, uid and the encrypted request to API_ORDER_ID and passes the ResData from
 * parGoOrderId to the callback. Its structure matches GetOrderBuyTask, differing only in endpoint
 * and parser.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 请求订单编号
 * 
 */
public class GetOrderIdTask extends BaseTask {

	public GetOrderIdTask(Context context, String data,IDataCallBack callBack) {
		super(context, data);
		
		this.callBack = callBack;
	}
	
	public void getOrderId(){
		
		try{
			
			AjaxParams params = new AjaxParams();
			params.put("client",client);
			params.put("uid", userId);
			params.put("data",encryptREQ);

			http.post(getServer(TaskUtil.API_ORDER_ID), params, new AjaxCallBack<Object>() {
				@Override
				public void onSuccess(Object t) {
					
					ResData res = jsonUtil.parGoOrderId(t.toString(), userId);
					// A null callback is allowed; the response is then parsed and dropped.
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
			// An exception while posting is printed and swallowed, so no callback method is
			// called.
			e.printStackTrace();
		}
	}

}

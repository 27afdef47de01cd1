/*
 * Posts client, uid and the encrypted request to API_ORDER_BUY and passes the ResData parsed by
 * parGoOrderBuy, which also receives the user id, to the callback. Failures are reported as the
 * server message string only.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 新建订单页面 请求订单信息
 * 
 */
public class GetOrderBuyTask extends BaseTask {

	public GetOrderBuyTask(Context context, String data,IDataCallBack callBack) {
		super(context, data);
		
		this.callBack = callBack;
	}
	
	public void getOrderBuy(){
		
		try{
			
			AjaxParams params = new AjaxParams();
			params.put("client",client);
			params.put("uid", userId);
			params.put("data",encryptREQ);
			
			// The request runs asynchronously, so getOrderBuy returns at once and the result
			// arrives later through the callback.
			http.post(getServer(TaskUtil.API_ORDER_BUY), params, new AjaxCallBack<Object>() {
				@Override
				public void onSuccess(Object t) {
					
					ResData res = jsonUtil.parGoOrderBuy(t.toString(), userId);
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

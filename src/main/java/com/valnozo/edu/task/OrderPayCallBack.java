/*
 * Reports a completed payment to the server. payCallBack posts the client, user id and encrypted
 * request to the pay-callback endpoint. It then passes the parsNoDataJson result, or the failure
 * message, to the caller's callback.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 支付成功返回
 * 
 */
public class OrderPayCallBack extends BaseTask {

	public OrderPayCallBack(Context mContext, String data, IDataCallBack callBack) {
		super(mContext, data);
		this.callBack = callBack;
	}

	public void payCallBack() {

		try {
			AjaxParams params = new AjaxParams();
			params.put("client", client);
			params.put("uid", userId);
			params.put("data", encryptREQ);
			
			http.post(getServer(TaskUtil.API_ORDER_PAYCALLBACK),
					params, new AjaxCallBack<Object>() {

						@Override
						public void onSuccess(Object t) {
							ResData datas = jsonUtil.parsNoDataJson(t.toString());
							if (callBack != null)
								callBack.onSuccess(datas);
						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							if (callBack != null)
								callBack.onFailure(strMsg);
						}
					});
		} catch (Exception e) {
			// Exceptions thrown while building the request are only printed, and the caller hears
			// nothing in that case.
			e.printStackTrace();
		}
	}
}

/*
 * Submits an order payment request and passes the outcome to a callback. getOrderPay posts the
 * inherited client, user id and encrypted body to the order-pay endpoint; a reply is parsed into
 * ResData and sent to onSuccess, while a network failure sends only the library's message to
 * onFailure.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class GetOrderPayTask extends BaseTask {

	public GetOrderPayTask(Context mContext, String data, IDataCallBack callBack) {
		super(mContext, data);
		this.callBack = callBack;
	}

	public void getOrderPay() {
		try {
			AjaxParams ajaxParams = new AjaxParams();
			// INIT BACIC INFO
			ajaxParams.put("client", client);
			ajaxParams.put("uid", userId);
			// PUT ENCRYPT
			ajaxParams.put("data", encryptREQ);
			// Prints the client and user id to standard output just before the request is sent.
			System.out.println("client: " + client);
			System.out.println("uId: " + userId);
			http.post(getServer(TaskUtil.API_ORDER_PAY), ajaxParams, new AjaxCallBack<Object>() {
				@Override
				public void onSuccess(Object t) {
					ResData getObject = jsonUtil.parsNoDataJson(
							t.toString());
					if (callBack != null) {
						callBack.onSuccess(getObject);
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					if (callBack != null) {
						callBack.onFailure(strMsg);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

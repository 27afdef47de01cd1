/*
 * Starts payment for an order and returns the parsed payment data through a callback. goOrderPay
 * posts the inherited client, user id and encrypted body to the go-order-pay endpoint, then hands
 * the reply, parsed with the current user id, to onSuccess, or the failure message to onFailure.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class GoOrderPayTask extends BaseTask {

	public GoOrderPayTask(Context mContext, String data, IDataCallBack callBack) {
		super(mContext, data);
		this.callBack = callBack;
	}

	public void goOrderPay() {
		try {
			AjaxParams ajaxParams = new AjaxParams();
			// INIT BACIC INFO
			ajaxParams.put("client", client);
			ajaxParams.put("uid", userId);
			// PUT ENCRYPT
			ajaxParams.put("data", encryptREQ);

			http.post(getServer(TaskUtil.API_GO_ORDER_PAY), ajaxParams, new AjaxCallBack<Object>() {
				@Override
				public void onSuccess(Object t) {
					ResData getObject = jsonUtil.parGoOrderPay(
							t.toString(),
							userId);
					// With no callback registered, the parsed result is simply discarded.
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

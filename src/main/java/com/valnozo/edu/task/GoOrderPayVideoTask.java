/*
 * Starts payment for a video order and reports the result through a callback. goOrderPay posts the
 * inherited client, user id and encrypted body to the video payment endpoint, and the reply is
 * parsed with the current user id.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class GoOrderPayVideoTask extends BaseTask {

	public GoOrderPayVideoTask(Context mContext, String data, IDataCallBack callBack) {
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

			http.post(getServer(TaskUtil.API_GO_ORDER_PAY_VIDEO), ajaxParams, new AjaxCallBack<Object>() {
				@Override
				public void onSuccess(Object t) {
					// Video and plain order payment replies both go through parGoOrderPay, so a
					// change to its expected format affects both request types.
					ResData getObject = jsonUtil.parGoOrderPay(
							t.toString(),
							userId);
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

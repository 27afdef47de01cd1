/*
 * Posts a video order-id request and reports the parsed reply to a callback. The constructor
 * stores the callback on the inherited field; getOrderId then sends the inherited client, user id
 * and encrypted body, and either handler forwards its result to that callback.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class GetOrderIdVideoTask extends BaseTask {

	public GetOrderIdVideoTask(Context mContext, String data,
			IDataCallBack callBack) {
		super(mContext, data);
		this.callBack = callBack;
	}

	public void getOrderId() {
		try {
			AjaxParams ajaxParams = new AjaxParams();
			// INIT BACIC INFO
			ajaxParams.put("client", client);
			ajaxParams.put("uid", userId);
			// PUT ENCRYPT
			ajaxParams.put("data", encryptREQ);

			http.post(getServer(TaskUtil.API_ORDER_ID_VIDEO), ajaxParams, new AjaxCallBack<Object>() {
				@Override
				public void onSuccess(Object t) {
					ResData getObject = jsonUtil.parGoOrderIdVideo(
							t.toString(),"");
					if (callBack != null) {
						callBack.onSuccess(getObject);
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					// On failure only the library's message string is passed on; the throwable and
					// error number are dropped.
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

/*
 * Registers with binding. register posts the client, user id and encrypted request to the
 * binding-registration endpoint resolved by getServer, and calls the base constructor with false
 * as plain registration does. The parsNoDataJson result or the failure message reaches the caller
 * through the callback.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 注册
 * 
 */
public class RegisterBindTask extends BaseTask {

	public RegisterBindTask(Context mContext, String data, IDataCallBack callBack) {
		super(mContext, data, false);
		this.callBack = callBack;
	}

	public void register() {

		try {
			AjaxParams params = new AjaxParams();
			params.put("client", client);
			params.put("uid", userId);
			params.put("data", encryptREQ);
			
			http.post(getServer(TaskUtil.API_REGISTER_BINDING),
					params, new AjaxCallBack<Object>() {
						@Override
						public void onSuccess(Object t) {
							ResData result = jsonUtil.parsNoDataJson(t.toString());
							if (callBack != null)
								callBack.onSuccess(result);
						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							if (callBack != null)
								callBack.onFailure(strMsg);
						}
					});
		} catch (Exception e) {
			// Exceptions from building or starting the request are only printed here and never
			// reach the callback.
			e.printStackTrace();
		}
	}
}

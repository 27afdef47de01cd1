/*
 * Sends a login request to a caller-supplied URL and reports the parsed user data through a
 * callback. The constructor passes false as a third argument to the base class, and startLogin
 * posts the inherited client, user id and encrypted body.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.R;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class LoginTask extends BaseTask {

	public LoginTask(Context mContext, String data, IDataCallBack callBack) {
		super(mContext, data, false);
		this.callBack = callBack;
	}

	public void startLogin(String url) {
		try {
			AjaxParams ajaxParams = new AjaxParams();
			// INIT BACIC INFO
			ajaxParams.put("client", client);
			ajaxParams.put("uid", userId);
			// PUT ENCRYPT
			ajaxParams.put("data", encryptREQ);

			// The url is used exactly as given, without going through getServer.
			http.post(url, ajaxParams, new AjaxCallBack<Object>() {
				@Override
				public void onSuccess(Object t) {
					ResData user = jsonUtil.parsLoginJson(t.toString(), null);
					if (callBack != null) {
						callBack.onSuccess(user);
					}

				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					if (callBack != null) {
						// Any network failure is reported with a fixed server-unavailable string
						// from resources, not the library's own message.
						callBack.onFailure(mContext.getResources().getString(R.string.message_server_unavailable));
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

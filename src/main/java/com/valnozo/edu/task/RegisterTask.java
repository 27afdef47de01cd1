/*
 * Registers an account by posting the client, user id and encrypted request to the registration
 * endpoint through getServer. It differs from the binding registration only in the endpoint
 * constant. Both parse the reply with parsNoDataJson and forward the ResData or the failure
 * message to the callback.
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
public class RegisterTask extends BaseTask {

	public RegisterTask(Context mContext, String data, IDataCallBack callBack) {
		// The three-argument base constructor is called with false, as in the other registration
		// tasks in this package.
		super(mContext, data, false);
		this.callBack = callBack;
	}

	public void register() {

		try {
			AjaxParams params = new AjaxParams();
			params.put("client", client);
			params.put("uid", userId);
			params.put("data", encryptREQ);
			
			http.post(getServer(TaskUtil.API_REGISTER), params,
					new AjaxCallBack<Object>() {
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
			e.printStackTrace();
		}
	}
}

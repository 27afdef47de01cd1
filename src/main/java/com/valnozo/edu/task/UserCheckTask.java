/*
 * Sends a number check to the server and forwards the parsed answer. getUserCheck posts the
 * client, uid and encrypted payload held by BaseTask and prints the raw reply to stdout. It then
 * parses the reply with parsUserCheck and gives the result to callBack, while failures carry only
 * the message string.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 校验号码
 */
public class UserCheckTask extends BaseTask {

	public UserCheckTask(Context mContext, String data, IDataCallBack callBack) {
		super(mContext, data, false);
		this.callBack = callBack;

	}

	public void getUserCheck() {
		try {

			AjaxParams params = new AjaxParams();
			params.put("client", client);
			params.put("uid", userId);
			params.put("data", encryptREQ);
			http.post(getServer(TaskUtil.API_USERNAME_CHECK), params,
					new AjaxCallBack<Object>() {
						@Override
						public void onSuccess(Object t) {

							System.out.println("userCheck:" + t.toString());
							ResData res = jsonUtil.parsUserCheck(t.toString(),
									userId);
							// A null callback is allowed; the parsed result is then simply
							// dropped.
							if (null != callBack) {
								callBack.onSuccess(res);
							}
						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							if (null != callBack) {
								callBack.onFailure(strMsg);
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

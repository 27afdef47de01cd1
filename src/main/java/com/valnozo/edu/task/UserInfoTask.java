/*
 * Fetches the user's details and returns them through the callback, using the two-argument
 * BaseTask constructor unlike most tasks here. getUserInfo posts client, uid and encrypted data,
 * and parses the reply with parsLoginJson before it reaches callBack.onSuccess.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 用户信息
 */
public class UserInfoTask extends BaseTask {

	public UserInfoTask(Context mContext, String data, IDataCallBack callBack) {
		super(mContext, data);
		// callBack must be set before getUserInfo runs, because the response handlers read this
		// field when the reply arrives.
		this.callBack = callBack;
	}

	public void getUserInfo() {
		try {
			AjaxParams params = new AjaxParams();
			params.put("client", client);
			params.put("uid", userId);
			params.put("data", encryptREQ);
			http.post(getServer(TaskUtil.API_USER_DETAIL), params,
					new AjaxCallBack<Object>() {
						@Override
						public void onSuccess(Object t) {
							ResData res = jsonUtil.parsLoginJson(t.toString(),
									userId);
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

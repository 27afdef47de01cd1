/*
 * Submits a password change and reports the parsed result through a callback. The constructor
 * hands the target user id to the base class and also keeps it in pwdUserId, which modifyPwd sends
 * as uid together with the client and encrypted body.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class ModifyPasswordTask extends BaseTask {
	
	private String pwdUserId;

	public ModifyPasswordTask(Context mContext, String data, String userId, IDataCallBack callBack) {
		super(mContext, data, userId);
		this.pwdUserId = userId;
		this.callBack = callBack;
	}
	
	public void modifyPwd() {
		try {
			
			AjaxParams ajaxParams = new AjaxParams();
			// INIT BACIC INFO
			ajaxParams.put("client", client);
			ajaxParams.put("uid", pwdUserId);
			// PUT ENCRYPT
			ajaxParams.put("data", encryptREQ);
			// Prints the encrypted request body to standard output; the raw reply is printed in
			// onSuccess as well.
			System.out.println("encryptREQ:\u3000" + encryptREQ);

			http.post(getServer(TaskUtil.API_MODIFY_PASSWORD), ajaxParams, new AjaxCallBack<Object>() {
				@Override
				public void onSuccess(Object t) {
					System.out.println("josn in modify back:" + t.toString());
					// The parser receives the inherited userId field, not pwdUserId.
					ResData getObject = jsonUtil.parsIsSuccess(t.toString(), userId);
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

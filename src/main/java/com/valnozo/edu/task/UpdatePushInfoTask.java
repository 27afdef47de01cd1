/*
 * Binds push-notification information for the user by posting the client, user id and encrypted
 * request to the push-info endpoint through getServer. On success the caller gets the ResData from
 * parsNoDataJson; on failure it gets the HTTP layer's message string.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 推送信息绑定
 *
 */
public class UpdatePushInfoTask extends BaseTask {

	public UpdatePushInfoTask(Context mContext, String data, IDataCallBack callBack) {
		super(mContext, data);
		this.callBack = callBack;
	}

	public void updatePushInfo() {

		try {
			AjaxParams params = new AjaxParams();
			params.put("client", client);
			params.put("uid", userId);
			params.put("data", encryptREQ);
			
			http.post(getServer(TaskUtil.API_UPDATE_PUSH_INFO),
					params, new AjaxCallBack<Object>() {
						@Override
						public void onSuccess(Object t) {
							ResData res = jsonUtil.parsNoDataJson(t.toString());
							if (callBack != null)
								callBack.onSuccess(res);
						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							// The throwable and error number are discarded, so the caller can tell
							// failures apart only by this message.
							if (callBack != null)
								callBack.onFailure(strMsg);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

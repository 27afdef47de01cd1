/*
 * Fetches recommended class videos and passes the parsed result to a callback. getMainClass posts
 * the inherited client, user id and encrypted body to the class-recommend endpoint; onSuccess
 * parses the reply with the user id and onFailure forwards only the library's message.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class MainClassRecommentVideoTask extends BaseTask {
	public MainClassRecommentVideoTask(Context mContext, String data,
			IDataCallBack callBack) {
		// Passes false as the base class's third argument, unlike the two-argument constructor
		// used by the order tasks.
		super(mContext, data, false);
		this.callBack = callBack;
	}

	public void getMainClass() {
		try {
			AjaxParams ajaxParams = new AjaxParams();
			// INIT BACIC INFO
			ajaxParams.put("client", client);
			ajaxParams.put("uid", userId);
			// PUT ENCRYPT
			ajaxParams.put("data", encryptREQ);

			http.post(getServer(TaskUtil.API_CLASS_RECOMMENT_CLASS),
					ajaxParams, new AjaxCallBack<Object>() {
						@Override
						public void onSuccess(Object t) {
							ResData getObject = jsonUtil
									.parClassRecommentClass(t.toString(), userId);
							if (callBack != null) {
								callBack.onSuccess(getObject);
							}
						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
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

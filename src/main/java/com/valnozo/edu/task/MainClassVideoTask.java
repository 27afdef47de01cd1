/*
 * Fetches the class listing and passes the parsed ResData to a callback. getMainClass posts the
 * inherited client, user id and encrypted body to the class endpoint; onSuccess parses with the
 * user id and onFailure forwards the library's message.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class MainClassVideoTask extends BaseTask {

	public MainClassVideoTask(Context mContext, String data,IDataCallBack callBack) {
		// false is passed as the base class's third argument, as in the other listing tasks and
		// the login task.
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

			http.post(getServer(TaskUtil.API_CLASS_CLASS),ajaxParams,
					new AjaxCallBack<Object>() {
						@Override
						public void onSuccess(Object t) {
							ResData getObject = jsonUtil
									.parClassClass(t.toString(), userId);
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

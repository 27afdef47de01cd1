/*
 * Loads the class-video listing and delivers the parsed ResData to a callback. getMainClass posts
 * only the client and encrypted body, with no uid parameter, to the class-video endpoint, and
 * onFailure forwards the library's message.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class MainClassVideoLeftTask extends BaseTask {
	public MainClassVideoLeftTask(Context mContext, String data,IDataCallBack callBack) {
		super(mContext, data, false);
		this.callBack = callBack;
	}

	public void getMainClass() {
		try {
			// If reading the stored user's id throws, the catch below absorbs it, so no request is
			// made and the callback is never called.
			mStoreUtils.getUserInfo().getId();
			AjaxParams ajaxParams = new AjaxParams();
			// INIT BACIC INFO
			ajaxParams.put("client", client);
			ajaxParams.put("data", encryptREQ);

			http.post(getServer(TaskUtil.API_CLASS_VIDEO), ajaxParams,
					new AjaxCallBack<Object>() {
						@Override
						public void onSuccess(Object t) {
							String uId="";
							ResData getObject = jsonUtil
									.parClassVideo(t.toString(), uId);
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

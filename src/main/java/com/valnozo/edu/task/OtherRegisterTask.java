/*
 * Registers a third-party account. Unlike the other tasks, otherRegister takes the uid to send as
 * an argument instead of using the inherited userId. The reply is still parsed by parsLoginJson
 * with the inherited userId.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 第三方账号注册
 * 
 */
public class OtherRegisterTask extends BaseTask {

	public OtherRegisterTask(Context mContext, String data, IDataCallBack callBack) {
		super(mContext, data, false);
		this.callBack = callBack;
	}

	public void otherRegister(String uid) {

		try {
			AjaxParams params = new AjaxParams();
			params.put("client", client);
			// The uid sent here is the one the caller supplied. So the value posted and the value
			// later passed to the parser can differ.
			params.put("uid", uid);
			params.put("data", encryptREQ);
			
			http.post(getServer(TaskUtil.API_THIRD_REGISTER),
					params, new AjaxCallBack<Object>() {
						@Override
						public void onSuccess(Object t) {
							ResData user = jsonUtil.parsLoginJson(t.toString(), userId);
							if (callBack != null)
								callBack.onSuccess(user);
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

/*
 * Updates the user's avatar. updateUserPhoto posts the client, user id and encrypted request to
 * the photo endpoint through getServer.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 更新用户头像
 * 
 */
public class UpdatePhotoTask extends BaseTask {

	public UpdatePhotoTask(Context mContext, String data, IDataCallBack callBack) {
		super(mContext, data);
		this.callBack = callBack;
	}

	public void updateUserPhoto() {

		try {
			AjaxParams params = new AjaxParams();
			params.put("client", client);
			params.put("uid", userId);
			params.put("data", encryptREQ);
			
			http.post(getServer(TaskUtil.API_UPDATE_PHOTO),
					params, new AjaxCallBack<Object>() {
						@Override
						public void onSuccess(Object t) {
							// The reply is parsed with parsUserPhoto and the user id. The
							// resulting ResData is passed on only when a callback was supplied.
							ResData res = jsonUtil.parsUserPhoto(t.toString(), userId);
							if (callBack != null)
								callBack.onSuccess(res);
						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							// Only the message string is passed on; the throwable and error number
							// are dropped.
							if (callBack != null)
								callBack.onFailure(strMsg);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

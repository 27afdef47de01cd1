/*
 * Loads a teacher's details. getTeacher posts the client, user id and encrypted request to the
 * teacher endpoint through getServer. The caller then receives the ResData that parsTeacherDetails
 * builds from the reply and the user id, or the failure message.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 老师详情
 */
public class TeacherTask extends BaseTask {

	public TeacherTask(Context mContext, String data, IDataCallBack callBack) {
		super(mContext, data);
		this.callBack = callBack;
	}

	public void getTeacher() {

		try {
			AjaxParams params = new AjaxParams();
			params.put("client", client);
			params.put("uid", userId);
			params.put("data", encryptREQ);
			
			http.post(getServer(TaskUtil.API_CLASS_TEACHER),
					params, new AjaxCallBack<Object>() {

						@Override
						public void onSuccess(Object t) {
							ResData res = jsonUtil.parsTeacherDetails(t
									.toString(), userId);
							if (callBack != null)
								callBack.onSuccess(res);
						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							if (callBack != null)
								callBack.onFailure(strMsg);
						}
					});
		} catch (Exception e) {
			// Errors raised before the request is handed to the HTTP layer are printed and never
			// reported through the callback.
			e.printStackTrace();
		}

	}
}

/*
 * Deletes a question. getCenterClass posts the client, user id and encrypted request straight to
 * the delete constant, bypassing getServer. It then hands the caller the ResData that parsResJson
 * builds from the reply and the user id.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 删除
 * 
 */
public class QuestionDetialDeleteTask extends BaseTask {

	public QuestionDetialDeleteTask(Context mContext, String data,
			IDataCallBack callBack) {
		super(mContext, data, true);
		this.callBack = callBack;
	}

	public void getCenterClass() {

		try {
			AjaxParams params = new AjaxParams();
			params.put("client", client);
			params.put("uid", userId);
			params.put("data", encryptREQ);
			
			http.post(TaskUtil.API_QUESTION_DETAIL_DELETE, params,
					new AjaxCallBack<Object>() {
						@Override
						public void onSuccess(Object t) {
							ResData res = jsonUtil.parsResJson(t.toString(), userId);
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
			// A failure while starting the request is only printed. Callers waiting on the
			// callback then get neither success nor failure.
			e.printStackTrace();
		}
	}
}

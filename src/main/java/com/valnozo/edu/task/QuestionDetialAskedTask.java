/*
 * Submits a question. getCenterClass posts the client, user id and encrypted request, then returns
 * the parsNoDataJson result or the failure message through the callback.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 提问
 * 
 */
public class QuestionDetialAskedTask extends BaseTask {

	public QuestionDetialAskedTask(Context mContext, String data, IDataCallBack callBack) {
		// The base constructor is called with true here, as in the other question tasks in this
		// package.
		super(mContext, data, true);
		this.callBack = callBack;
	}

	public void getCenterClass() {

		try {
			AjaxParams params = new AjaxParams();
			params.put("client", client);
			params.put("uid", userId);
			params.put("data", encryptREQ);
			
			// The endpoint constant is posted as it stands. It does not pass through getServer as
			// the order and registration endpoints do.
			http.post(TaskUtil.API_QUESTION_DETAIL_ASK, params,
					new AjaxCallBack<Object>() {
						@Override
						public void onSuccess(Object t) {
							ResData res = jsonUtil.parsNoDataJson(t.toString());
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
			e.printStackTrace();
		}
	}
}

/*
 * Loads the current user's own questions by posting the client, user id and encrypted request
 * straight to the mine-question constant, without getServer.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 我的
 * 
 */
public class QuestionDetialTask extends BaseTask {

	public QuestionDetialTask(Context mContext, String data, IDataCallBack callBack) {
		super(mContext, data, true);
		this.callBack = callBack;
	}

	public void getCenterClass() {

		try {
			AjaxParams params = new AjaxParams();
			params.put("client", client);
			params.put("uid", userId);
			params.put("data", encryptREQ);
			
			http.post(TaskUtil.API_QUESTION_DETAIL_MINE, params, new AjaxCallBack<Object>() {
				@Override
				public void onSuccess(Object t) {
					// This uses the same parser and user id as the classmate-question list. The
					// ResData goes to onSuccess only when callBack is set.
					ResData res = jsonUtil.parsStudentQuestionDetails(t.toString(), userId);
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

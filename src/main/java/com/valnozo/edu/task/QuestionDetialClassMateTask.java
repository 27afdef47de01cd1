/*
 * Loads classmates' questions by posting the client, user id and encrypted request straight to the
 * classmate-question constant, without getServer. The reply is parsed with
 * parsStudentQuestionDetails and the user id, the same parser the user's own question list uses.
 * The resulting ResData, or the failure message, goes to the callback.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 同学的提问
 * 
 */
public class QuestionDetialClassMateTask extends BaseTask {

	public QuestionDetialClassMateTask(Context mContext, String data, IDataCallBack callBack) {
		super(mContext, data, true);
		this.callBack = callBack;
	}

	public void getCenterClass() {

		try {
			AjaxParams params = new AjaxParams();
			params.put("client", client);
			params.put("uid", userId);
			params.put("data", encryptREQ);
			
			http.post(TaskUtil.API_QUESTION_DETAIL_CLASS_MATE, params, new AjaxCallBack<Object>() {
				@Override
				public void onSuccess(Object t) {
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

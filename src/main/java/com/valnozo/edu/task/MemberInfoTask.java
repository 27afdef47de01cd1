/*
 * Fetches the current member's details and delivers them through a callback. getMemberInfo posts
 * the inherited client, user id and encrypted body to the member-detail endpoint, parses the reply
 * with the same user id, and forwards either the ResData or the library's failure message.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class MemberInfoTask extends BaseTask {


	public MemberInfoTask(Context mContext, String data, IDataCallBack callBack) {
		super(mContext, data);
		this.callBack = callBack;
	}
	
	public void getMemberInfo() {
		try {
			
			AjaxParams ajaxParams = new AjaxParams();
			// INIT BACIC INFO
			ajaxParams.put("client", client);
			ajaxParams.put("uid", userId);
			// PUT ENCRYPT
			ajaxParams.put("data", encryptREQ);

			http.post(getServer(TaskUtil.API_MEMBER_DETAIL), ajaxParams, new AjaxCallBack<Object>() {
				@Override
				public void onSuccess(Object t) {
					ResData user = jsonUtil.parsMemberInfoJson(t.toString(), userId);
					// If no callback was given, the parsed details are dropped.
					if (callBack != null) {
						callBack.onSuccess(user);
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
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

/*
 * Fetches the message list for the current user: getMessageInfo posts client, uid and data to
 * API_CENTER_MESSAGE_LIST and passes the reply, parsed by parsMessageJson together with userId, to
 * an optional IDataCallBack. A failed request forwards only strMsg to onFailure.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 
 * 数据后台异步方法类-消息列表
 * 
 */
public class CenterMessageTask extends BaseTask {

	public CenterMessageTask(Context mContext, String data,
			IDataCallBack callBack) {
		super(mContext, data);
		this.callBack = callBack;
	}

	/**
	 * 得到消息列表
	 */
	public void getMessageInfo() {
		try {
			AjaxParams params = new AjaxParams();
			params.put("client", client);
			params.put("uid", userId);
			params.put("data", encryptREQ);
			http.post(getServer(TaskUtil.API_CENTER_MESSAGE_LIST),
					params, new AjaxCallBack<Object>() {
						@Override
						public void onSuccess(Object t) {
							// userId is read from the inherited field when the reply arrives; if
							// it changed after the post was sent, the parser gets the new value.
							ResData temp = jsonUtil.parsMessageJson(t
									.toString(), userId);
							if (callBack != null) {
								callBack.onSuccess(temp);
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

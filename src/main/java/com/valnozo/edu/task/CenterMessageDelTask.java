/*
 * Posts a message-delete request for the current user to API_CENTER_MESSAGE_DEL and hands the
 * reply, parsed by parsNoDataJson, to an optional IDataCallBack. It mirrors the delete-all task
 * except for the endpoint constant; transport failures reach onFailure with the server message
 * only.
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
 * 数据后台异步方法类-删除消息
 * 
 */
public class CenterMessageDelTask extends BaseTask {

	public CenterMessageDelTask(Context mContext, String data,
			IDataCallBack callBack) {
		super(mContext, data);
		this.callBack = callBack;
	}

	/**
	 * 删除消息
	 */
	public void deleteMessage() {
		try {
			AjaxParams params = new AjaxParams();
			params.put("client", client);
			params.put("uid", userId);
			params.put("data", encryptREQ);
			http.post(getServer(TaskUtil.API_CENTER_MESSAGE_DEL),
					params, new AjaxCallBack<Object>() {
						@Override
						public void onSuccess(Object t) {
							ResData res = jsonUtil.parsNoDataJson(t
									.toString());
							if (callBack != null) {
								callBack.onSuccess(res);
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
			// Exceptions while preparing or starting the post are printed and not forwarded to
			// callBack.
			e.printStackTrace();
		}

	}
}

/*
 * Posts a mark-all-read request for the current user to API_CENTER_MESSAGE_READ_ALL and passes the
 * reply, parsed by parsNoDataJson, to an optional IDataCallBack. readMessageInfo sends client, uid
 * and data, and the callback runs later, after the post returns.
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
 * 数据后台异步方法类-全部标记已读
 * 
 */
public class CenterMessageReadAllTask extends BaseTask {

	public CenterMessageReadAllTask(Context mContext, String data,
			IDataCallBack callBack) {
		super(mContext, data);
		this.callBack = callBack;
	}

	/**
	 * 全部标记已读
	 */
	public void readMessageInfo() {
		try {
			AjaxParams params = new AjaxParams();
			params.put("client", client);
			params.put("uid", userId);
			params.put("data", encryptREQ);
			http.post(getServer(TaskUtil.API_CENTER_MESSAGE_READ_ALL),
					params, new AjaxCallBack<Object>() {
						@Override
						public void onSuccess(Object t) {
							// The raw reply text is parsed before the null check on callBack, so
							// parsing happens even when no one will receive the result.
							ResData temp = jsonUtil.parsNoDataJson(t
									.toString());
							if (callBack != null) {
								callBack.onSuccess(temp);
							}
						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
						}

					});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}

/*
 * Fetches a class list from the API_CENTER_CLASS endpoint with the client, uid and encryptREQ
 * values. parsCenterClass turns the reply text and userId into a ResData that is passed to the
 * IDataCallBack, and a failure passes on only its message.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 *个人中心获取课程列表
 */

public class CenterClassTask extends BaseTask {
	public CenterClassTask(Context mContext, String data, IDataCallBack callBack) {
		super(mContext, data);
		this.callBack = callBack;
	}

	public void getCenterClass() {
		
		try {
			AjaxParams params = new AjaxParams();
			params.put("client", client);
			params.put("uid", userId);
			params.put("data", encryptREQ);
			http.post(getServer(TaskUtil.API_CENTER_CLASS), params, new AjaxCallBack<Object>() {
				@Override
				public void onSuccess(Object t) {
					ResData res = jsonUtil.parsCenterClass(t.toString(),userId);
					if (callBack != null) {
						callBack.onSuccess(res);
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
			// A thrown exception is printed only, so the callback is not told.
			e.printStackTrace();
		}
	}

}

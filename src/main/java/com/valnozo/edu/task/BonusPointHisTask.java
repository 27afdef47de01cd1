/*
 * Requests a point history from the API_USER_POINTLIST endpoint with the client, uid and
 * encryptREQ values. The reply is parsed through parsPointHisInfo with userId, and the ResData is
 * returned via the IDataCallBack; on failure the caller receives only the message.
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
 * 
 *         个人中心获取BP历史记录
 * 
 */

public class BonusPointHisTask extends BaseTask {
	public BonusPointHisTask(Context mContext, String data, IDataCallBack callBack) {
		super(mContext, data);
		this.mContext = mContext;
		this.callBack = callBack;
	}

	public void getPointHisInfo() {

		try {
			AjaxParams params = new AjaxParams();
			params.put("client", client);
			params.put("uid", userId);
			params.put("data", encryptREQ);
			http.post(getServer(TaskUtil.API_USER_POINTLIST), params, new AjaxCallBack<Object>() {
				@Override
				public void onSuccess(Object t) {
					ResData res = jsonUtil.parsPointHisInfo(t.toString(),userId);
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
			// Errors thrown while the request is built or submitted are printed and not reported
			// to the callback.
			e.printStackTrace();
		}
	}

}

/*
 * Retrieves a history list from the API_USER_EXCHANGELIST endpoint by posting the client, uid and
 * encryptREQ values. On success parsPointExchangeHisInfo builds a ResData for the IDataCallBack;
 * on failure only the message string is passed. Nothing is sent until getPointExchangeHisInfo is
 * called after construction.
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
 *         个人中心兑换商品历史记录task
 * 
 */

public class BonusPointExchangeHisTask extends BaseTask {
	public BonusPointExchangeHisTask(Context mContext, String data, IDataCallBack callBack) {
		super(mContext, data);
		this.mContext = mContext;
		this.callBack = callBack;
	}

	public void getPointExchangeHisInfo() {

		try {
			AjaxParams params = new AjaxParams();
			params.put("client", client);
			params.put("uid", userId);
			params.put("data", encryptREQ);
			http.post(getServer(TaskUtil.API_USER_EXCHANGELIST), params, new AjaxCallBack<Object>() {
				@Override
				public void onSuccess(Object t) {
					ResData res = jsonUtil.parsPointExchangeHisInfo(t.toString(),userId);
					// A null callback leaves the parsed result unused.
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
			e.printStackTrace();
		}
	}

}

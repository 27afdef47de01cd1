/*
 * Sends a cancel request to the API_CANCEL_ORDER endpoint carrying the client, uid and encryptREQ
 * values. parsNoDataJson parses the reply from its text alone and the ResData goes to the
 * IDataCallBack, while a failed request forwards only its message.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 *取消课程订单
 */

public class CancelOrderTask extends BaseTask {
	public CancelOrderTask(Context mContext, String data, IDataCallBack callBack) {
		super(mContext, data);
		this.callBack = callBack;
	}

	public void cancelOrder() {
		
		try {
			AjaxParams params = new AjaxParams();
			params.put("client", client);
			params.put("uid", userId);
			params.put("data", encryptREQ);
			http.post(getServer(TaskUtil.API_CANCEL_ORDER), params, new AjaxCallBack<Object>() {
				@Override
				public void onSuccess(Object t) {
					// Unlike the list tasks, no userId is passed to this parser.
					ResData datas = jsonUtil.parsNoDataJson(t.toString());
	                if (callBack != null) {
	                    callBack.onSuccess(datas);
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

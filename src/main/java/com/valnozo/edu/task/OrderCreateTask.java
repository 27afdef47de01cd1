/*
 * Creates an order by posting the client, user id and encrypted request to the order-creation
 * endpoint. The reply is parsed with parsNoDataJson, so the caller receives a ResData built
 * without the user id. Any failure message is passed on unchanged.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 创建订单
 * 
 */
public class OrderCreateTask extends BaseTask {

	public OrderCreateTask(Context mContext, String data, IDataCallBack callBack) {
		super(mContext, data);
		this.callBack = callBack;
	}

	public void createOrder() {

		try {
			AjaxParams params = new AjaxParams();
			params.put("client", client);
			params.put("uid", userId);
			params.put("data", encryptREQ);
			
			// Both handlers check callBack for null, so a task built without one still sends the
			// request but reports nothing.
			http.post(getServer(TaskUtil.API_CENTER_ORDER_CREATE),
					params, new AjaxCallBack<Object>() {

						@Override
						public void onSuccess(Object t) {
							ResData res = jsonUtil.parsNoDataJson(t.toString());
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

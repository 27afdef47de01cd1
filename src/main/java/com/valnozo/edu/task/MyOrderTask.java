/*
 * Fetches the current user's order list. getOrderInfo posts the client, user id and encrypted
 * request to the order-info endpoint resolved by getServer. The response comes back through the
 * AjaxCallBack rather than as a return value.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 我的订单
 * 
 */
public class MyOrderTask extends BaseTask {

	public MyOrderTask(Context mContext, String data, IDataCallBack callBack) {
		super(mContext, data);
		this.callBack = callBack;
	}

	public void getOrderInfo() {

		try {
			AjaxParams params = new AjaxParams();
			params.put("client", client);
			params.put("uid", userId);
			params.put("data", encryptREQ);
			System.out.println("client: " + client);
			System.out.println("uId: " + userId);
			
			
			http.post(getServer(TaskUtil.API_ORDER_INFO),
					params, new AjaxCallBack<Object>() {

						@Override
						public void onSuccess(Object t) {
							// The raw response is converted to text and parsed with the user id.
							// The resulting ResData is what the caller's onSuccess receives.
							ResData res = jsonUtil.parMyOrder(t.toString(),
									userId);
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

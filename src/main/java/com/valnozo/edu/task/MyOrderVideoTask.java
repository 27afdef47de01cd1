/*
 * Fetches the user's video orders in the same way as the plain order request, but against the
 * video-order endpoint. The three-argument base constructor is called here with true. On success
 * the caller gets the ResData from parMyOrderVideo; on failure it gets only the HTTP layer's
 * message string.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 我的视频订单
 * 
 */
public class MyOrderVideoTask extends BaseTask {

	public MyOrderVideoTask(Context mContext, String data, IDataCallBack callBack) {
		super(mContext, data, true);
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
			
			
			http.post(getServer(TaskUtil.API_CENTER_MY_ORDER_VIDEO), params, new AjaxCallBack<Object>() {
				@Override
				public void onSuccess(Object t) {
					ResData res = jsonUtil.parMyOrderVideo(t.toString(), userId);
					if (callBack != null)
						callBack.onSuccess(res);
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					if (callBack != null)
						callBack.onFailure(strMsg);
				}
			});
		} catch (Exception e) {
			// Only exceptions raised while building the parameters or starting the post land here.
			// The caller's callback is not told about them.
			e.printStackTrace();
		}
	}
}

/*
 * Reports a completed video payment, in the same way as the ordinary payment report except that
 * the post goes to the video pay-callback endpoint. Here the base constructor is called with two
 * arguments, unlike in the video order listing. On success the ResData from parsNoDataJson is
 * passed on; on failure only the message is.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 支付成功返回
 * 
 */
public class OrderPayCallBackVideo extends BaseTask {

	public OrderPayCallBackVideo(Context mContext, String data, IDataCallBack callBack) {
		super(mContext, data);
		this.callBack = callBack;
	}

	public void payCallBack() {

		try {
			AjaxParams params = new AjaxParams();
			params.put("client", client);
			params.put("uid", userId);
			params.put("data", encryptREQ);
			
			// As in the ordinary payment report, the endpoint constant goes through getServer
			// before posting.
			http.post(getServer(TaskUtil.API_ORDER_VIDEO_PAYCALLBACK),
					params, new AjaxCallBack<Object>() {

						@Override
						public void onSuccess(Object t) {
							ResData datas = jsonUtil.parsNoDataJson(t.toString());
							if (callBack != null)
								callBack.onSuccess(datas);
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

/*
 * Cancels through the API_CLASS_VIDEO_CANCLE_VIDEO_ORDER endpoint by posting the client, uid and
 * encryptREQ values, parsing the reply text with parsNoDataJson and handing the ResData to the
 * IDataCallBack. The flow matches CancelOrderTask apart from the endpoint.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 取消视频课程订单
 * 
 */

public class CancelVideoOrderTask extends BaseTask {
	public CancelVideoOrderTask(Context mContext, String data, IDataCallBack callBack) {
		super(mContext, data);
		this.callBack = callBack;
	}

	public void cancelOrder() {

		try {
			AjaxParams params = new AjaxParams();
			params.put("client", client);
			params.put("uid", userId);
			params.put("data", encryptREQ);
			http.post(getServer(TaskUtil.API_CLASS_VIDEO_CANCLE_VIDEO_ORDER), params, new AjaxCallBack<Object>() {
				@Override
				public void onSuccess(Object t) {
					ResData datas = jsonUtil.parsNoDataJson(t.toString());
					// A null callback means the result is parsed and then dropped; failures
					// likewise go nowhere.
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

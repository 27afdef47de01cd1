/*
 * Fetches details from the API_USER_SHOPDETAILS endpoint by posting the client, uid and encryptREQ
 * values. The reply is parsed with parsGoodDetailsInfo together with userId, and the ResData is
 * passed to the IDataCallBack; a failure passes only the message string on.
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
 *         商品详情task
 * 
 */

public class BonusGoodsDetailsTask extends BaseTask {
	public BonusGoodsDetailsTask(Context mContext, String data, IDataCallBack callBack) {
		super(mContext, data);
		this.mContext = mContext;
		this.callBack = callBack;
	}

	public void getGoodsDetailsInfo() {

		try {
			AjaxParams params = new AjaxParams();
			params.put("client", client);
			params.put("uid", userId);
			params.put("data", encryptREQ);
			http.post(getServer(TaskUtil.API_USER_SHOPDETAILS), params, new AjaxCallBack<Object>() {
				@Override
				public void onSuccess(Object t) {
					ResData res = jsonUtil.parsGoodDetailsInfo(t.toString(),userId);
					if (callBack != null) {
						callBack.onSuccess(res);
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					// Callers see only strMsg and cannot tell failures apart by errorNo or the
					// Throwable.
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

/*
 * Submits an exchange to the API_USER_SAVEEXCHANG endpoint with the client, uid and encryptREQ
 * values and reports the outcome to the IDataCallBack. The reply goes through parsNoDataJson,
 * which is given only the reply text and no userId, unlike the list tasks that pass one.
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
 *         BP商城兑换商品
 * 
 */

public class BonusSaveExchangeTask extends BaseTask {

	public BonusSaveExchangeTask(Context mContext, String data, IDataCallBack callBack) {
		super(mContext, data);
		this.callBack = callBack;
	}

	public void saveExchange() {

		try {
			AjaxParams params = new AjaxParams();
			params.put("client", client);
			params.put("uid", userId);
			params.put("data", encryptREQ);
			http.post(getServer(TaskUtil.API_USER_SAVEEXCHANG), params, new AjaxCallBack<Object>() {
				@Override
				public void onSuccess(Object t) {
					ResData datas = jsonUtil.parsNoDataJson(t.toString());
	                if (callBack != null) {
	                    callBack.onSuccess(datas);
	                }
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					// Only strMsg is forwarded; errorNo and the Throwable stay here.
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

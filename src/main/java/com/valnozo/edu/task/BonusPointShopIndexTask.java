/*
 * Loads shop index data from the API_USER_POINTSHOP endpoint by posting the client, uid and
 * encryptREQ values. parsPointShopIndexInfo turns the reply text into a ResData, and the
 * IDataCallBack receives it, or just the failure message if the request fails.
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
 *         个人中心BP商城task
 * 
 */

public class BonusPointShopIndexTask extends BaseTask {
	public BonusPointShopIndexTask(Context mContext, String data, IDataCallBack callBack) {
		super(mContext, data);
		this.mContext = mContext;
		this.callBack = callBack;
	}

	public void getPointShopIndexInfo() {

		try {
			AjaxParams params = new AjaxParams();
			params.put("client", client);
			params.put("uid", userId);
			params.put("data", encryptREQ);
			http.post(getServer(TaskUtil.API_USER_POINTSHOP), params, new AjaxCallBack<Object>() {
				@Override
				public void onSuccess(Object t) {
					// The reply object is converted with toString before parsing, and userId is
					// passed along to the parser.
					ResData res = jsonUtil.parsPointShopIndexInfo(t.toString(),userId);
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

/*
 * Fetches a type list from the API_USER_SHOPTYPES endpoint, sending the client, uid and encryptREQ
 * values, and gives the parsGoodsTypeInfo result to the IDataCallBack; failures forward just the
 * message.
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
 *         BP商店商品分类
 * 
 */

public class BonusPointGoodTypeTask extends BaseTask {
	public BonusPointGoodTypeTask(Context mContext, String data, IDataCallBack callBack) {
		// The super call passes false as its third argument, as BlogTypeTask does for its category
		// requests, yet encryptREQ is still added to the request below.
		super(mContext, data, false);
		this.mContext = mContext;
		this.callBack = callBack;
	}

	public void getPointGoodsTypeInfo() {

		try {
			AjaxParams params = new AjaxParams();
			params.put("client", client);
			params.put("uid", userId);
			params.put("data", encryptREQ);
			http.post(getServer(TaskUtil.API_USER_SHOPTYPES), params, new AjaxCallBack<Object>() {
				@Override
				public void onSuccess(Object t) {
					ResData res = jsonUtil.parsGoodsTypeInfo(t.toString(),userId);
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

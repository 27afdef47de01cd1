/*
 * Posts an update of the user's VIP details and reports the parsed reply. getMainClass sends
 * client, uid and the encrypted data held by BaseTask. The reply goes through parUpdataVip to
 * callBack.onSuccess, and a failed request passes only its message to onFailure.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 修改用户信息
 */
public class UpdateVipTask extends BaseTask {

	public UpdateVipTask(Context mContext, String data, IDataCallBack callBack) {
		super(mContext, data, false);
		this.callBack = callBack;
	}

	public void getMainClass() {
		try {
			mStoreUtils.getUserInfo().getId();
			AjaxParams params = new AjaxParams();
			params.put("client", client);
			params.put("uid", userId);
			params.put("data", encryptREQ);

			http.post(getServer(TaskUtil.API_UPDATA_VIP), params,
					new AjaxCallBack<Object>() {
						@Override
						public void onSuccess(Object t) {
							mStoreUtils.getUserInfo().getId();
							ResData res = jsonUtil.parUpdataVip(t.toString(),
									userId);
							if (null != callBack) {
								callBack.onSuccess(res);
							}
						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							if (null != callBack) {
								callBack.onFailure(strMsg);
							}
						}
					});

		} catch (Exception e) {
			// Errors raised while building or starting the request are only printed, so the
			// callback is never called for them.
			e.printStackTrace();
		}
	}
}

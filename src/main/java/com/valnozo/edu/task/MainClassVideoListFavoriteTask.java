/*
 * Posts to the add-favorite endpoint for class videos and reports the parsed reply to a callback.
 * saveCollection reads the user id from stored user info instead of the inherited userId, sends it
 * with the client and encrypted body, and passes the same id to the parser.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class MainClassVideoListFavoriteTask extends BaseTask {

	public MainClassVideoListFavoriteTask(Context mContext, String data, IDataCallBack callBack) {
		super(mContext, data, true);
		this.callBack = callBack;
	}
	public void saveCollection() {
		try {
			// Declared final so the anonymous callback can read it; if the stored info lookup
			// throws here, the catch swallows it and nothing is sent.
			final String uid = mStoreUtils.getUserInfo().getId();
			AjaxParams ajaxParams = new AjaxParams();
			// INIT BACIC INFO
			ajaxParams.put("client", client);
			ajaxParams.put("uid", uid);
			// PUT ENCRYPT
			ajaxParams.put("data", encryptREQ);
			http.post(getServer(TaskUtil.API_CLASS_VIDEOL_LIST_ADD_FAVOR), ajaxParams, new AjaxCallBack<Object>() {
				@Override
				public void onSuccess(Object t) {
					ResData datas = jsonUtil
							.parsClassVideoMFavo(t.toString(),uid );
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

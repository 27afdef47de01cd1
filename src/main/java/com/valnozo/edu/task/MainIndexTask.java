/*
 * Fetches the main index data and passes the parsed ResData to a callback. getIndexInfo sends the
 * client and user id, with the user id also as the last parameter, logs each under the edu tag,
 * and attaches the encrypted body only when url equals the index-info constant.
 */
package com.valnozo.edu.task;

import android.content.Context;
import android.util.Log;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class MainIndexTask extends BaseTask {
	public MainIndexTask(Context mContext, String data,IDataCallBack callBack) {
		super(mContext, data, false);
		this.callBack = callBack;
	}

	public void getIndexInfo(String url) {
		try {
			AjaxParams ajaxParams = new AjaxParams();
			// INIT BACIC INFO
			ajaxParams.put("client", client);
			ajaxParams.put("uid", userId);
			ajaxParams.put("last", userId);
			Log.d("edu","client: " + client);
			Log.d("edu","uId: " + userId);
			Log.d("edu","last: " + userId);
			// PUT ENCRYPT
			if (url.equals(TaskUtil.API_INDEX_INFO)) {
				ajaxParams.put("data", encryptREQ);
				Log.d("edu","encryptREQ: " + encryptREQ + "qwer" + ajaxParams);
			}
			Log.d("edu","get index info url: " + url);
			// The request always goes to getServer(API_INDEX_INFO); the url argument only decides
			// whether the data parameter is included, so any other URL sends client, uid and last
			// alone to this same address.
			http.post(getServer(TaskUtil.API_INDEX_INFO),ajaxParams,
					new AjaxCallBack<Object>() {
						@Override
						public void onSuccess(Object t) {
							ResData getObject = jsonUtil
									.parsMainIndexInfo(t.toString(), userId);
							if (callBack != null) {
								callBack.onSuccess(getObject);
							}
						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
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

/*
 * Deletes through the API_CENTER_COLLECTION_DEL endpoint by posting the client, uid and encryptREQ
 * values. The reply text goes through parsNoDataJson, and the resulting ResData or the failure
 * message reaches the IDataCallBack.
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
 * 删除收藏
 * 
 */

public class CenterCollectionDelTask extends BaseTask {
	public CenterCollectionDelTask(Context mContext, String data, IDataCallBack callBack) {
		super(mContext, data);
		this.callBack = callBack;
	}

	public void deleteCollection() {

		try {
			AjaxParams params = new AjaxParams();
			params.put("client", client);
			params.put("uid", userId);
			params.put("data", encryptREQ);
			System.out.println("userId" + userId);
			http.post(getServer(TaskUtil.API_CENTER_COLLECTION_DEL), params, new AjaxCallBack<Object>() {
				@Override
				public void onSuccess(Object t) {
					// parsNoDataJson receives only the reply text, as in the cancel tasks.
					ResData res = jsonUtil.parsNoDataJson(t.toString());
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
			// Exceptions from building or sending the request are printed and the callback is not
			// called.
			e.printStackTrace();
		}
	}

}

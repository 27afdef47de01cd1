/*
 * Fetches the user's collection list: getCollectionList posts client, uid and data to
 * API_CENTER_COLLECTION_LIST and passes the reply, parsed by parsCollectionJson, to an optional
 * IDataCallBack. Network failures forward only the server message string; the Throwable and error
 * number are dropped.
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
 * 数据后台异步方法类-收藏列表
 * 
 */
public class CenterCollectionTask extends BaseTask {

	public CenterCollectionTask(Context mContext, String data,
			IDataCallBack callBack) {
		super(mContext, data);
		this.callBack = callBack;
	}

	/**
	 * 得到收藏列表
	 */
	public void getCollectionList() {
		try {
			AjaxParams params = new AjaxParams();
			params.put("client", client);
			params.put("uid", userId);
			params.put("data", encryptREQ);
			http.post(getServer(TaskUtil.API_CENTER_COLLECTION_LIST),
					params, new AjaxCallBack<Object>() {
						@Override
						public void onSuccess(Object t) {
							System.out.println("getCollectionList success .... ");
							// userId is read from the inherited field when the reply arrives, not
							// when the request was sent, and goes to the parser with the raw text.
							ResData datas = jsonUtil.parsCollectionJson(t
									.toString(), userId);
							if (callBack != null) {
								callBack.onSuccess(datas);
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

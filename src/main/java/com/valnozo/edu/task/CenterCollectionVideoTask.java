/*
 * Fetches the user's collected videos and delivers the reply, parsed by parsCollectionVideoJson,
 * to an optional IDataCallBack. Unlike the plain collection-list task, it calls BaseTask's
 * three-argument constructor with true; getCollectionList then posts client, uid and data and
 * reports success or the failure message asynchronously.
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
 * 数据后台异步方法类-收藏视频列表
 * 
 */
public class CenterCollectionVideoTask extends BaseTask {

	public CenterCollectionVideoTask(Context mContext, String data,
			IDataCallBack callBack) {
		super(mContext, data, true);
		this.callBack = callBack;
	}

	/**
	 * 得到收藏视频列表
	 */
	public void getCollectionList() {
		try {
			AjaxParams params = new AjaxParams();
			params.put("client", client);
			params.put("uid", userId);
			params.put("data", encryptREQ);
			http.post(getServer(TaskUtil.API_CENTER_MY_COLLECTION_VIDEO),
					params, new AjaxCallBack<Object>() {
						@Override
						public void onSuccess(Object t) {
							ResData datas = jsonUtil.parsCollectionVideoJson(t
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
			// Errors from building or starting the post are printed here and no callback method is
			// called.
			e.printStackTrace();
		}
	}
}

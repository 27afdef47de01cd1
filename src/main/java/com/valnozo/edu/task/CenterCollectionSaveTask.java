/*
 * Posts the collection-add request for the current user and hands the reply, parsed by
 * parsNoDataJson, to an optional IDataCallBack. The callback is stored after BaseTask's
 * constructor runs, and saveCollection reports the outcome asynchronously through onSuccess or
 * onFailure.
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
 * 数据后台异步方法类-添加课程到我的收藏
 * 
 */
public class CenterCollectionSaveTask extends BaseTask {

	public CenterCollectionSaveTask(Context mContext, String data,
			IDataCallBack callBack) {
		super(mContext, data);
		this.callBack = callBack;
	}
 
	/**
	 * 添加课程到我的收藏
	 */
	public void saveCollection() {
		try {
			AjaxParams params = new AjaxParams();
			params.put("client", client);
			params.put("uid", userId);
			params.put("data", encryptREQ);
			http.post(getServer(TaskUtil.API_CENTER_COLLECTION_ADD),
					params, new AjaxCallBack<Object>() {
						@Override
						public void onSuccess(Object t) {
							ResData datas = jsonUtil.parsNoDataJson(t
									.toString());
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
			// Only exceptions raised while building or starting the post reach this catch; they
			// are printed and callBack hears nothing.
			e.printStackTrace();
		}
	}
}

/*
 * Posts the client, uid and encryptREQ values to the API_CENTER_MY_CLASS_VIDEO endpoint and hands
 * the parsClassVideoJson result, built from the reply text and userId, to the IDataCallBack. The
 * method is named getCenterClass like the one in CenterClassTask, but the endpoint and parser
 * differ.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 *个人中心获取视频课程列表
 */

public class CenterClassVideoTask extends BaseTask {
	public CenterClassVideoTask(Context mContext, String data, IDataCallBack callBack) {
		super(mContext, data);
		this.callBack = callBack;
	}

	public void getCenterClass() {
		
		try {
			AjaxParams params = new AjaxParams();
			params.put("client", client);
			params.put("uid", userId);
			params.put("data", encryptREQ);
			http.post(getServer(TaskUtil.API_CENTER_MY_CLASS_VIDEO), params, new AjaxCallBack<Object>() {
				@Override
				public void onSuccess(Object t) {
					ResData res = jsonUtil.parsClassVideoJson(t.toString(),userId);
					if (callBack != null) {
						callBack.onSuccess(res);
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					// Only the message reaches the caller; errorNo is ignored.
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

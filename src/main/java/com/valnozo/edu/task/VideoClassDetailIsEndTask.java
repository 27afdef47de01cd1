/*
 * Asks whether a video class course has ended. getDetailEnroll takes the uid from stored user info
 * and posts it with client and encrypted data. It passes the reply through parsClassVideoIsEnd to
 * callBack.onSuccess, and failures give only the message.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 视频课堂详情课程是否结束
 */
public class VideoClassDetailIsEndTask extends BaseTask {

	public VideoClassDetailIsEndTask(Context mContext, String data,
			IDataCallBack callBack) {
		super(mContext, data, true);
		this.callBack = callBack;
	}

	public void getDetailEnroll() {
		try {
			// 获得用户ID
			final String uid = mStoreUtils.getUserInfo().getId();
			AjaxParams params = new AjaxParams();
			params.put("client", client);
			params.put("uid", uid);
			params.put("data", encryptREQ);
			http.post(
					getServer(TaskUtil.API_CLASS_VIDEO_DETAIL_IS_END),
					params,
					new AjaxCallBack<Object>() {

						@Override
						public void onSuccess(Object t) {
							ResData res = jsonUtil.parsClassVideoIsEnd(
									t.toString(), uid);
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
			e.printStackTrace();
		}
	}
}

/*
 * Queries enrollment conditions for one video course. getDetailEnroll reads the user ID from the
 * stored user info rather than the inherited userId and posts it with client and encrypted data.
 * It then parses the reply with both that ID and the courseId before calling back.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 视频课堂报名条件
 */
public class VideoClassDetailEnrollTask extends BaseTask {

	public VideoClassDetailEnrollTask(Context mContext, String data,
			IDataCallBack callBack) {
		super(mContext, data, true);
		this.callBack = callBack;
	}

	public void getDetailEnroll(final String courseId) {
		try {
			// 获得用户ID
			final String uid = mStoreUtils.getUserInfo().getId();
			AjaxParams params = new AjaxParams();
			params.put("client", client);
			params.put("uid", uid);
			params.put("data", encryptREQ);

			http.post(getServer(TaskUtil.API_CLASS_VIDEO_DETAIL_ENROLL), params,
					new AjaxCallBack<Object>() {
						@Override
						public void onSuccess(Object t) {
							ResData res = jsonUtil.parsClassVideoEnroll(
									t.toString(), uid, courseId);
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

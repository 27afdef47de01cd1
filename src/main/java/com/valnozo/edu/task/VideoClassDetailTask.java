/*
 * Loads the detail of a video class. getDetail posts client, uid and encrypted data from BaseTask
 * and parses the reply with parVideoClassDetail using userId. It forwards the ResData to callBack,
 * and a transport failure forwards only its message.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 怎么视屏课堂详情
 */
public class VideoClassDetailTask extends BaseTask {

	public VideoClassDetailTask(Context mContext, String data,
			IDataCallBack callBack) {
		super(mContext, data, false);
		this.callBack = callBack;
	}

	public void getDetail() {
		try {
			AjaxParams params = new AjaxParams();
			params.put("client", client);
			params.put("uid", userId);
			params.put("data", encryptREQ);

			http.post(getServer(TaskUtil.API_CLASS_VIDEO_DETAIL), params,
					new AjaxCallBack<Object>() {
						@Override
						public void onSuccess(Object t) {
							ResData res = jsonUtil.parVideoClassDetail(
									t.toString(), userId);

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
			// Setup errors are printed and swallowed; the callback is not told about them.
			e.printStackTrace();
		}
	}
}

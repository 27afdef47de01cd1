/*
 * Fetches video class comment data and returns it through a callback. getDetail posts client, uid
 * and the encrypted payload to the API_CLASS_VIDEO_COMMIT_SELECT address. The reply is parsed by
 * parVideoDetialCommit with the current userId and handed to callBack.onSuccess, while failures
 * pass just the message.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 *视频课堂详情评论
 */
public class VideoClassDetailCommitTask extends BaseTask{
	public VideoClassDetailCommitTask(Context mContext, String data,
			IDataCallBack callBack) {
		super(mContext, data, true);
		this.callBack = callBack;

	}
	public void getDetail() {
		try {
			AjaxParams params = new AjaxParams();
			params.put("client", client);
			params.put("uid", userId);
			params.put("data", encryptREQ);

			http.post(getServer(TaskUtil.API_CLASS_VIDEO_COMMIT_SELECT), params,
					new AjaxCallBack<Object>() {
						@Override
						public void onSuccess(Object t) {
							ResData res = jsonUtil.parVideoDetialCommit(t.toString(), userId);
							// If no callback was given, the parsed result is discarded.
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

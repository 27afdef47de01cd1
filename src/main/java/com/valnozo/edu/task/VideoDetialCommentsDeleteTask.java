/*
 * Posts a request to the API_CLASS_VIDEO_COMMIT_DELETE address and reports the server's reply.
 * deleteBlogComments sends client, uid and the encrypted payload. The reply is parsed with
 * parsNoDataJson, which, unlike the other tasks' parsers, takes no userId, and the result goes to
 * callBack.onSuccess.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class VideoDetialCommentsDeleteTask extends BaseTask{
	public VideoDetialCommentsDeleteTask(Context mContext, String data,
			IDataCallBack callBack) {
		super(mContext, data);
		this.callBack = callBack;
	}
	
	public void deleteBlogComments() {
		try {
			AjaxParams params = new AjaxParams();
			params.put("client", client);
			params.put("uid", userId);
			params.put("data", encryptREQ);

			http.post(getServer(TaskUtil.API_CLASS_VIDEO_COMMIT_DELETE), params,
					new AjaxCallBack<Object>() {
						
						@Override
						public void onSuccess(Object t) {
							ResData datas = jsonUtil.parsNoDataJson(
									t.toString());

							if (null != callBack) {
								callBack.onSuccess(datas);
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
			// Failures before the request starts are only printed, and callBack is not called.
			e.printStackTrace();
		}
	}
}

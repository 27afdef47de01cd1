/*
 * Posts a request to the API_CLASS_VIDEO_PLAY_NOTE address and returns the parsed reply. playNote
 * sends client, uid and encrypted data. It parses the reply with parsClassVideoIsEnd, the same
 * parser VideoClassDetailIsEndTask uses, before handing it to callBack.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 播放视屏是否要提示流量
 */
public class VideoDetiaPlayNoteTask extends BaseTask {

	public VideoDetiaPlayNoteTask(Context mContext, String data,
			IDataCallBack callBack) {
		super(mContext, data, false);
		this.callBack = callBack;
	}

	public void playNote() {
		try {
			AjaxParams params = new AjaxParams();
			params.put("client", client);
			params.put("uid", userId);
			params.put("data", encryptREQ);

			http.post(getServer(TaskUtil.API_CLASS_VIDEO_PLAY_NOTE), params,
					new AjaxCallBack<Object>() {
						@Override
						public void onSuccess(Object t) {
							ResData datas = jsonUtil.parsClassVideoIsEnd(
									t.toString(), userId);
							if (null != callBack) {
								callBack.onSuccess(datas);
							}
						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							// Only the error message string reaches the callback; the Throwable
							// and error number are dropped.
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

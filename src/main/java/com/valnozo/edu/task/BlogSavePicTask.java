/*
 * Sends the client, uid and encryptREQ values to the API_BLOG_SAVE_PIC endpoint, turns the reply
 * into a ResData with parsBlogNewId and hands it to the stored IDataCallBack. Build the task with
 * its callback first, then call sendBlogPIC.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class BlogSavePicTask extends BaseTask {

	public BlogSavePicTask(Context mContext, String data, IDataCallBack callBack) {
		super(mContext, data);
		this.callBack = callBack;
	}

	public void sendBlogPIC() {

		try {
			AjaxParams params = new AjaxParams();
			params.put("client", client);
			params.put("uid", userId);
			params.put("data", encryptREQ);
			http.post(getServer(TaskUtil.API_BLOG_SAVE_PIC), params, new AjaxCallBack<Object>() {
				@Override
				public void onSuccess(Object t) {
					ResData res = jsonUtil.parsBlogNewId(t.toString(),  userId);
					if (callBack != null) {
						callBack.onSuccess(res);
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					// Only the message string reaches the caller; the Throwable and errorNo are
					// dropped.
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

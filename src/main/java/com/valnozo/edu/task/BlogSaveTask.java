/*
 * Posts the client, uid and encryptREQ values to the API_BLOG_SAVE endpoint. The reply is parsed
 * by parsBlogNewId with the current userId and passed to the IDataCallBack given at construction;
 * a failed request reports just its message.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class BlogSaveTask extends BaseTask {

	public BlogSaveTask(Context mContext, String data, IDataCallBack callBack) {
		super(mContext, data);
		this.callBack = callBack;
	}

	public void sendBlog() {

		try {
			AjaxParams params = new AjaxParams();
			params.put("client", client);
			params.put("uid", userId);
			params.put("data", encryptREQ);
			http.post(getServer(TaskUtil.API_BLOG_SAVE), params, new AjaxCallBack<Object>() {
				@Override
				public void onSuccess(Object t) {
					ResData res = jsonUtil.parsBlogNewId(t.toString(),  userId);
					if (callBack != null) {
						callBack.onSuccess(res);
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					if (callBack != null) {
						callBack.onFailure(strMsg);
					}
				}
			});
		} catch (Exception e) {
			// An exception thrown while building or submitting the request is only printed here,
			// so the callback hears nothing in that case.
			e.printStackTrace();
		}
	}

}

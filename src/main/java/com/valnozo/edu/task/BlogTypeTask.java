/*
 * Holds two category requests that send only the client and uid values, with no data field.
 * getBlogType posts to API_BLOG_CLUBS and hands the parsBlogType result to the IDataCallBack.
 * getBonusType posts to a fixed /api/user/shopTypes path on TaskUtil.SERVER_URL and only prints
 * the response, never calling the callback.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class BlogTypeTask extends BaseTask {

	public BlogTypeTask(Context mContext, String data, IDataCallBack callBack) {
		super(mContext, data, false);
		this.callBack = callBack;
	}

	public void getBlogType() {

		try {
			AjaxParams params = new AjaxParams();
			params.put("client", client);
			params.put("uid", userId);
			// No data parameter is added, so this request carries no encryptREQ value.
			http.post(getServer(TaskUtil.API_BLOG_CLUBS), params, new AjaxCallBack<Object>() {
				@Override
				public void onSuccess(Object t) {
					ResData list = jsonUtil.parsBlogType(t.toString(), userId);

					if (callBack != null)
						callBack.onSuccess(list);
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					if (callBack != null) {
						callBack.onFailure(strMsg);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取Bonus分类
	 */
	public void getBonusType() {

		try {
			AjaxParams params = new AjaxParams();
			params.put("client", client);
			params.put("uid", userId);
			http.post(TaskUtil.SERVER_URL   + "/api/user/shopTypes", params, new AjaxCallBack<Object>() {
				@Override
				public void onSuccess(Object t) {
					System.out.println("getBonusType.onSuccess....."+t.toString());
					ResData res = new ResData();
					// The parsed ResData is only logged, so a caller waiting on a callback gets no
					// result from this method.
					res = jsonUtil.parsResJson(t.toString(), "");
					System.out.println("getBonusType.getData....."+res.getData());
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					// Failures are printed as well and not forwarded.
					System.out.println("getBonusType.onFailure....."+strMsg);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

/*
 * Requests a list from the API_MEMBER_BLOG_LIST endpoint using the client, uid and encryptREQ
 * values, parses the reply with parsBlogSingle and delivers the ResData to the IDataCallBack.
 * Callers create the task with a callback and then call getBlogList.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class BlogSingleListTask extends BaseTask {

	public BlogSingleListTask(Context mContext, String data, IDataCallBack callBack) {
		super(mContext, data);
		this.callBack = callBack;
	}

	public void getBlogList() {

		try {
			AjaxParams params = new AjaxParams();
			params.put("client", client);
			params.put("uid", userId);
			params.put("data", encryptREQ);
			http.post(getServer(TaskUtil.API_MEMBER_BLOG_LIST), params, new AjaxCallBack<Object>() {
				@Override
				public void onSuccess(Object t) {
					ResData res = new ResData();
					res = jsonUtil.parsBlogSingle(t.toString(),  userId);

					// With a null callback the parsed data is discarded; the same guard protects
					// the failure path.
					if (callBack != null)
						callBack.onSuccess(res);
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

}

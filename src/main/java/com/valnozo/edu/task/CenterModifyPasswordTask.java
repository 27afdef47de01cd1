/*
 * Posts a password-change request for the current user to API_CENTER_MODIFY_PASSWORD and passes
 * the reply, parsed by parsModifyPassword with userId, to an optional IDataCallBack. Success and
 * failure arrive asynchronously after getCenterModifyPassword returns.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 
 * 数据后台异步方法类-修改密码
 * 
 */
public class CenterModifyPasswordTask extends BaseTask {

	public CenterModifyPasswordTask(Context mContext,
			String data, IDataCallBack callBack) {
		super(mContext, data);
		// Sets the inherited mContext field directly as well as passing it to BaseTask, so this
		// task holds the given context whatever the superclass does with it.
		this.mContext = mContext;
		this.callBack = callBack;
	}

	/**
	 * 修改密码
	 */
	public void getCenterModifyPassword() {
		try {
			AjaxParams params = new AjaxParams();
			params.put("client", client);
			params.put("uid", userId);
			params.put("data",encryptREQ);
			http.post(getServer(TaskUtil.API_CENTER_MODIFY_PASSWORD),
					params, new AjaxCallBack<Object>() {
						@Override
						public void onSuccess(Object t) {
							ResData res = jsonUtil.parsModifyPassword(t
									.toString(), userId);
							if (callBack != null) {
								callBack.onSuccess(res);
							}
						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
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

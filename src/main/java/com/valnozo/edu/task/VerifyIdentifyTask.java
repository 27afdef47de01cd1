/*
 * Posts an identity check and picks the parser from the registered argument. Both branches send
 * client, uid and the encrypted payload. Branch 0 parses the reply with parsIsSuccess and branch 1
 * with parsUserId, and either result goes to callBack.onSuccess. Failures pass only the message to
 * onFailure.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 检测当前的用户名/手机号码是否被注册过
 */
public class VerifyIdentifyTask extends BaseTask {

	public VerifyIdentifyTask(Context mContext, String data,
			IDataCallBack callBack) {
		super(mContext, data, false);
		this.callBack = callBack;

	}

	/**
	 * Only 0 and 1 are handled: for any other value, such as 2, neither branch runs, no request is
	 * sent and the callback is never invoked.
	 */
	public void getIdentifyUserId(int registered) {
		if (registered == 0) {
			try {
				AjaxParams params = new AjaxParams();
				params.put("client", client);
				params.put("uid", userId);
				params.put("data", encryptREQ);
				http.post(getServer(TaskUtil.API_VERIFY_IDENTIFY), params,
						new AjaxCallBack<Object>() {
							@Override
							public void onSuccess(Object t) {
								// The raw reply is printed before and after parsing, and both
								// lines print the same unmodified string t.
								System.out
										.println("userId before: "
												+ t.toString());
								ResData res = jsonUtil.parsIsSuccess(
										t.toString(), userId);
								System.out
										.println("userId after: "
												+ t.toString());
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
				// Exceptions from building or starting the request are printed and swallowed, so
				// the caller gets no callback.
				e.printStackTrace();
			}
		} else if (registered == 1) {
			try {
				AjaxParams params = new AjaxParams();
				params.put("client", client);
				params.put("uid", userId);
				params.put("data", encryptREQ);
				http.post(TaskUtil.API_VERIFY_IDENTIFY, params,
						new AjaxCallBack<Object>() {
							@Override
							public void onSuccess(Object t) {
								System.out
										.println("userId before: "
												+ t.toString());

								ResData res = jsonUtil.parsUserId(
										t.toString(), userId);
								System.out
										.println("userId after: "
												+ t.toString());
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
}

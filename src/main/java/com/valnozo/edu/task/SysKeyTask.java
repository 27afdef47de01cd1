/*
 * Requests the system key by posting the client, user id and encrypted request to the key endpoint
 * through getServer. Unlike the other tasks, nothing is parsed: onSuccess hands the raw response
 * object straight to the caller, who must interpret it.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 获取系统秘钥
 * 
 * @ClassName: SysKeyTask
 */
public class SysKeyTask extends BaseTask {

	public SysKeyTask(Context mContext, String data, IDataCallBack callBack) {
		super(mContext, data);
		this.callBack = callBack;
	}

	public void getSysKey() {

		try {
			AjaxParams params = new AjaxParams();
			params.put("client", client);
			params.put("uid", userId);
			params.put("data", encryptREQ);
			
			http.post(getServer(TaskUtil.API_SYS_KEY), params,
					new AjaxCallBack<Object>() {
						@Override
						public void onSuccess(Object t) {
							// t is forwarded as received, with no toString call and no ResData
							// wrapping.
							if (callBack != null)
								callBack.onSuccess(t);
						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							if (callBack != null)
								callBack.onFailure(strMsg);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

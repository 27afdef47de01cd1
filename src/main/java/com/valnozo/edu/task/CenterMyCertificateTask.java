/*
 * Posts the certificate query for the current user to API_CENTER_MY_CERTIFICATE and delivers the
 * reply, parsed by parsCenterMyCertifiate with userId, to an optional IDataCallBack. The
 * constructor passes true as BaseTask's third argument; getDetail reports results asynchronously
 * and sends only the server message string on failure.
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
 * 数据后台异步方法类-课程证书
 * 
 */
public class CenterMyCertificateTask extends BaseTask {
	
	public CenterMyCertificateTask(Context context,String data,IDataCallBack callBack) {
		super(context,data,true);
		this.callBack = callBack;
	}
	
	/**
	 * 获取我的证书
	 */
	public void getDetail() {
		try {
			AjaxParams params = new AjaxParams();
			params.put("client", client);
			params.put("uid", userId);
			params.put("data", encryptREQ);
			http.post(getServer(TaskUtil.API_CENTER_MY_CERTIFICATE),params,
					new AjaxCallBack<Object>() {
					@Override
					public void onSuccess(Object t) {
						ResData res = jsonUtil.parsCenterMyCertifiate(t.toString(),userId);
						if(callBack!=null){
							callBack.onSuccess(res);
						}
					}
					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						if(callBack!=null){
							callBack.onFailure(strMsg);
						}
					}
			});
		} catch (Exception e) {
			// Exceptions while preparing or starting the post are printed and never reach
			// callBack.
			e.printStackTrace();
		}
	}
	
}

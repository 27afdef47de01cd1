/*
 * Posts the is-open query for the current user to API_CENTER_IS_OPEN and delivers the reply,
 * parsed by parsGetIsOpen together with userId, to an optional IDataCallBack. The constructor
 * passes false as BaseTask's third argument. Success and failure are both reported asynchronously,
 * and a null callback simply discards the result.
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
 * 数据后台异步方法类-获取是否开户
 * 
 */
public class CenterIsOpenTask extends BaseTask {

	public CenterIsOpenTask(Context context,String data,IDataCallBack callBack) {
		super(context,data,false);
		this.callBack = callBack;
	}
	
	/**
	 * 获取是否开户
	 */
	public void getMedal() {
		try {
			AjaxParams params = new AjaxParams();
			params.put("client", client);
			params.put("uid", userId);
			params.put("data", encryptREQ);
			http.post(getServer(TaskUtil.API_CENTER_IS_OPEN),params,
					new AjaxCallBack<Object>() {
					@Override
					public void onSuccess(Object t) {
						ResData res = jsonUtil.parsGetIsOpen(t.toString(),userId);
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
			// Setup errors are printed only; neither callback method runs.
			e.printStackTrace();
		}
	}
	
}

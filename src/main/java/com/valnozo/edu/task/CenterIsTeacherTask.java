/*
 * Posts the is-teacher query for the current user to API_CENTER_IS_TEACHER and passes the reply,
 * parsed by parsNoDataJson, to an optional IDataCallBack. The constructor passes true as
 * BaseTask's third argument. Unlike the is-open task, the parser here is not given userId, so only
 * the raw reply text reaches it.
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
 * 数据后台异步方法类-获取老师信息
 * 
 */
public class CenterIsTeacherTask extends BaseTask {

	public CenterIsTeacherTask(Context context,String data,IDataCallBack callBack) {
		super(context,data,true);
		this.callBack = callBack;
	}
	
	/**
	 * 获取老师信息
	 */
	public void getMedal() {
		try {
			AjaxParams params = new AjaxParams();
			params.put("client", client);
			params.put("uid", userId);
			params.put("data", encryptREQ);
			http.post(getServer(TaskUtil.API_CENTER_IS_TEACHER),params,
					new AjaxCallBack<Object>() {
					@Override
					public void onSuccess(Object t) {
						ResData res = jsonUtil.parsNoDataJson(t.toString());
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
			// Setup errors are printed; callBack is not told.
			e.printStackTrace();
		}
	}
	
}

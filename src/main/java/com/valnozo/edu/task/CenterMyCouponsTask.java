/*
 * Posts the coupon query to API_CENTER_MY_COUPONS and delivers the reply, parsed by
 * parsCenterCoupons, to an optional IDataCallBack. Like the medal task it reads the user id from
 * mStoreUtils.getUserInfo() rather than the inherited userId, but passes true as BaseTask's third
 * argument.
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
 * 数据后台异步方法类-我的优惠券
 * 
 */
public class CenterMyCouponsTask extends BaseTask {

	public CenterMyCouponsTask(Context context,String data,IDataCallBack callBack) {
		super(context,data,true);
		this.callBack = callBack;
	}
	
	/**
	 * 获取我的优惠券
	 */
	public void getMedal() {
		try {
			// A null from getUserInfo() makes this line throw; the catch below prints it, no
			// request is sent and callBack is never called.
			final String uid = mStoreUtils.getUserInfo().getId();
			AjaxParams params = new AjaxParams();
			params.put("client", client);
			params.put("uid", uid);
			params.put("data", encryptREQ);
			http.post(getServer(TaskUtil.API_CENTER_MY_COUPONS),params,
					new AjaxCallBack<Object>() {
					@Override
					public void onSuccess(Object t) {
						// Parse for the same user whose id was posted with the request.
						ResData res = jsonUtil.parsCenterCoupons(t.toString(),uid);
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
			e.printStackTrace();
		}
	}
	
}

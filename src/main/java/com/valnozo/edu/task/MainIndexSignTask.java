/*
 * Handles sign-in for the main index through three independent requests that share one callback:
 * oneKeySign, dailySignCheck and dailySign. Each posts the inherited client and user id, parses
 * the reply with a method specific to that request plus the user id, and sends the ResData or the
 * failure message to the callback. Because the callback is shared, a caller that fires more than
 * one request on the same instance must tell the replies apart itself.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class MainIndexSignTask extends BaseTask {

	public MainIndexSignTask(Context mContext, String data,
			IDataCallBack callBack) {
		super(mContext, data);
		this.callBack = callBack;
	}

	public void oneKeySign() {
		try {
			AjaxParams ajaxParams = new AjaxParams();
			// INIT BACIC INFO
			ajaxParams.put("client", client);
			ajaxParams.put("uid", userId);
			// Unlike the two daily methods, this request carries no encrypted data parameter, and
			// its address goes through getServer.
			http.post(getServer(TaskUtil.API_CLASS_ONE_KEY_SIGN), ajaxParams,
					new AjaxCallBack<Object>() {
						@Override
						public void onSuccess(Object t) {
							ResData datas = jsonUtil.parsOneKeySign(t
									.toString(), userId);
							if (callBack != null) {
								callBack.onSuccess(datas);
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
	
	public void dailySignCheck() {
    	try {
    	    AjaxParams ajaxParams = new AjaxParams();
		    // INIT BACIC INFO
		    ajaxParams.put("client", client);
		    ajaxParams.put("uid", userId);
		    // PUT ENCRYPT
		    ajaxParams.put("data", encryptREQ);
		    // The endpoint constant is passed as the full URL rather than through getServer.
		    http.post(TaskUtil.API_DAILY_SIGN_CHECK, ajaxParams,
		    		new AjaxCallBack<Object>() {
		    			@Override
		    			public void onSuccess(Object t) {
		    				ResData datas = jsonUtil.parsDailySignCheck(t
		    						.toString(), userId);
		    				if (callBack != null) {
		    					callBack.onSuccess(datas);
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
	        } catch(Exception e) {
		        e.printStackTrace();
	        }
	}

	public void dailySign() {
		try {
			AjaxParams ajaxParams = new AjaxParams();
			// INIT BACIC INFO
			ajaxParams.put("client", client);
			ajaxParams.put("uid", userId);
			// PUT ENCRYPT
			ajaxParams.put("data", encryptREQ);
			// Also posted to the constant directly; the reply is parsed by parsDailySign rather
			// than the check parser.
			http.post(TaskUtil.API_DAILY_SIGN, ajaxParams,
					new AjaxCallBack<Object>() {
						@Override
						public void onSuccess(Object t) {
							ResData datas = jsonUtil
									.parsDailySign(t.toString(), userId);
							if (callBack != null) {
								callBack.onSuccess(datas);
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

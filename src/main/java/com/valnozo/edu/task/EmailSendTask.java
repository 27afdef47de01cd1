/*
 * Sends the email request by posting client, uid and the encrypted request to API_EMAIL_SEND. The
 * ResData produced by parsEmailGetPassword is passed to the callback, and failures are passed on
 * as the message string.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class EmailSendTask extends BaseTask {

	public EmailSendTask(Context context, String data,IDataCallBack callBack) {
		super(context, data);
		mContext = context;
		this.callBack = callBack;
	}

	public void getEmailSend() {
		try{
			AjaxParams params = new AjaxParams();
			params.put("client", client);
			params.put("uid",userId);
			params.put("data", encryptREQ);
			http.post(getServer(TaskUtil.API_EMAIL_SEND), params,new AjaxCallBack<Object>() {

				@Override
				public void onSuccess(Object t) {
					System.out.println("t.tostring in getEmailSend:"+t.toString());
					// The raw response is printed before parsing, and the parser gets the user id
					// along with the text.
					ResData res = jsonUtil.parsEmailGetPassword(t.toString(),userId);

					if (callBack != null){
						callBack.onSuccess(res);
					}
				}
				
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					if(callBack != null){
						callBack.onFailure(strMsg);
					}
				}
			});

		} catch (Exception e){
			// Exceptions are only printed, so the callback is not told about them.
			e.printStackTrace();
		}

	}
}

/*
 * Submits a comment by posting client, user id and the encrypted request to the comment endpoint.
 * The outcome reaches the callback as a ResData built by parsNoDataJson, which is given only the
 * response text and not the user id.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class CommentSaveTask extends BaseTask {

	public CommentSaveTask(Context context, String data,IDataCallBack callBack) {
		super(context, data);
		this.callBack = callBack;
	}

	public void saveComment(){
		
		try{
			
			AjaxParams params = new AjaxParams();
			params.put("client",client);
			params.put("uid", userId);//得到登陆用户的用户ID
			params.put("data",encryptREQ);
			
			http.post(getServer(TaskUtil.API_COMMENT_POS), params, new AjaxCallBack<Object>() {
				@Override
				public void onSuccess(Object t) {
					ResData datas = jsonUtil.parsNoDataJson(t.toString());
					if(callBack != null){
						callBack.onSuccess(datas);
					}
				}
				
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					// Only the server message is forwarded; the Throwable and error number are
					// dropped.
					if(callBack != null){
						callBack.onFailure(strMsg);
					}
				}
			});
		
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
}

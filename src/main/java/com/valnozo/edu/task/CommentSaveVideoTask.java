/*
 * Submits a comment on a video with the same parameters and parsing as CommentSaveTask, but posted
 * to API_CLASS_VIDEO_COMMIT_COMMENT. The response text goes through parsNoDataJson, and the
 * resulting ResData reaches the callback asynchronously, after saveComment has returned.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class CommentSaveVideoTask  extends BaseTask{

	public CommentSaveVideoTask(Context mContext, String data,
			IDataCallBack callBack) {
		super(mContext, data);
		
		this.callBack = callBack;
	}
	
	public void saveComment() {
		
		try{
			AjaxParams params = new AjaxParams();
			params.put("client",client);
			params.put("uid", userId);
			params.put("data",encryptREQ);
			
			http.post(getServer(TaskUtil.API_CLASS_VIDEO_COMMIT_COMMENT), params, new AjaxCallBack<Object>() {
				@Override
				public void onSuccess(Object t) {
					ResData datas = jsonUtil.parsNoDataJson(t.toString());
					if(callBack != null){
						callBack.onSuccess(datas);
					}
				}
				
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					if(callBack != null){
						callBack.onFailure(strMsg);
					}
				}
			});
			
		}catch(Exception e){
			// Exceptions raised while building or sending the request are printed and swallowed,
			// so the caller then hears nothing back.
			e.printStackTrace();
		}
	}
	

}

/*
 * Posts a blog-comment delete request to API_DELETE_COMMENT_POST and hands the reply, parsed by
 * parsNoDataJson, to an optional IDataCallBack. deleteBlogComments sends client, uid and data; a
 * transport failure forwards only strMsg to onFailure.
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
 * 数据后台异步方法类-删除博客评论
 * 
 */
public class CenterCommentsDeleteTask extends BaseTask {

	public CenterCommentsDeleteTask(Context mContext, String data,
			IDataCallBack callBack) {
		super(mContext, data);
		this.callBack = callBack;
	}

	/**
	 * 删除博客评论
	 */
	public void deleteBlogComments() {
		try {
			AjaxParams params = new AjaxParams();
			params.put("client", client);
			params.put("uid", userId);
			params.put("data", encryptREQ);
			http.post(getServer(TaskUtil.API_DELETE_COMMENT_POST),
					params, new AjaxCallBack<Object>() {
						@Override
						public void onSuccess(Object t) {
							// Any HTTP reply the library treats as success arrives here whatever
							// its content, so callers must inspect the parsed ResData to learn the
							// outcome.
							ResData datas = jsonUtil.parsNoDataJson(t
									.toString());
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

/*
 * Posts client, uid and the encrypted request data to the TaskUtil.API_MBLOG_NEWS path.
 * getDynamicNews then hands the parsed reply, or the failure message, to the callback.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class BlogNewsTask extends BaseTask
{

	public BlogNewsTask(Context mContext, String data, IDataCallBack callBack)
	{
		super(mContext, data);
		this.callBack = callBack;
	}

	public void getDynamicNews()
	{

		try
		{
			AjaxParams params = new AjaxParams();
			params.put("client", client);
			params.put("uid", userId);
			params.put("data", encryptREQ);

			http.post(getServer(TaskUtil.API_MBLOG_NEWS), params, new AjaxCallBack<Object>()
			{

				public void onSuccess(Object t)
				{

					ResData res = new ResData();
					// Overwrites the fresh ResData with the parser's result, built from the reply
					// text and the current userId.
					res = jsonUtil.parsNewsListJson(t.toString(), userId);

					if (callBack != null)
					{
						callBack.onSuccess(res);
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg)
				{
					if (callBack != null)
					{
						callBack.onFailure(strMsg);
					}
				}

			});

		}
		catch (Exception e)
		{
			// Exceptions thrown before the post are printed only, so the callback hears nothing.
			e.printStackTrace();
		}
	}

}

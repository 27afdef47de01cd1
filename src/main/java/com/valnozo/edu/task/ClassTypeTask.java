/*
 * Requests course category data from the server in two forms and hands the parsed result to the
 * IDataCallBack given at construction. Each public method builds form parameters from fields
 * inherited from BaseTask and posts them asynchronously. It then parses the response with jsonUtil
 * and reports either the result or the failure message to the callback, if one was given.
 * getClassType picks both the endpoint and the parser from its type argument, while
 * getClassAgeType always posts to the age endpoint with the encrypted request data.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class ClassTypeTask extends BaseTask {

	/**
	 * Passes false as the third BaseTask constructor argument, like GetIdentifyTask and
	 * ClassVideoListTask, while most sibling tasks use the two-argument form.
	 */
	public ClassTypeTask(Context context, String data, IDataCallBack callBack) {
		super(context, data, false);

		this.callBack = callBack;
	}
	
	// 课程分类
	public void getClassType(final int type){
	
		try{
			String url="";
			AjaxParams params = new AjaxParams();
			params.put("client",client);
			params.put("uid", userId);//得到登陆用户的用户ID

            System.out.println("response: 11111 课程分类");
			// Type 1 maps to API_CLASS_TYPE and type 2 to API_CLASS_TYPE1; any other value leaves
			// url empty, and the success handler then calls nothing.
			if(type == 1){
				url = TaskUtil.API_CLASS_TYPE;
			}else if(type == 2){
				url = TaskUtil.API_CLASS_TYPE1;
			}
			
			http.post(getServer(url), params, new AjaxCallBack<Object>() {
				@Override
				public void onSuccess(Object t) {
					if(type == 1){
						// Type 1 yields a boolean from parsClassType, so the callback receives a
						// Boolean here but a ResData for type 2, and callers must check which they
						// got.
						boolean result = jsonUtil.parsClassType(t.toString(),userId);
						if(callBack != null){
							callBack.onSuccess(result);
						}
					}else if(type == 2){
                        System.out.println("response: 11111 课程分类  请求成功") ;
                        System.out.println("response: 123456789"+t.toString());
						ResData res = jsonUtil.parsResJson(t.toString(), userId);
						if(callBack != null){
							callBack.onSuccess(res);
						}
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
			// An exception while building or posting the request is only printed, so neither
			// callback method fires in that case.
			e.printStackTrace();
		}
	
	}
	
	// 适合人群
	public void getClassAgeType(){
						
		try{
			
			AjaxParams params = new AjaxParams();
			params.put("client",client);
			params.put("uid", userId);//得到登陆用户的用户ID
			params.put("last", userId);  //分页状态
			// Unlike getClassType, this request also carries the encrypted payload under the data
			// key.
			params.put("data",encryptREQ);
			System.out.println("encryptREQ: "+encryptREQ+ "qwer"+params);
            System.out.println("response: 11111 适合人群 列表"+"encryptREQ: " +encryptREQ+ "-client-"+client+"-userId-"+userId) ;
            System.out.println("response: 11111 适合人群 列表") ;
			http.post(getServer(TaskUtil.API_CLASS_AGE), params, new AjaxCallBack<Object>() {
				@Override
				public void onSuccess(Object t) {
                    System.out.println("response: 11111 适合人群 列表  请求成功") ;
                    System.out.println("response: 0000001"+t.toString());
					ResData res = jsonUtil.parsResJson(t.toString(), userId);

					if(callBack != null){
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
		}catch(Exception e){
			e.printStackTrace();
		}
	
	}

}

/*
 * Keeps one Toast for the whole app and reuses it for every message. Creating the Toast is posted
 * to the main looper, so toast stays null until the main thread runs that post. getInstance builds
 * the instance on first use and keeps the first Context it is given.
 */
package com.ray.commonapi.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 *
 * 单例的Toast 避免重复多弹提示也至可以通过这个自定义
 */
public class BaseToast {
	
	private Toast toast;
	private Context context;
	private static BaseToast instance;
	private Handler mainHandler;

	private BaseToast(Context context) {
		this.context = context;
		mainHandler = new Handler(Looper.getMainLooper());
		createToast();
	}

	private void createToast() {
		mainHandler.post(new Runnable() {

			@Override
			public void run() {
				toast =  Toast.makeText(context, "", Toast.LENGTH_LONG);
				
			}
		});
	}
	/**
	 * setText on the single Toast replaces its message, so quick repeated calls do not stack
	 * several toasts.
	 */
	private void show(String msg,int duration) {
		toast.setText(msg);
		toast.setDuration(duration);
		toast.show();
	}
	
	public static BaseToast getInstance(Context context) {
		// Locks on the caller's context object. Later calls get the existing instance, whatever
		// context they pass.
		synchronized (context) {
			if (instance == null) {
				instance = new BaseToast(context);
			}
		}
		return instance;
	}
	
	public void showToast(final String msg,
			final int duration) {
		if (toast != null) {
			show(msg,duration);
		} else {
			mainHandler.post(new Runnable() {
				
				@Override
				public void run() {
				}
			});
		}
		
	}
	
	public void showToast(final String msg) {
		if (toast != null) {
			 show(msg,Toast.LENGTH_SHORT);
		} else {
			// Posting the creation again means a later call can find toast set. The empty runnable
			// runs after it because the queue keeps order.
			createToast();
			mainHandler.post(new Runnable() {
				
				@Override
				public void run() {
				}
			});
		}
		
	}
	public void cancel(){
		if(toast==null){
			return;
		}
		toast.cancel();
	}
	
}

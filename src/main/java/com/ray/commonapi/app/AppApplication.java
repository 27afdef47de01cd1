/*
 * Application subclass that holds two process-wide callbacks, a notification listener and a
 * push-start listener, which callers set and read back later; PushUtils, for one, casts the
 * application context to this type and reads the push-start listener from it.
 */
package com.ray.commonapi.app;

import android.app.Application;

import com.ray.commonapi.listener.INotificationListener;
import com.ray.commonapi.listener.IStartPushListener;

/**
 * 推送相关的Application基类：保存通知点击与推送注册的回调
 */
public class AppApplication extends Application {
	private INotificationListener notificationListener;
	private IStartPushListener startPushListener;

	public INotificationListener getNotificationListener() {
		return notificationListener;
	}

	public void setNotificationListener(INotificationListener notificationListener) {
		this.notificationListener = notificationListener;
	}

	public IStartPushListener getStartPushListener() {
		return startPushListener;
	}

	public void setStartPushListener(IStartPushListener startPushListener) {
		this.startPushListener = startPushListener;
	}
}

/*
 * Service with no work of its own; onBind returns null, so it can be started but not bound.
 */
package com.ray.commonapi.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 通知服务（无推送SDK，仅保留服务本身）
 */
public class NotificationService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}

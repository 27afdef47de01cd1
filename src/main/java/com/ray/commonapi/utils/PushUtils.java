/*
 * Builds a PushInfo without any push SDK and passes it to the start-push listener kept on
 * AppApplication. The app id is the manifest meta-data api_key, or the package name when that is
 * missing. The channel id is a random hex string that is saved in shared preferences once and
 * reused afterwards. The user id is ANDROID_ID, or the channel id when ANDROID_ID is empty.
 */
package com.ray.commonapi.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.ray.commonapi.app.AppApplication;
import com.ray.commonapi.app.Constants;
import com.ray.commonapi.listener.IStartPushListener;
import com.ray.commonapi.model.PushInfo;

import java.util.UUID;

/**
 * 推送初始化。没有推送SDK：由清单meta-data的api_key与设备标识生成推送信息，
 * 交给Application的startPushListener保存。
 */
public class PushUtils {
	private static final String PUSH_DEVICE_ID = "PUSH_DEVICE_ID";

	public static void initWithApiKey(Context context) {
		// The application object must be an AppApplication, or this cast throws
		// ClassCastException.
		AppApplication app = (AppApplication) context.getApplicationContext();
		IStartPushListener listener = app.getStartPushListener();
		// Without a listener nobody would receive the result, so nothing is read, generated or
		// saved.
		if (listener == null) {
			return;
		}
		String apiKey = null;
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (ai.metaData != null) {
				apiKey = ai.metaData.getString("api_key");
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		SharedPreferences sp = context.getSharedPreferences(Constants.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		String channelId = sp.getString(PUSH_DEVICE_ID, null);
		if (channelId == null) {
			// 首次生成并保存本机的随机标识
			channelId = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString(PUSH_DEVICE_ID, channelId).commit();
		}
		PushInfo pushInfo = new PushInfo();
		pushInfo.setAppId(TextUtils.isEmpty(apiKey) ? context.getPackageName() : apiKey);
		pushInfo.setUserId(TextUtils.isEmpty(deviceId) ? channelId : deviceId);
		pushInfo.setChannelId(channelId);
		listener.onCreateUserId(pushInfo);
	}
}

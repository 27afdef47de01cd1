// Stand-in for ShareSDK's PlatformDb: the signed-in account of one platform, kept in SharedPreferences ("" when there is none).
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

public class PlatformDb {
	private final SharedPreferences prefs;

	PlatformDb(String platform) {
		prefs = ShareSDK.getContext().getSharedPreferences("ShareSDK_" + platform, Context.MODE_PRIVATE);
	}

	void signIn(String userId, String userName) {
		prefs.edit().putString("userID", userId).putString("nickname", userName).apply();
	}

	public String get(String key) {
		return prefs.getString(key, "");
	}

	public String getUserId() {
		return get("userID");
	}

	public String getUserName() {
		return get("nickname");
	}

	public String getUserIcon() {
		return get("icon");
	}

	public void removeAccount() {
		prefs.edit().clear().apply();
	}
}

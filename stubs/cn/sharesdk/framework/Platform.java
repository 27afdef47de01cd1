// Stand-in for a ShareSDK platform: showUser signs a user in locally when none is (id "<platform>_<user>", name "<platform>用户<user>", the user being the system property "sharesdk.user", else a running count) and reports the profile to the listener on the main thread.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;

	private static int signIns;

	private final String name;
	private final int id;
	private PlatformActionListener listener;

	Platform(String name, int id) {
		this.name = name;
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public int getId() {
		return id;
	}

	public PlatformDb getDb() {
		return new PlatformDb(name);
	}

	public boolean isValid() {
		return getDb().getUserId().length() > 0;
	}

	public void removeAccount() {
		getDb().removeAccount();
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** Neither the platform's client nor a web page takes part, so single sign-on changes nothing. */
	public void SSOSetting(boolean disable) {
	}

	public void showUser(String account) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				PlatformDb db = getDb();
				if (!isValid()) {
					String user = System.getProperty("sharesdk.user");
					user = user != null ? user : String.valueOf(++signIns);
					db.signIn(name + "_" + user, name + "用户" + user);
				}
				HashMap<String, Object> res = new HashMap<String, Object>();
				res.put("id", db.getUserId());
				res.put("nickname", db.getUserName());
				if (listener != null) {
					listener.onComplete(Platform.this, ACTION_USER_INFOR, res);
				}
			}
		});
	}

	public static class ShareParams extends HashMap<String, Object> {
		public void setTitle(String title) {
			put("title", title);
		}

		public void setText(String text) {
			put("text", text);
		}

		public void setImageUrl(String imageUrl) {
			put("imageUrl", imageUrl);
		}
	}
}

// Stand-in for the ShareSDK entry point: the platforms the app names, signed in and shared to locally (see Platform and OnekeyShare); nothing goes over the network.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
	private static final List<String> PLATFORMS = Arrays.asList(Wechat.NAME, WechatMoments.NAME, SinaWeibo.NAME, QQ.NAME);
	private static Context context;

	public static void initSDK(Context ctx) {
		context = ctx.getApplicationContext();
	}

	/** The context given to initSDK; AuthorizeAdapter builds its views on it. */
	public static Context getContext() {
		return context;
	}

	/** There is no authorisation web page, so there are no cookies to remove. */
	public static void removeCookieOnAuthorize(boolean remove) {
	}

	public static Platform getPlatform(String name) {
		return PLATFORMS.contains(name) ? new Platform(name, platformNameToId(name)) : null;
	}

	public static String platformIdToName(int id) {
		return id > 0 && id <= PLATFORMS.size() ? PLATFORMS.get(id - 1) : null;
	}

	public static int platformNameToId(String name) {
		return PLATFORMS.indexOf(name) + 1;
	}
}

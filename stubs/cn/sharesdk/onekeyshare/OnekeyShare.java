// Stand-in for ShareSDK's one-key share: show() takes the first platform not hidden, lets the customize callback adjust the content, closes the chooser and reports the share done to the callback on the main thread, with the shared content as the result; nothing is posted anywhere.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {
	private final HashMap<String, Object> content = new HashMap<String, Object>();
	private final List<String> hidden = new ArrayList<String>();
	private PlatformActionListener callback;
	private ShareContentCustomizeCallback customizeCallback;
	private PlatformListFakeActivity.OnShareButtonClickListener shareButtonListener;
	private PlatformListFakeActivity chooser;

	public void setTitle(String title) {
		content.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		content.put("titleUrl", titleUrl);
	}

	public void setImageUrl(String imageUrl) {
		content.put("imageUrl", imageUrl);
	}

	public void setText(String text) {
		content.put("text", text);
	}

	public void setUrl(String url) {
		content.put("url", url);
	}

	public void setComment(String comment) {
		content.put("comment", comment);
	}

	public void setSite(String site) {
		content.put("site", site);
	}

	public void setSiteUrl(String siteUrl) {
		content.put("siteUrl", siteUrl);
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		customizeCallback = callback;
	}

	public void setOnShareButtonClickListener(PlatformListFakeActivity.OnShareButtonClickListener listener) {
		shareButtonListener = listener;
	}

	/** The page name only styles the real chooser. */
	public void setCurrentPage(String page) {
	}

	public void addHiddenPlatform(String name) {
		hidden.add(name);
	}

	public PlatformListFakeActivity getPlatformListFakeActivity() {
		return chooser;
	}

	/**
	 * Unlike the real OnekeyShare, which opens a grid of platforms for the user to choose from,
	 * this stub draws nothing and never uses the context.
	 */
	public void show(Context context) {
		final PlatformListFakeActivity shown = chooser = new PlatformListFakeActivity(shareButtonListener);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				int id = 1;
				while (hidden.contains(ShareSDK.platformIdToName(id))) {
					id++;
				}
				Platform platform = ShareSDK.getPlatform(ShareSDK.platformIdToName(id));
				Platform.ShareParams params = new Platform.ShareParams();
				params.putAll(content);
				if (customizeCallback != null) {
					customizeCallback.onShare(platform, params);
				}
				shown.finish();
				if (callback != null) {
					callback.onComplete(platform, Platform.ACTION_SHARE, params);
				}
			}
		});
	}
}

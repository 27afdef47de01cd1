// Stand-in for ShareSDK's authorisation-page customiser: the sign-in stand-in shows no page, so there is no logo to hide and the title bar is a bare layout.
package cn.sharesdk.framework.authorize;

import android.view.View;
import android.widget.LinearLayout;

import cn.sharesdk.framework.ShareSDK;

public class AuthorizeAdapter {
	private View titleLayout;

	public void onCreate() {
	}

	public void hideShareSDKLogo() {
	}

	public View getTitleLayout() {
		if (titleLayout == null) {
			titleLayout = new LinearLayout(ShareSDK.getContext());
		}
		return titleLayout;
	}
}

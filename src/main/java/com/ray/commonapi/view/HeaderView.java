/*
 * Drawee image view that loads a picture from a URL string and clears it when the string is null
 * or empty; setClick only toggles clickability, which leaves the tag free for callers.
 */
package com.ray.commonapi.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 网络图片控件。不占用setTag，调用者用tag保存点击地址。
 */
public class HeaderView extends SimpleDraweeView {

	public HeaderView(Context context) {
		super(context);
	}

	public HeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 异步加载网络图片，url为空时清空 */
	public void setImageResource(String url) {
		setImageURI(TextUtils.isEmpty(url) ? null : Uri.parse(url));
	}

	public void setClick(boolean click) {
		setClickable(click);
	}
}

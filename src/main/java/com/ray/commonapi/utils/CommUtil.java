/*
 * The keyboard helpers are static and need only a Context. dp2Px needs the singleton, which keeps
 * the application context from the first getInstance call; later calls return that same instance
 * and ignore their argument.
 */
package com.ray.commonapi.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 通用工具：软键盘、尺寸换算
 */
public class CommUtil {
	private static CommUtil instance;
	private Context context;

	private CommUtil(Context context) {
		// Keeping the application context rather than the caller's means the static field does not
		// hold an activity alive.
		this.context = context.getApplicationContext();
	}

	public static synchronized CommUtil getInstance(Context context) {
		if (instance == null) {
			instance = new CommUtil(context);
		}
		return instance;
	}

	/** 隐藏软键盘，ctx须为Activity */
	public static void hideSoftInputMethod(Context ctx) {
		if (!(ctx instanceof Activity)) {
			return;
		}
		Activity activity = (Activity) ctx;
		View view = activity.getCurrentFocus();
		if (view == null) {
			// With no focused view, the decor view can still supply a window token; if
			// peekDecorView also gives null, hiding is skipped.
			view = activity.getWindow().peekDecorView();
		}
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/** 显示软键盘 */
	public static void showSoftInputMethod(View view, Context ctx) {
		InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	public int dp2Px(float dp) {
		// Adding 0.5 rounds to the nearest pixel: 3dp at density 1.5 is 4.5, plus 0.5 gives 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** 表情尺寸倍数，1为原始大小 */
	public int calculateEmojiSize() {
		return 1;
	}
}

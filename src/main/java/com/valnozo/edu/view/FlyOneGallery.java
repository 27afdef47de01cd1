/*
 * A Gallery that turns any fling into a single one-item step.
 */
package com.valnozo.edu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/** 每次滑动只移动一项的Gallery */
public class FlyOneGallery extends Gallery {

	public FlyOneGallery(Context context) {
		super(context);
	}

	public FlyOneGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// 向右滑显示上一项，向左滑显示下一项
		onKeyDown(velocityX > 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
		// Returning true consumes the fling, so the Gallery's own momentum scroll does not run
		// after the step.
		return true;
	}
}

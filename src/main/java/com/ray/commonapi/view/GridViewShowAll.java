/*
 * GridView that measures itself tall enough for all its rows, so an enclosing scroll container
 * does the scrolling.
 */
package com.ray.commonapi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 显示全部行的GridView，可嵌套在列表或ScrollView中
 */
public class GridViewShowAll extends GridView {

	public GridViewShowAll(Context context) {
		super(context);
	}

	public GridViewShowAll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with Integer.MAX_VALUE >> 2 gives a size that fits MeasureSpec's 30 size bits,
		// so every row is measured.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}

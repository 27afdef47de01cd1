/*
 * ListView that measures itself tall enough for every row, so an enclosing scroll container does
 * the scrolling.
 */
package com.ray.commonapi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 显示全部行的ListView，可嵌套在列表或ScrollView中
 */
public class ListViewShowAll extends ListView {

	public ListViewShowAll(Context context) {
		super(context);
	}

	public ListViewShowAll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with Integer.MAX_VALUE >> 2 gives a size that fits MeasureSpec's 30 size bits,
		// so every row is measured.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}

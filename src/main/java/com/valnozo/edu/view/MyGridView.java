/*
 * Adds only the two usual view constructors on top of GridViewShowAll, so layouts can name the
 * view in this package.
 */
package com.valnozo.edu.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ray.commonapi.view.GridViewShowAll;

/** 显示全部格子的GridView，可嵌套在列表或ScrollView中 */
public class MyGridView extends GridViewShowAll {

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

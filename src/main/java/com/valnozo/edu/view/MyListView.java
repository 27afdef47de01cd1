/*
 * Adds only the two usual view constructors on top of ListViewShowAll, so layouts can name the
 * view in this package.
 */
package com.valnozo.edu.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ray.commonapi.view.ListViewShowAll;

/** 显示全部行的ListView，可嵌套在列表或ScrollView中 */
public class MyListView extends ListViewShowAll {

	public MyListView(Context context) {
		super(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

/*
 * ViewMiddle with day ranges and its own label; it has no AttributeSet constructor.
 */
package com.valnozo.edu.view;

import android.content.Context;

/**开课时间：值为天数*/
public class ViewRight extends ViewMiddle {

	public ViewRight(Context context) {
		super(context, new String[] { "全部", "7天内", "30天内", "90天内" }, new String[] { "", "7", "30", "90" }, "开课时间");
	}
}

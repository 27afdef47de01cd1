/*
 * Fills the shared image-and-name grid cell for each recommended course, using its banner as the
 * image URL and its course name as the label.
 */
package com.valnozo.edu.adapter;

import android.content.Context;

import com.valnozo.edu.model.MainClassClassRecommend;

import java.util.List;

/**
 * 推荐课程列表：课程图片和名称
 */
public class MainClassNewAdapter extends ImageTextAdapter<MainClassClassRecommend> {

	public MainClassNewAdapter(List<MainClassClassRecommend> list, Context mContext) {
		// Takes the list before the context, the reverse of the base constructor's order.
		super(mContext, list);
	}

	@Override
	String getImage(MainClassClassRecommend data) {
		return data.getCourseBanner();
	}

	@Override
	String getName(MainClassClassRecommend data) {
		return data.getCourseName();
	}
}

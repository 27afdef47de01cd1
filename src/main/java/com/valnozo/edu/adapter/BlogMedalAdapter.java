/*
 * Fills the shared image-and-name grid cell from each BlogMedalInfo, using its pic as the image
 * URL and its name as the label.
 */
package com.valnozo.edu.adapter;

import android.content.Context;

import com.valnozo.edu.model.BlogMedalInfo;

import java.util.List;

/**
 * 博客页勋章格子：勋章图片和名称
 */
public class BlogMedalAdapter extends ImageTextAdapter<BlogMedalInfo> {

	public BlogMedalAdapter(Context mContext, List<BlogMedalInfo> list) {
		super(mContext, list);
	}

	@Override
	String getImage(BlogMedalInfo data) {
		return data.getPic();
	}

	@Override
	String getName(BlogMedalInfo data) {
		return data.getName();
	}
}

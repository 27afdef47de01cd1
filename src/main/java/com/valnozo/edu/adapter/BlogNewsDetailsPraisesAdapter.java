/*
 * Fills the shared image-and-name grid cell for each user who liked a post, using getAvarst as the
 * avatar URL and getUserName as the label. An empty avatar leaves the image cleared.
 */
package com.valnozo.edu.adapter;

import android.content.Context;

import com.valnozo.edu.model.BlogNewsDetailsPraisesInfo;

import java.util.List;

/**
 * 动态详情的点赞人：头像和名字
 */
public class BlogNewsDetailsPraisesAdapter extends ImageTextAdapter<BlogNewsDetailsPraisesInfo> {

	public BlogNewsDetailsPraisesAdapter(Context mContext, List<BlogNewsDetailsPraisesInfo> list) {
		super(mContext, list);
	}

	@Override
	String getImage(BlogNewsDetailsPraisesInfo data) {
		return data.getAvarst();
	}

	@Override
	String getName(BlogNewsDetailsPraisesInfo data) {
		return data.getUserName();
	}
}

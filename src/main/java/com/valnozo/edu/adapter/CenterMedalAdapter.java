/*
 * Fills the shared image-and-name grid cell from each CenterMedal, using getIcon as the image URL
 * and getName as the label.
 */
package com.valnozo.edu.adapter;

import android.content.Context;

import com.valnozo.edu.model.CenterMedal;

import java.util.List;

/**
 * 我的勋章格子：勋章图片和名称
 */
public class CenterMedalAdapter extends ImageTextAdapter<CenterMedal> {

	public CenterMedalAdapter(Context mContext, List<CenterMedal> list) {
		super(mContext, list);
	}

	@Override
	String getImage(CenterMedal data) {
		return data.getIcon();
	}

	@Override
	String getName(CenterMedal data) {
		return data.getName();
	}
}

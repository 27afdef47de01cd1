/*
 * Shows child class categories exactly as the parent adapter does, since it inherits all of its
 * behaviour.
 */
package com.valnozo.edu.adapter;

import android.content.Context;

import com.valnozo.edu.model.ClassType;

import java.util.List;

/**
 * 课程子分类格子，与一级分类相同
 */
public class ClassTypeChildAdapter extends ClassTypeParentAdapter {

	public ClassTypeChildAdapter(Context mContext, List<ClassType> list) {
		super(mContext, list);
	}
}

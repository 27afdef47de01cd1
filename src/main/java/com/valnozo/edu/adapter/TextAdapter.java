/*
 * Single-choice text list that passes every constructor straight to TextLeftVideoAdapter; the
 * two-argument form gives a null typeLevel.
 */
package com.valnozo.edu.adapter;

import android.content.Context;

import java.util.List;

/**
 * 单选文字列表，与TextLeftVideoAdapter相同，另加(Context, List)构造
 */
public class TextAdapter extends TextLeftVideoAdapter {

	/**
	 * Same as the three-argument form with typeLevel set to null.
	 */
	public TextAdapter(Context context, List<String> listData) {
		super(context, listData, null);
	}

	public TextAdapter(Context context, List<String> listData, String typeLevel) {
		super(context, listData, typeLevel);
	}

	public TextAdapter(Context context, List<String> listData, int sId, int nId, String typeLevel) {
		super(context, listData, sId, nId, typeLevel);
	}

	public TextAdapter(Context context, String[] arrayData) {
		super(context, arrayData);
	}
}

/*
 * Spinner adapter over a string array that uses the platform's simple item and dropdown layouts.
 */
package com.valnozo.edu.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * 下拉框文字适配器
 */
public class SimpleSpinnerAdapter extends ArrayAdapter<String> {

	public SimpleSpinnerAdapter(String[] items, Context context) {
		super(context, android.R.layout.simple_spinner_item, items);
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}
}

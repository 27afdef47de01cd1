/*
 * Adapter for an empty list. It always reports exactly one row, a centred TextView with the given
 * message, and marks that row disabled so it cannot be tapped or selected.
 */
package com.valnozo.edu.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 无数据时的列表：一行提示文字，不可点击
 */
public class BlogListNoDataAdapter extends BaseAdapter {
	private Context mContext;
	private String msg;

	public BlogListNoDataAdapter(Context mContext, String msg) {
		this.mContext = mContext;
		this.msg = msg;
	}

	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return msg;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 行不可点，列表的点击处理不会取空数据
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new TextView is made on every call and convertView is never reused; 60-pixel top and
		// bottom padding spaces out the message.
		TextView tv = new TextView(mContext);
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(0, 60, 0, 60);
		tv.setText(msg);
		return tv;
	}
}

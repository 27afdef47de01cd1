/*
 * Lists BlogType entries one per row, showing each type's name, with positions used as item ids.
 */
package com.valnozo.edu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnozo.edu.R;
import com.valnozo.edu.model.BlogType;

import java.util.List;

/**
 * 博客类型列表：每行一个类型名称
 */
public class BlogTypeAdapter extends BaseAdapter {
	private List<BlogType> list;
	private Context mContext;

	public BlogTypeAdapter(List<BlogType> list, Context mContext) {
		this.list = list;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated against the parent without attaching, so the row keeps its layout
			// parameters. The layout's root must be a TextView for the cast below.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.choose_item_video, parent, false);
		}
		((TextView) convertView).setText(list.get(position).getName());
		return convertView;
	}
}

/*
 * Shows ClassType entries as text cells, each labelled with its name and coloured by its checked
 * flag.
 */
package com.valnozo.edu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnozo.edu.R;
import com.valnozo.edu.model.ClassType;

import java.util.List;

/**
 * 课程分类格子：显示分类名称，选中的高亮
 */
public class ClassTypeParentAdapter extends BaseAdapter {
	private Context mContext;
	private List<ClassType> list;

	public ClassTypeParentAdapter(Context mContext, List<ClassType> list) {
		this.mContext = mContext;
		this.list = list;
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
		// The position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.choose_item_video, parent, false);
		}
		TextView tv = (TextView) convertView;
		tv.setText(list.get(position).getName());
		// The colour is set on every call, so a recycled cell never keeps the previous item's
		// highlight. Checked entries get actionbar_backgroud_blue and all others get
		// video_time_all.
		tv.setTextColor(mContext.getResources().getColor(list.get(position).isChecked()
				? R.color.actionbar_backgroud_blue : R.color.video_time_all));
		return tv;
	}
}

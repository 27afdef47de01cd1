package com.valnozo.edu.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnozo.edu.R;
import com.valnozo.edu.model.MainClassClassRecommend;

import java.util.List;

/**
 * 推荐课程列表：课程图片和名称
 */
public class MainClassNewAdapter extends BaseAdapter {
	private Context mContext;
	private List<MainClassClassRecommend> list;

	public MainClassNewAdapter(List<MainClassClassRecommend> list, Context mContext) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.main_index_grid_item, null);
		}
		MainClassClassRecommend data = list.get(position);
		if (!TextUtils.isEmpty(data.getCourseBanner())) {
			((SimpleDraweeView) convertView.findViewById(R.id.main_grid_item_iv)).setImageURI(Uri.parse(data.getCourseBanner()));
		}
		((TextView) convertView.findViewById(R.id.main_grid_item_tv)).setText(data.getCourseName());
		return convertView;
	}
}

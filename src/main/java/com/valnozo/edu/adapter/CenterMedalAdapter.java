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
import com.valnozo.edu.model.CenterMedal;

import java.util.List;

/**
 * 我的勋章格子：勋章图片和名称
 */
public class CenterMedalAdapter extends BaseAdapter {
	private Context mContext;
	private List<CenterMedal> list;

	public CenterMedalAdapter(Context mContext, List<CenterMedal> list) {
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
		CenterMedal data = list.get(position);
		if (!TextUtils.isEmpty(data.getIcon())) {
			((SimpleDraweeView) convertView.findViewById(R.id.main_grid_item_iv)).setImageURI(Uri.parse(data.getIcon()));
		}
		((TextView) convertView.findViewById(R.id.main_grid_item_tv)).setText(data.getName());
		return convertView;
	}
}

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
import com.valnozo.edu.model.BlogMedalInfo;

import java.util.List;

/**
 * 博客页勋章格子：勋章图片和名称
 */
public class BlogMedalAdapter extends BaseAdapter {
	private Context mContext;
	private List<BlogMedalInfo> list;

	public BlogMedalAdapter(Context mContext, List<BlogMedalInfo> list) {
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
		BlogMedalInfo data = list.get(position);
		if (!TextUtils.isEmpty(data.getPic())) {
			((SimpleDraweeView) convertView.findViewById(R.id.main_grid_item_iv)).setImageURI(Uri.parse(data.getPic()));
		}
		((TextView) convertView.findViewById(R.id.main_grid_item_tv)).setText(data.getName());
		return convertView;
	}
}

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
import com.valnozo.edu.model.BlogNewsDetailsPraisesInfo;

import java.util.List;

/**
 * 动态详情的点赞人：头像和名字
 */
public class BlogNewsDetailsPraisesAdapter extends BaseAdapter {
	private Context mContext;
	private List<BlogNewsDetailsPraisesInfo> list;

	public BlogNewsDetailsPraisesAdapter(Context mContext, List<BlogNewsDetailsPraisesInfo> list) {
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
		BlogNewsDetailsPraisesInfo data = list.get(position);
		if (!TextUtils.isEmpty(data.getAvarst())) {
			((SimpleDraweeView) convertView.findViewById(R.id.main_grid_item_iv)).setImageURI(Uri.parse(data.getAvarst()));
		}
		((TextView) convertView.findViewById(R.id.main_grid_item_tv)).setText(data.getUserName());
		return convertView;
	}
}

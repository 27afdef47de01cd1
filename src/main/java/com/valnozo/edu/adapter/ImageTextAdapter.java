/*
 * Common base for grid adapters whose cells show an image loaded from a URL above a name.
 * Subclasses only say where the image URL and the name come from. Counting, item lookup and cell
 * binding live here, with positions used as ids.
 */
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

import java.util.List;

/**
 * 图片加名称的格子 (main_index_grid_item)，子类给出每项的图片地址和名称
 */
abstract class ImageTextAdapter<T> extends BaseAdapter {
	private Context mContext;
	private List<T> list;

	ImageTextAdapter(Context mContext, List<T> list) {
		this.mContext = mContext;
		this.list = list;
	}

	/**
	 * Package-private, so implementing subclasses must live in this package.
	 */
	abstract String getImage(T data);

	abstract String getName(T data);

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
		T data = list.get(position);
		// A null or empty URL sets a null URI. This clears the image, so a recycled cell does not
		// show the previous item's picture.
		if (!TextUtils.isEmpty(getImage(data))) {
			((SimpleDraweeView) convertView.findViewById(R.id.main_grid_item_iv)).setImageURI(Uri.parse(getImage(data)));
		} else {
			((SimpleDraweeView) convertView.findViewById(R.id.main_grid_item_iv)).setImageURI((Uri) null);
		}
		((TextView) convertView.findViewById(R.id.main_grid_item_tv)).setText(getName(data));
		return convertView;
	}
}

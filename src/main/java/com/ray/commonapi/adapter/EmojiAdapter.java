/*
 * Supplies one page of a face grid: each position maps to the Emoji at that index in the given
 * list, drawn as a bare ImageView whose picture comes from the Emoji's image resource id.
 */
package com.ray.commonapi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ray.commonapi.model.Emoji;

import java.util.List;

/**
 * 表情分页中的一页表情
 */
public class EmojiAdapter extends BaseAdapter {
	private Context context;
	private List<Emoji> data;

	public EmojiAdapter(Context context, List<Emoji> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Emoji getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView iv = convertView == null ? new ImageView(context) : (ImageView) convertView;
		int id = getItem(position).getId();
		// A zero id means no picture, so a recycled view is cleared rather than keeping the face
		// it showed before.
		if (id != 0) {
			iv.setImageResource(id);
		} else {
			iv.setImageDrawable(null);
		}
		return iv;
	}
}

/*
 * Binds a list of course entries to image rows and sends a tap on a row to the course details
 * screen. getView reuses or inflates a row, then loads the entry's picture into it. It also
 * attaches a click listener that packs the course id and a fragment key into a Bundle for
 * DetailsActivity.
 */
package com.valnozo.edu.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnozo.edu.R;
import com.valnozo.edu.activity.DetailsActivity;
import com.valnozo.edu.model.IndexClassInfo;

import java.util.List;

/**
 * 首页明星课程：每行一张课程图片，点击进入课程详情
 */
public class MainClassPhotoAdapter extends BaseAdapter {
	/**
	 * The list is held by reference, so changes made to it show up after the caller calls
	 * notifyDataSetChanged.
	 */
	private List<IndexClassInfo> datas;
	private Context mContext;

	public MainClassPhotoAdapter(List<IndexClassInfo> datas, Context mContext) {
		this.datas = datas;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The root of main_index_view_image must be a SimpleDraweeView, because the casts
			// below treat the whole row as one.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.main_index_view_image, parent, false);
		}
		// Final so the click listener below can capture this row's entry.
		final IndexClassInfo data = datas.get(position);
		// A null URI is set for a missing URL so that a recycled row does not keep the previous
		// course's picture.
		if (!TextUtils.isEmpty(data.getPicUrl())) {
			((SimpleDraweeView) convertView).setImageURI(Uri.parse(data.getPicUrl()));
		} else {
			((SimpleDraweeView) convertView).setImageURI((Uri) null);
		}
		// The listener is set again on every bind, so a recycled row opens the course it now
		// shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("KEY_COURSE_ID", data.getIndexId());
				bundle.putString("KEY_FRAGMENT", "FRAGMENT_CLASS_DETAILS");
				DetailsActivity.startActivity(mContext, bundle);
			}
		});
		return convertView;
	}
}

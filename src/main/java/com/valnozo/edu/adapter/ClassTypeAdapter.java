/*
 * Draws a list of TreeElement nodes as indented caption rows. A node's level decides whether it is
 * indented. Its spaceList, a list of drawable ids, is drawn as images in front of the caption. The
 * expand icon and the details area are hidden on every bind.
 */
package com.valnozo.edu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnozo.edu.R;
import com.valnozo.edu.model.TreeElement;

import java.util.ArrayList;

public class ClassTypeAdapter extends BaseAdapter {

	private ArrayList<TreeElement> datas = new ArrayList<TreeElement>();
	private Context mContext = null;
	public int mLastPosition = -1;

	public ClassTypeAdapter(ArrayList<TreeElement> datas, Context mContext) {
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
		TreeElement data = datas.get(position);
		HolderView holder;
		if (convertView == null) {
			holder = new HolderView();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.list_item_class_type, null);
			holder.detailsAll = (View) convertView
					.findViewById(R.id.rl_details_all);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_open);
			holder.space = (LinearLayout) convertView.findViewById(R.id.space);
			holder.typeDetails = (TextView) convertView
					.findViewById(R.id.tv_type_details);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		// A null node keeps the row's previous contents; only the details area below is reset.
		if (data != null) {
			setElementData(holder, data);
		}
		holder.detailsAll.setVisibility(View.GONE);
		return convertView;
	}

	private void setElementData(HolderView holder, TreeElement data) {

		int level = data.getLevel();
		if (level != 0) {
			ArrayList<Integer> spaceList = data.getSpaceList();
			// A recycled row still holds the previous node's indentation images, so they are
			// cleared before new ones are added.
			holder.space.removeAllViews();
			holder.icon.setVisibility(View.VISIBLE);
			holder.typeDetails.setVisibility(View.VISIBLE);
			// One ImageView per entry: a spaceList of three drawable ids gives three images side
			// by side.
			for (int i = 0; i < spaceList.size(); i++) {
				ImageView img = new ImageView(mContext);
				img.setImageResource(spaceList.get(i));
				holder.space.addView(img);
			}
		} else {
			// A level 0 row gets no indentation and its caption is hidden.
			holder.space.removeAllViews();
			holder.icon.setVisibility(View.GONE);
			holder.typeDetails.setVisibility(View.GONE);
		}

		// This runs after both branches above, so the icon ends up hidden at every level.
		holder.icon.setVisibility(View.GONE);
		holder.typeDetails.setText(data.getCaption());
	}

	class HolderView {
		View detailsAll;
		ImageView icon;
		LinearLayout space;
		TextView typeDetails;
	}
}

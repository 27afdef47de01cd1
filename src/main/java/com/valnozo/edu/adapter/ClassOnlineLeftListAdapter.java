/*
 * Shows the names of a ClassVideoInfo list as a left-hand menu and draws the first row
 * highlighted. Each row's views are found once at inflation and kept in a HolderView tag, along
 * with the text's original colour list, so a recycled row can be restored. getItem returns the
 * boxed position rather than the ClassVideoInfo, so callers look items up in their own list.
 */
package com.valnozo.edu.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnozo.edu.R;
import com.valnozo.edu.model.ClassVideoInfo;

import java.util.ArrayList;

public class ClassOnlineLeftListAdapter extends BaseAdapter {

	private ArrayList<ClassVideoInfo> classlist = new ArrayList<ClassVideoInfo>();
	private Context mContext;
	/**
	 * getView reassigns this on every call; the lasting per-row holder lives in the row's tag.
	 */
	private HolderView mHolderView;
	private TextView mLeftName;
	private ImageView bac;
	private LinearLayout lay;

	public ClassOnlineLeftListAdapter(ArrayList<ClassVideoInfo> list,Context context) {
	
		classlist = list;
		mContext = context;
	}

	@Override
	public int getCount() {

		return classlist.size();
	}

	@Override
	public Object getItem(int position) {

		return (Integer) position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			mHolderView = new HolderView();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.fragment_class_online_left_item, null);
			mHolderView.mLeftName = (TextView) convertView
					.findViewById(R.id.item_class_online_left_list);
			mHolderView.bac = (ImageView) convertView
					.findViewById(R.id.item_class_online_left_list_iv);
			mHolderView.lay = (LinearLayout) convertView
					.findViewById(R.id.item_class_online_left_item);
			// This is captured before any colour is set, so it holds the layout's own text
			// colours. A recycled row that once showed position 0 can then lose the blue.
			mHolderView.defaultColors = mHolderView.mLeftName.getTextColors();

			convertView.setTag(mHolderView);
		} else {
			mHolderView = (HolderView) convertView.getTag();
		}
		mHolderView.mLeftName.setText(classlist.get(position).getName());
		System.out.println("name:"+position+classlist.get(position).getName());
		
			// Only row 0 is styled as highlighted: blue text, the image shown and the
			// classist_context background. Other rows get the layout's plain look back.
			if(position==0){
				
				mHolderView.mLeftName.setTextColor(mContext
					.getResources().getColor(
										R.color.actionbar_backgroud_blue));
				
				mHolderView.bac.setVisibility(View.VISIBLE);
			
				mHolderView.lay.setBackgroundColor(
						mContext.getResources().getColor(R.color.classist_context));
				
			} else {
				mHolderView.mLeftName.setTextColor(mHolderView.defaultColors);
				mHolderView.bac.setVisibility(View.VISIBLE);
				// Clearing the background removes the classist_context colour a recycled row may
				// still carry from position 0.
				mHolderView.lay.setBackgroundDrawable(null);
			}
		
		return convertView;
	}
	class HolderView {

		TextView mLeftName;
		ImageView bac;
		LinearLayout lay;
		ColorStateList defaultColors;
	}



}

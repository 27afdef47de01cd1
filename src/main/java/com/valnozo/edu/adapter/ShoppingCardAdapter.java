/*
 * Shows shopping cart entries, one row per MyShoppingCard, bound from the card's first ClassInfo:
 * picture, course name, teacher, rating, fee and a selection checkbox. Rows are recycled through a
 * holder stored in the view tag. The checkbox always mirrors the card's select flag, whether or
 * not the card has class info.
 */
package com.valnozo.edu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valnozo.edu.R;
import com.valnozo.edu.model.ClassInfo;
import com.valnozo.edu.model.MyShoppingCard;
import com.ray.commonapi.view.HeaderView;

import java.util.ArrayList;

public class ShoppingCardAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this with the caller's list by reference.
	 */
	private ArrayList<MyShoppingCard> datas = new ArrayList<MyShoppingCard>();
	private Context mContext = null;
	/**
	 * Overwritten on each getView call and only holds the row being bound.
	 */
	private HolderView holder = null;

	public ShoppingCardAdapter(ArrayList<MyShoppingCard> mdata, Context context) {
		datas = mdata;
		mContext = context;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the card object, unlike getItemId, which returns the position.
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new HolderView();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.list_item_shopping_card, null);
			holder.chbSelect = (CheckBox) convertView
					.findViewById(R.id.chb_select);
			holder.headerView = (HeaderView) convertView
					.findViewById(R.id.header_view);
			holder.tvCourseName = (TextView) convertView
					.findViewById(R.id.tv_course_name);
			holder.tvTeacher = (TextView) convertView
					.findViewById(R.id.tv_teacher);
			holder.rbEvaluation = (RatingBar) convertView
					.findViewById(R.id.rb_evaluation);
			holder.tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}

		if (position >= 0) {
			MyShoppingCard card = datas.get(position);
			ArrayList<ClassInfo> classInfos = card.getClassInfos();
			// A card with null or empty class info clears the row's text, rating and checkbox, so a
			// recycled row does not show the previous card's content.
			if (classInfos != null && classInfos.size() > 0) {
				// Only the first class of a card is shown; any further classes in the list do not
				// appear in the row.
				ClassInfo data = classInfos.get(0);
				
				holder.headerView.setImageResource(data.getSmallPicUrl());
				holder.tvCourseName.setText(data.getName());
				holder.tvTeacher.setText(data.getTeacherName());
				if (!TextUtils.isEmpty(data.getRankPoint())) {
					// The rank is parsed as a float, so a value such as "4.5" is accepted. An
					// empty rank skips this, and the rating keeps its old value.
					holder.rbEvaluation.setRating(Float.parseFloat(data.getRankPoint()));
				}
				
				// The fee is shown exactly as the model returns it, with no formatting here.
				holder.tvMoney.setText(data.getTuitionFee());
				
				// The checkbox is read from the card on every bind, so a toggle survives scrolling
				// only if the card's own select flag is changed.
				holder.chbSelect.setChecked(card.isSelect());
			} else {
				holder.tvCourseName.setText("");
				holder.tvTeacher.setText("");
				// Setting 0 empties the stars left by a recycled row.
				holder.rbEvaluation.setRating(0);
				holder.tvMoney.setText("");
				holder.chbSelect.setChecked(card.isSelect());
			}
		}
		
		return convertView;
	}

	class HolderView {
		CheckBox chbSelect;
		HeaderView headerView;
		TextView tvCourseName;
		TextView tvTeacher;
		RatingBar rbEvaluation;
		TextView tvMoney;
	}

}

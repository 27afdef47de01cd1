/*
 * Binds a list of ClassInfo course records to rows of list_item_main_class, reusing row views
 * through a HolderView stored as each row's tag. getView fills in the name, address, distance from
 * the app's current position, start date, hours, remaining seats, fee, rating and a finished
 * badge. It sets each field's visibility from string values in the record. Each row's map area
 * gets a MapClickListener, and the holder keeps the bound ClassInfo, so a click opens
 * MainMapActivity with that record.
 */
package com.valnozo.edu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.valnozo.EducationApplication;
import com.valnozo.edu.R;
import com.valnozo.edu.activity.MainMapActivity;
import com.valnozo.edu.model.ClassInfo;
import com.ray.commonapi.view.HeaderView;

import java.util.ArrayList;

public class MainClassAdapter extends BaseAdapter {
	private ArrayList<ClassInfo> datas = new ArrayList<ClassInfo>();
	private Context mContext = null;
	/**
	 * Holds the holder of the row bound most recently; getView overwrites it on each call, so it
	 * is only meaningful within that call.
	 */
	private HolderView holder = null;

	public MainClassAdapter(ArrayList<ClassInfo> datas, Context mContext) {
		// The list is kept by reference, so getCount and getView always read the caller's current
		// list.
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
		// Row ids are simply positions.
		return position;
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means there is no reused row, so one is inflated and every child view
		// is looked up once. The views are cached in a new HolderView set as the row tag, so
		// reused rows skip findViewById.
		if (convertView == null) {
			holder = new HolderView();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.list_item_main_class, null);
			holder.headerView = (HeaderView) convertView
					.findViewById(R.id.header_view);
			holder.tvCourseName = (TextView) convertView
					.findViewById(R.id.tv_course_name);
			holder.tvAddress = (TextView) convertView
					.findViewById(R.id.tv_course_address);
			holder.tvtuitionFee = (TextView) convertView
					.findViewById(R.id.course_price_num);
			holder.rbEvaluation = (RatingBar) convertView
					.findViewById(R.id.rb_evaluation);
			holder.tvDistance = (TextView) convertView
					.findViewById(R.id.tv_distance);
			holder.tvStartDate = (TextView) convertView
					.findViewById(R.id.tv_class_time_begin);
			holder.tvEndDate = (TextView) convertView
					.findViewById(R.id.tv_class_time_over);
			holder.tvCourseHour = (TextView) convertView
					.findViewById(R.id.tv_class_hour);
			holder.tvRemainNum = (TextView) convertView
					.findViewById(R.id.only_remain);
			holder.tvPrice = (TextView) convertView
					.findViewById(R.id.course_price);
			holder.tvPriceNum = (TextView) convertView
					.findViewById(R.id.price_num_yuan);
			holder.tvEnroll = (TextView) convertView
					.findViewById(R.id.tv_class_enroll);
			holder.ivMap = (ImageView) convertView
					.findViewById(R.id.iv_distance_map);
			holder.tvDivider = (TextView) convertView
					.findViewById(R.id.tv_divider);
			holder.rlMap = (RelativeLayout) convertView
					.findViewById(R.id.ll_map);
			holder.had_full = (TextView) convertView
					.findViewById(R.id.have_fulled);
			holder.jin = (TextView) convertView.findViewById(R.id.have_remain);
			holder.ge = (TextView) convertView
					.findViewById(R.id.course_remain_num);
			holder.couse_type = (TextView) convertView
					.findViewById(R.id.tv_course_name01);

			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		if (position >= 0) {
			ClassInfo data = datas.get(position);
			holder.headerView.setImageResource(data.getSmallPicUrl());
			holder.tvCourseName.setText(data.getName());
			// DistanceUtil gives meters between the app's current position and the course.
			// Dividing by 1000 with one decimal shows kilometers, e.g. 2345 m becomes "2.3 ".
			double distance = DistanceUtil.getDistance(
					EducationApplication.getCurrentPosition(),
					new LatLng(data.getLatitude(), data.getLongitude()));
			holder.tvDistance.setText(String.format("%.1f ", distance / 1000));
			holder.tvAddress.setText(data.getAddress());

			// Drops the first five characters, so a "yyyy-MM-dd" start date is shown as "MM-dd".
			String startDate = data.getStartDate().substring(5);
			holder.tvStartDate.setText(startDate + "开课");
			holder.tvCourseHour.setText(data.getCourseHours() + "课时");
			// A remaining count of the literal text "null" or "0" hides the count and shows the
			// full label; any other value is shown after the "remaining" prefix. Both branches set
			// both views because rows are reused.
			if (data.getRemainNum().equals("null")
					|| data.getRemainNum().equals("0")) {

				holder.tvRemainNum.setText("0");
				holder.tvRemainNum.setVisibility(View.GONE);
				holder.had_full.setVisibility(View.VISIBLE);
			} else {
				holder.tvRemainNum.setText("剩余 " + data.getRemainNum());
				holder.had_full.setVisibility(View.GONE);
				holder.tvRemainNum.setVisibility(View.VISIBLE);
			}
			// Only the exact string "0.00" counts as free, shown in green; "0" or "0.0" take the
			// paid branch.
			if (data.getTuitionFee().equals("0.00")) {
				holder.tvtuitionFee.setText("免费");
				holder.tvtuitionFee.setVisibility(View.VISIBLE);
				holder.tvtuitionFee.setTextColor(Color.rgb(15, 201, 144));
				holder.tvPriceNum.setVisibility(View.GONE);
				// Status "3" shows the ic_have_finished01 badge and hides the remaining count.
				// This branch already has fee "0.00", so the nested check matches and restores the
				// free label and green colour after the "￥" text set just above.
				if ("3".equals(data.getStatus())) {
					holder.tvtuitionFee.setTextColor(mContext.getResources()
							.getColor(R.color.dkgray));
					holder.tvtuitionFee.setText("￥" + data.getTuitionFee());
					holder.tvEnroll
							.setBackgroundResource(R.drawable.ic_have_finished01);
					holder.tvEnroll.setVisibility(View.VISIBLE);
					holder.tvPriceNum.setVisibility(View.INVISIBLE);
					holder.tvRemainNum.setVisibility(View.GONE);
					if (data.getTuitionFee().equals("0.00")) {
						holder.tvtuitionFee.setVisibility(View.VISIBLE);
						holder.tvtuitionFee.setText("免费");
						holder.tvtuitionFee.setTextColor(Color
								.rgb(15, 201, 144));
					}
				} else {
					// Other statuses hide the badge with INVISIBLE, which keeps its layout space.
					holder.tvEnroll.setVisibility(View.INVISIBLE);
				}
			} else {
				// Paid course: the fee is red with a gray currency sign; status "3" turns it dark
				// gray and shows the finished badge.
				holder.tvPrice.setText("￥");
				holder.tvPrice.setTextColor(0xff808080);
				holder.tvtuitionFee.setText("￥ " + data.getTuitionFee());
				holder.tvtuitionFee.setVisibility(View.VISIBLE);
				holder.tvtuitionFee.setTextColor(0xffff634d);
				holder.tvPriceNum.setVisibility(View.INVISIBLE);
				if ("3".equals(data.getStatus())) {
					holder.tvtuitionFee.setTextColor(mContext.getResources()
							.getColor(R.color.dkgray));
					holder.tvtuitionFee.setText("￥" + data.getTuitionFee());
					holder.tvEnroll
							.setBackgroundResource(R.drawable.ic_have_finished01);
					holder.tvEnroll.setVisibility(View.VISIBLE);
					holder.tvPriceNum.setVisibility(View.INVISIBLE);
					holder.tvRemainNum.setVisibility(View.GONE);
					if (data.getTuitionFee().equals("0.00")) {
						holder.tvtuitionFee.setVisibility(View.GONE);
					} else {
						holder.tvtuitionFee.setVisibility(View.VISIBLE);
					}
				} else {
					holder.tvEnroll.setVisibility(View.INVISIBLE);
				}
			}
			// 学费为"none"时不显示学费
			if (data.getTuitionFee().equals("none")) {
				holder.tvtuitionFee.setVisibility(View.GONE);
			}
			// A non-empty rank point must parse as a float; an empty or null one sets zero, so a
			// reused row does not keep the previous rating.
			if (!TextUtils.isEmpty(data.getRankPoint())) {
				holder.rbEvaluation.setRating(Float
						.parseFloat(data.getRankPoint()));
			} else {
				holder.rbEvaluation.setRating(0f);
			}
			// The tag and classInfo are refreshed on every bind, so a click on a reused row opens
			// the record bound now.
			holder.rlMap.setOnClickListener(new MapClickListener());
			holder.rlMap.setTag(holder);
			holder.classInfo = data;
		}
		return convertView;
	}

	class HolderView {
		HeaderView headerView;
		TextView couse_type;
		TextView had_full;
		TextView tvtuitionFee;
		TextView tvCourseName;
		TextView tvDistance;
		RatingBar rbEvaluation;
		TextView tvAddress;
		TextView tvEndDate;
		TextView tvStartDate;
		TextView tvCourseHour;
		TextView tvPriceNum;
		TextView tvRemainNum;
		TextView tvPrice;
		TextView tvEnroll;
		TextView jin;
		TextView ge;
		ImageView ivMap;
		TextView tvDivider;
		RelativeLayout rlMap;
		ClassInfo classInfo;

	}

	/**
	 * Reads the holder from the clicked view's tag set in getView and passes its ClassInfo to
	 * MainMapActivity under "KEY_MAP_INFO"; putSerializable requires ClassInfo to be Serializable.
	 */
	private class MapClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			HolderView holder = (HolderView) v.getTag();
			ClassInfo class1 = new ClassInfo();
			class1 = holder.classInfo;
			Bundle bundle = new Bundle();
			bundle.putSerializable("KEY_MAP_INFO", class1);
			MainMapActivity.startActivity(mContext, bundle);
		}
	}
}

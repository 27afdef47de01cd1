/*
 * Binds each IndexClassInfo in the list to a row of the home course list, showing its picture,
 * name, distance from the user's current position, address, start date, hours, remaining places,
 * fee and rating. getView inflates a row only when none is recycled, caches its child views in a
 * HolderView stored as the view's tag, and then rebinds every field on each call. Clicking a row
 * opens the course details screen with the course id, and clicking its map area builds a ClassInfo
 * from the row's data and opens the map screen.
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
import com.valnozo.edu.activity.DetailsActivity;
import com.valnozo.edu.activity.MainMapActivity;
import com.valnozo.edu.model.ClassInfo;
import com.valnozo.edu.model.IndexClassInfo;
import com.ray.commonapi.view.HeaderView;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * 主页课程列表数据适配器
 */
public class IndexClassAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this list with the caller's own list reference, so the count and
	 * positions always follow that list.
	 */
	private ArrayList<IndexClassInfo> datas = new ArrayList<IndexClassInfo>();

	private Context mContext = null;
	/**
	 * Reassigned on every getView call, so it only refers to the row being bound during that call;
	 * click listeners read their holder from view tags instead.
	 */
	private HolderView holder = null;
	
	private FinalBitmap finalBitmap;
	
	public IndexClassAdapter(ArrayList<IndexClassInfo> datas, Context mContext) {
		this.datas = datas;
		this.mContext = mContext;
		// One FinalBitmap is created per adapter and reused for every image load made through
		// setImageResource.
		finalBitmap = FinalBitmap.create(mContext);
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int arg0) {
		return datas.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	/**
	 * Sets the failure and loading placeholders before each display call, then loads url into
	 * iv_header.
	 */
	public void setImageResource(String url, ImageView iv_header) {

		finalBitmap.configLoadfailImage(R.drawable.ic_image_faild);
		finalBitmap.configLoadingImage(R.drawable.ic_image_default);
		finalBitmap.display(iv_header, url);

	}
	
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View v, ViewGroup arg2) {

		// A null v means there is no recycled row: the layout is inflated and its children looked
		// up once, then the holder is stored as the tag so recycled rows skip these lookups.
		if (v == null) {

			holder = new HolderView();
			v = LayoutInflater.from(mContext).inflate(
					R.layout.list_item_main_class, null);
			holder.headerView = (HeaderView) v.findViewById(R.id.header_view);
			holder.tvCourseName = (TextView) v
					.findViewById(R.id.tv_course_name);

			holder.tvAddress = (TextView) v
					.findViewById(R.id.tv_course_address);
			holder.tvtuitionFee = (TextView) v.findViewById(R.id.course_price_num);
			holder.rbEvaluation = (RatingBar) v
					.findViewById(R.id.rb_evaluation);
			holder.tvDistance = (TextView) v.findViewById(R.id.tv_distance);
			holder.tvStartDate = (TextView) v
					.findViewById(R.id.tv_class_time_begin);
			holder.tvEndDate = (TextView) v
					.findViewById(R.id.tv_class_time_over);
			holder.tvCourseHour = (TextView) v.findViewById(R.id.tv_class_hour);
			holder.tvRemainNum = (TextView) v.findViewById(R.id.only_remain);
			holder.tvPrice = (TextView) v.findViewById(R.id.course_price);
			holder.tvPriceNum = (TextView) v.findViewById(R.id.price_num_yuan);
			holder.tvEnroll = (TextView) v.findViewById(R.id.tv_class_enroll);
			holder.ivMap = (ImageView) v.findViewById(R.id.iv_distance_map);
			holder.rlMap = (RelativeLayout) v.findViewById(R.id.ll_map);
			holder.had_full = (TextView)v.findViewById(R.id.have_fulled);
			holder.haveRemain = (TextView)v.findViewById(R.id.have_remain);
			holder.courseRemainNum = (TextView)v.findViewById(R.id.course_remain_num);
			holder.couse_type = (TextView)v.findViewById(R.id.tv_course_name01);
			v.setTag(holder);
		} else {
			holder = (HolderView) v.getTag();
		}

		IndexClassInfo data = datas.get(position);
		holder.headerView.setImageResource(data.getSmallPicUrl());
		holder.tvCourseName.setText(data.getName());
		// The index id is stored as the name's tag so the row click listener can read it at click
		// time.
		holder.tvCourseName.setTag(data.getIndexId());
		
		// Distance in metres between the app's current position and the course; it is divided by
		// 1000 and shown with one decimal, so 1500 m shows as "1.5 ".
		double distance = DistanceUtil.getDistance(
				EducationApplication.getCurrentPosition(), new LatLng(data
						.getLatitude(), data.getLongitude()));
		holder.tvDistance.setText(String.format("%.1f ", distance / 1000));
		holder.tvAddress.setText(data.getAddress());
		
		
		// Drops the first five characters, so a start date in yyyy-MM-dd form shows as MM-dd; a
		// string shorter than five characters throws.
		String str = data.getStartDate().substring(5);
		holder.tvStartDate.setText(str +"开课");
		holder.tvCourseHour.setText(data.getCourseHours() + "课时");

		// The text "null" or "0" counts as full: the count is hidden and the full label shown.
		// Both branches set both views because a recycled row keeps the previous row's visibility.
		if(data.getRemainNum().equals("null") || data.getRemainNum().equals("0")){
			holder.tvRemainNum.setVisibility(View.GONE);
			holder.had_full.setVisibility(View.VISIBLE);
			
		}else{
			holder.tvRemainNum.setText("剩余 " + data.getRemainNum());
			holder.had_full.setVisibility(View.GONE);
			holder.tvRemainNum.setVisibility(View.VISIBLE);
			
		}
		// Only the exact text "0.00" is shown as free in green; "0" or "0.0" take the priced
		// branch and show with the currency sign.
		if ("0.00".equals(data.getTuitionFee())) {

			holder.tvtuitionFee.setText("免费");
			holder.tvtuitionFee.setVisibility(View.VISIBLE);
			holder.tvtuitionFee.setTextColor(android.graphics.Color.rgb(15, 201, 144));
			holder.tvPriceNum.setVisibility(View.GONE);
		} else {
			holder.tvPrice.setText("￥");
			holder.tvPrice.setTextColor(0xFF808080);
			holder.tvtuitionFee.setText("￥" + data.getTuitionFee());
			holder.tvtuitionFee.setVisibility(View.VISIBLE);
			holder.tvtuitionFee.setTextColor(0xFFFF634D);
			holder.tvPriceNum.setVisibility(View.INVISIBLE);
			
			if("3".equals(data.getStatus())){
				
				holder.tvtuitionFee.setTextColor(R.color.dkgray);
				holder.tvtuitionFee.setText("￥" + data.getTuitionFee());
				holder.tvtuitionFee.setVisibility(View.VISIBLE);
				holder.tvPriceNum.setVisibility(View.INVISIBLE);
				
			}
			
			String aa = data.getTuitionFee().toString();
			int n = 2;
			aa.substring(aa.length()-n);
			holder.tvPriceNum.setVisibility(View.INVISIBLE);
		}

		// Runs after the fee branches, so a "none" fee hides the fee text whichever branch set it,
		// unless the status "3" block below shows it again.
		if(data.getTuitionFee().equals("none")){
			holder.tvtuitionFee.setVisibility(View.GONE);
		}
		// An empty rank clears the rating. Non-numeric text throws
		// NumberFormatException.
		if (!TextUtils.isEmpty(data.getRankPoint())) {
			holder.rbEvaluation.setRating(Float.parseFloat(data.getRankPoint()));
		} else {
			holder.rbEvaluation.setRating(0);
		}
		
		// This runs last among the fee settings. For status "3" it replaces the fee text and
		// colour and hides the remaining count. Any other status shows the layout's plain enrol
		// label, so a recycled row loses the finished background.
		if("3".equals(data.getStatus())){
			holder.tvtuitionFee.setVisibility(View.VISIBLE);
			holder.tvtuitionFee.setText("免费");
			holder.tvtuitionFee.setTextColor(android.graphics.Color.rgb(15, 201, 144));
			holder.tvRemainNum.setVisibility(View.GONE);
			holder.tvEnroll.setBackgroundResource(R.drawable.ic_have_finished01);
		} else {
			holder.tvEnroll.setBackgroundResource(0);
		}
		

		// A new listener is set on every bind; it reads the holder from the row's tag when
		// clicked, so a recycled row opens the course bound to it last.
		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				HolderView holder = (HolderView) v.getTag();
				String classId = (String) holder.tvCourseName.getTag();

				Bundle bundle = new Bundle();
				bundle.putSerializable("KEY_COURSE_ID", classId);
				bundle.putString("KEY_FRAGMENT",
						"FRAGMENT_CLASS_DETAILS");
				DetailsActivity.startActivity(mContext, bundle);
			}
		});
		// The map area's tag holds the holder, whose indexClassInfo is set just below, so the
		// listener sees the current row's data at click time.
		holder.rlMap.setOnClickListener(new MapClickListener());

		holder.rlMap.setTag(holder);
				holder.indexClassInfo = data;
		return v;
	}

	/**
	 * Caches one row's child views plus the IndexClassInfo last bound to it, which the map
	 * listener reads.
	 */
	class HolderView {
		HeaderView headerView;
		TextView tvCourseName;
		TextView tvAddress;
		TextView tvtuitionFee;
		RatingBar rbEvaluation;
		TextView tvDistance;
		TextView tvStartDate;
		TextView tvEndDate;
		TextView tvCourseHour;
		TextView tvRemainNum;
		TextView tvPrice;
		TextView tvPriceNum;
		TextView tvEnroll;
		ImageView ivMap;
		RelativeLayout rlMap;
		TextView had_full;
		TextView haveRemain;
		TextView courseRemainNum;
		TextView couse_type;
		IndexClassInfo indexClassInfo;
			
	}
	
	/**
	 * Copies address, id, coordinates, name and rank from the row's IndexClassInfo into a new
	 * ClassInfo and passes it to the map screen as a serializable bundle extra.
	 */
	private class MapClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			HolderView holder = (HolderView) v.getTag();

			ClassInfo classInfo = new ClassInfo();
			IndexClassInfo indexClassInfo = new IndexClassInfo();
			indexClassInfo = holder.indexClassInfo;
			classInfo.setAddress(indexClassInfo.getAddress());
			classInfo.setId(indexClassInfo.getIndexId());
			classInfo.setLongitude(indexClassInfo.getLongitude());
			classInfo.setLatitude(indexClassInfo.getLatitude());
			classInfo.setName(indexClassInfo.getName());
			classInfo.setRankPoint(indexClassInfo.getRankPoint());

			Bundle bundle = new Bundle();
			bundle.putSerializable("KEY_MAP_INFO", classInfo);
			MainMapActivity.startActivity(mContext, bundle);

				}
		
		
	}
	
}

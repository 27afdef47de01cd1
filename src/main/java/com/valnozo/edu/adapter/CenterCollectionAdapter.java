/*
 * Binds a user's saved courses to list rows: picture, name, distance from the current location,
 * address, dates, hours, remaining places or a full label, price or a free label, rating and
 * enrolment status. Tapping a row's map area copies the item's location fields into a ClassInfo
 * and opens the map screen with it. Tapping the delete label calls the listener given to
 * setOnClickListener, which finds the item from the position stored in the label's tag. That
 * listener is attached during getView, so it must be set before rows are bound, or the list must
 * be refreshed afterwards.
 */
package com.valnozo.edu.adapter;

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
import com.valnozo.edu.model.MyCollection;
import com.ray.commonapi.view.HeaderView;

import java.util.ArrayList;

public class CenterCollectionAdapter extends BaseAdapter {

    private ArrayList<MyCollection> datas = new ArrayList<MyCollection>();
    private Context mContext = null;
    private HolderView holder = null;
    /**
     * Passed by the owner and attached to each row's delete label; the adapter does not handle the
     * deletion itself.
     */
    private View.OnClickListener onClickListener;

    public CenterCollectionAdapter(ArrayList<MyCollection> datas, Context context) {
        this.datas = datas;
        mContext = context;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getItemId, this returns the record itself.
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        if (view == null) {
            holder = new HolderView();
            // 创建列表
            view = LayoutInflater.from(mContext).inflate(R.layout.list_item_center_collection, null);

            // 网络图片
            holder.headerView = (HeaderView) view.findViewById(R.id.header_view);

            // 课程名
            holder.tvCourseName = (TextView) view.findViewById(R.id.tv_course_name);

            holder.tvAddress = (TextView) view.findViewById(R.id.tv_course_address);
            // 费用
            holder.tvtuitionFee = (TextView) view.findViewById(R.id.course_price_num);
            // 评分
            holder.rbEvaluation = (RatingBar) view.findViewById(R.id.rb_evaluation);
            // 距离
            holder.tvDistance = (TextView) view.findViewById(R.id.tv_distance);
            // 课程开始日期
            holder.tvStartDate = (TextView) view.findViewById(R.id.tv_class_time_begin);
            // 课程结束日期
            holder.tvEndDate = (TextView) view.findViewById(R.id.tv_class_time_over);
            // 课时
            holder.tvCourseHour = (TextView) view.findViewById(R.id.tv_class_hour);
            // 剩余名额
            holder.tvRemainNum = (TextView) view.findViewById(R.id.only_remain);
            holder.tvPrice = (TextView) view.findViewById(R.id.course_price);
            holder.tvPriceNum = (TextView) view.findViewById(R.id.price_num_yuan);
            holder.tvEnroll = (TextView) view.findViewById(R.id.tv_class_enroll);
            holder.had_full = (TextView) view.findViewById(R.id.have_fulled);
            holder.jin = (TextView) view.findViewById(R.id.have_remain);
            holder.ge = (TextView) view.findViewById(R.id.course_remain_num);
            // 地图
            holder.ivMap = (ImageView) view.findViewById(R.id.iv_distance_map);
            // 费用标识
            holder.tvDivider = (TextView) view.findViewById(R.id.tv_divider);
            holder.rlMap = (RelativeLayout) view.findViewById(R.id.ll_map);
            holder.tvDeleteCollection = (TextView) view.findViewById(R.id.delete_collection);
            view.setTag(holder);
        } else {
            holder = (HolderView) view.getTag();
        }
        if (position >= 0) {
            MyCollection data = datas.get(position);
            holder.headerView.setImageResource(data.getSmallPicUrl());

            holder.tvCourseName.setText(data.getName());

            // The current position comes from the application, and the course position comes from
            // the item's latitude and longitude.
            double distance = DistanceUtil.getDistance(EducationApplication.getCurrentPosition(), new LatLng(data
                    .getLatitude(), data.getLongitude()));

            // The distance is treated as metres: divided by 1000 and shown with one decimal, e.g.
            // 2345 becomes "2.3 ". The decimal separator follows the default locale.
            holder.tvDistance.setText(String.format("%.1f ", distance / 1000));
            holder.tvAddress.setText(data.getAddress());

            // 开课及结束时间
            holder.tvStartDate.setText(data.getStartDate());
            holder.tvEndDate.setText(data.getEndDate());

            // 课时
            holder.tvCourseHour.setText(data.getCourseHours());

            // 价格
            holder.tvDivider.setVisibility(View.VISIBLE);

            // The remaining count arrives as text, so the literal "null" and "0" both mean no
            // places left: the count and its surrounding labels are hidden and the full label is
            // shown.
            if (data.getRemainNum().equals("null") || data.getRemainNum().equals("0")) {
                holder.tvRemainNum.setText("0");
                holder.tvRemainNum.setVisibility(View.GONE);
                holder.jin.setVisibility(View.GONE);
                holder.ge.setVisibility(View.GONE);
                holder.had_full.setVisibility(View.VISIBLE);
            } else {
                holder.tvRemainNum.setText(data.getRemainNum());
                holder.had_full.setVisibility(View.GONE);
                holder.tvRemainNum.setVisibility(View.VISIBLE);
                holder.jin.setVisibility(View.VISIBLE);
                holder.ge.setVisibility(View.VISIBLE);
            }
            // Only the exact text "0.00" counts as free: the label turns teal at size 20 and the
            // fee and unit are hidden. Any other fee gets the grey "价格：" label at size 12 with the
            // fee and unit shown.
            if (data.getTuitionFee().equals("0.00")) {
                holder.tvPrice.setText("免费课程");
                holder.tvPrice.setTextColor(Color.parseColor("#65D3C8"));
                holder.tvPrice.setTextSize(20);
                holder.tvtuitionFee.setVisibility(View.GONE);
                holder.tvPriceNum.setVisibility(View.GONE);
            } else {
                holder.tvPrice.setText("价格：");
                holder.tvPrice.setTextColor(Color.parseColor("#808080"));
                holder.tvPrice.setTextSize(12);
                holder.tvtuitionFee.setText(data.getTuitionFee());
                holder.tvtuitionFee.setVisibility(View.VISIBLE);
                holder.tvPriceNum.setVisibility(View.VISIBLE);
            }
            // Runs after the price branch, so a fee of "none" hides only the number while the
            // label and unit stay visible.
            if (data.getTuitionFee().equals("none")) {
                holder.tvtuitionFee.setVisibility(View.GONE);
            }
            // 评分
            if (!TextUtils.isEmpty(data.getRankPoint())) {
                holder.rbEvaluation.setRating(Float.parseFloat(data.getRankPoint()));
            } else {
                holder.rbEvaluation.setRating(0);
            }

            // Statuses "1" and "2" share a drawable. Any other status shows the layout's plain
            // label, so a recycled row loses the previous item's background.
            if ("3".equals(data.getUserStatus())) {
                // Status "3" means already enrolled.
                holder.tvEnroll.setBackgroundResource(R.drawable.ic_have_enroll);// 当前显示的是已报名背景图
            } else if ("2".equals(data.getUserStatus())) {
                holder.tvEnroll.setBackgroundResource(R.drawable.ic_going_enroll);
            } else if ("1".equals(data.getUserStatus())) {
                holder.tvEnroll.setBackgroundResource(R.drawable.ic_going_enroll);
            } else {
                holder.tvEnroll.setBackgroundResource(0);
            }
            // The holder is the click tag, and its myCollection is refreshed on each bind, so a
            // tap on a recycled row reads the item now shown, not the one it was first built for.
            holder.rlMap.setOnClickListener(new MapClickListener());
            holder.rlMap.setTag(holder);
            holder.myCollection = data;

            // The delete listener reads this tag to find the item, so it is reset on every bind.
            holder.tvDeleteCollection.setTag(position);
            holder.tvDeleteCollection.setOnClickListener(onClickListener);
        }
        return view;
    }

    /**
     * Copies the item's address, id, coordinates, name and rank into a new ClassInfo and passes it
     * to MainMapActivity under the key "KEY_MAP_INFO"; other ClassInfo fields are left unset.
     */
    private class MapClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            HolderView holder = (HolderView) v.getTag();
            MyCollection myCollection = holder.myCollection;
            ClassInfo classInfo = new ClassInfo();
            classInfo.setAddress(myCollection.getAddress());
            classInfo.setId(myCollection.getId());
            classInfo.setLongitude(myCollection.getLongitude());
            classInfo.setLatitude(myCollection.getLatitude());
            classInfo.setName(myCollection.getName());
            classInfo.setRankPoint(myCollection.getRankPoint());
            Bundle bundle = new Bundle();
            bundle.putSerializable("KEY_MAP_INFO", classInfo);
            MainMapActivity.startActivity(mContext, bundle);
        }

    }

    /**
     * One per inflated row, stored as its tag; myCollection holds the item bound last so
     * MapClickListener can read it when the map area is tapped.
     */
    class HolderView {
        HeaderView headerView;
        TextView tvRemainNum;
        TextView tvCourseName;
        TextView tvAddress;
        TextView tvPrice;
        TextView tvtuitionFee;
        TextView tvPriceNum;
        TextView tvCourseHour;
        TextView tvEnroll;
        RatingBar rbEvaluation;
        TextView tvDistance;
        ImageView ivMap;
        TextView tvStartDate;
        TextView tvEndDate;
        TextView tvDivider;
        TextView had_full;
        TextView jin;
        TextView ge;
        MyCollection myCollection;
        RelativeLayout rlMap;
        TextView tvDeleteCollection;
    }

}

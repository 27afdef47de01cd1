/*
 * Lists a user's booked classes, one row per MyClassInfo with name, address, date, weekday, and
 * start and end times cut from the date strings. Each row's map icon carries its MyClassInfo as a
 * tag. MapClickListener turns that into a ClassInfo and opens MainMapActivity with it.
 */
package com.valnozo.edu.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnozo.edu.R;
import com.valnozo.edu.activity.MainMapActivity;
import com.valnozo.edu.model.ClassInfo;
import com.valnozo.edu.model.MyClassInfo;

import java.util.ArrayList;

public class CenterCourseAdapter extends BaseAdapter {

  private ArrayList<MyClassInfo> datas = new ArrayList<MyClassInfo>();
  private Context mContext = null;
  private HolderView holder = null;
  private View.OnClickListener onMapClickListener;

  public CenterCourseAdapter(ArrayList<MyClassInfo> datas, Context mContext) {
    this.datas = datas;
    this.mContext = mContext;
  }

  public void setOnMapClickListener(View.OnClickListener onMapClickListener) {
    this.onMapClickListener = onMapClickListener;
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
  public View getView(int position, View view, ViewGroup parent) {
    if (view == null) {
      holder = new HolderView();
      view = LayoutInflater.from(mContext).inflate(R.layout.list_item_center_myclass, null);
      holder.tvCourseName = (TextView) view.findViewById(R.id.tv_course_name);
      holder.tvAddress = (TextView) view.findViewById(R.id.tv_address);
      holder.tvStartDate = (TextView) view.findViewById(R.id.tv_class_time_begin);
      holder.tvEndDate = (TextView) view.findViewById(R.id.tv_class_time_end);
      holder.tvDate = (TextView) view.findViewById(R.id.tv_course_date);
      holder.tvWeek = (TextView) view.findViewById(R.id.tv_week);

      holder.ivMap = (ImageView) view.findViewById(R.id.iv_distance_map);
      view.setTag(holder);
    } else {
      holder = (HolderView) view.getTag();
    }
    MyClassInfo data = datas.get(position);
    holder.tvCourseName.setText(data.getName());
    holder.tvAddress.setText(data.getAddress());
    // Characters 11 to 16 of a "yyyy-MM-dd HH:mm..." value give the clock time "HH:mm"; a string
    // shorter than 16 characters throws here.
    holder.tvStartDate.setText(data.getStartDate().subSequence(11, 16));

    // The first 10 characters give the "yyyy-MM-dd" day.
    holder.tvDate.setText(data.getStartDate().subSequence(0, 10));
    holder.tvWeek.setText("/" + data.getDays());

    holder.tvEndDate.setText(data.getEndDate().subSequence(11, 16));
    // 添加地图
    holder.ivMap.setTag(data);
    holder.ivMap.setOnClickListener(new MapClickListener());
    return view;
  }

  /**
   * Per-row view references kept in the row's tag so recycled rows skip the lookups.
   */
  class HolderView {

    TextView tvCourseName, tvAddress, tvWeek;
    TextView tvStartDate, tvEndDate, tvDate;
    ImageView ivMap;
    MyClassInfo indexClassInfo;
  }

  /**
   * Copies address, name, id and coordinates from the tapped row's MyClassInfo into a new
   * ClassInfo, with rankPoint fixed at "1". It then passes that ClassInfo to MainMapActivity in a
   * Bundle under "KEY_MAP_INFO".
   */
  private class MapClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
      ClassInfo classInfo = new ClassInfo();
      MyClassInfo indexClassInfo = (MyClassInfo) v.getTag();
      classInfo.setAddress(indexClassInfo.getAddress());
      classInfo.setName(indexClassInfo.getName());
      classInfo.setRankPoint("1");
      classInfo.setId(indexClassInfo.getId());
      classInfo.setLongitude(indexClassInfo.getLongitude());
      classInfo.setLatitude(indexClassInfo.getLatitude());
      Bundle bundle = new Bundle();
      bundle.putSerializable("KEY_MAP_INFO", classInfo);
      MainMapActivity.startActivity(mContext, bundle);
    }
  }
}

/*
 * Lists the sections of the first course in datas, numbering them, greying out those whose end
 * time has passed, and showing each section's date and time range. The constructor pulls the
 * section list from datas.get(0), so datas must hold at least one course, and every count, item
 * and row comes from that list. Each row's intro-video button is tagged with the first course's
 * brief video and uses the listener set by setOnClickListener.
 */
package com.valnozo.edu.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnozo.edu.R;
import com.valnozo.edu.model.CourseInfo;
import com.valnozo.edu.model.CourseSection;
import com.valnozo.edu.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class ClassCourseDetailsAdapter extends BaseAdapter {

  private ArrayList<CourseInfo> datas = new ArrayList<CourseInfo>();
  private Context mContext = null;
  private View.OnClickListener onClickListener;
  private HolderView mViewHodler;
  private List<View> viewList = new ArrayList<View>();
  private List<CourseSection> sectionList;

  public void setOnClickListener(View.OnClickListener onClickListener) {
    this.onClickListener = onClickListener;
  }

  public ClassCourseDetailsAdapter(ArrayList<CourseInfo> datas, Context mContext) {
    // An empty datas list throws here.
    this.sectionList = datas.get(0).getCourseSection();
    this.datas = datas;
    this.mContext = mContext;

  }

  @Override
  public int getCount() {

    return sectionList.size();
  }

  @Override
  public Object getItem(int position) {

    return sectionList.get(position);
  }

  @Override
  public long getItemId(int position) {

    return position;
  }

  @Override
  public View getView(int position, View v, ViewGroup parent) {
    if (v == null) {
      LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      v = vi.inflate(R.layout.list_item_classinfo, null);
      mViewHodler = new HolderView();
      mViewHodler.tvSTime = (TextView) v.findViewById(R.id.mKechengTime);
      mViewHodler.name = (TextView) v.findViewById(R.id.mKechengName);
      mViewHodler.tvCount = (TextView) v.findViewById(R.id.textView1);
      mViewHodler.tvOver = (TextView) v.findViewById(R.id.mOver);
      mViewHodler.mImgFile = (ImageView) v.findViewById(R.id.imageView1);
      mViewHodler.tvText = (TextView) v.findViewById(R.id.text);
      // Default text colours are captured once per inflated row so the grey used for past sections
      // can be undone when the row is recycled for an upcoming one.
      mViewHodler.nameColors = mViewHodler.name.getTextColors();
      mViewHodler.sTimeColors = mViewHodler.tvSTime.getTextColors();
      v.setTag(mViewHodler);
    } else {
      mViewHodler = (HolderView) v.getTag();
    }
    CourseSection cs = sectionList.get(position);
    // Two-digit numbering from 1: position 0 shows "01", position 9 shows "10".
    String str = (position + 1) < 10 ? "0" + (position + 1) : "" + (position + 1);
    if (position == 0)
      mViewHodler.tvText.setVisibility(View.VISIBLE);
    else
      mViewHodler.tvText.setVisibility(View.GONE);

    // Strips "-", " " and ":" so an end time like "yyyy-MM-dd HH:mm" becomes the digits
    // "yyyyMMddHHmm". These digits are parsed as a number and compared with the number from
    // GsonUtil.time(), and the larger value is taken as the later one.
    String time = cs.getEndTime().replace("-", "").replace(" ", "").replace(":", "");
    double it1 = Double.parseDouble(GsonUtil.time());
    double it2 = Double.parseDouble(time);

    // A past section shows the "over" label, the faded file icon, and both texts in grey (186,
    // 186, 186).
    if (it1 > it2) {
      mViewHodler.tvOver.setVisibility(View.VISIBLE);
      mViewHodler.mImgFile.setBackgroundResource(R.drawable.ic_fileno);
      mViewHodler.name.setTextColor(Color.rgb(186, 186, 186));
      mViewHodler.tvSTime.setTextColor(Color.rgb(186, 186, 186));
    } else {
      mViewHodler.mImgFile.setBackgroundResource(R.drawable.ic_file);
      mViewHodler.tvOver.setVisibility(View.GONE);
      mViewHodler.name.setTextColor(mViewHodler.nameColors);
      mViewHodler.tvSTime.setTextColor(mViewHodler.sTimeColors);
    }

    String str1 = cs.getStartTime();
    // Characters 5 to 7 and 8 to 10 are month and day, labelled with "月" (month) and "日" (day).
    // substring(10) keeps everything from the space before the time, so "yyyy-MM-dd HH:mm" gives
    // "MM月dd日" followed by three spaces and "HH:mm".
    String reslt = str1.substring(5, 7) + "月" + str1.substring(8, 10) + "日 " + " " + str1.substring(10);
    mViewHodler.tvCount.setText(str);
    mViewHodler.name.setText(cs.getSectionName());
    // The end part likewise keeps everything from index 10 of the end time, joined to the start
    // with "~".
    mViewHodler.tvSTime.setText(reslt + "~" + cs.getEndTime().substring(10));
    // 介绍视频按钮带第一门课程的视频地址
    v.findViewById(R.id.ib_video_intro).setTag(datas.get(0).getBriefVideo());
    // Looked up by id on each bind rather than held in the holder; all rows share onClickListener
    // and the same tag.
    v.findViewById(R.id.ib_video_intro).setOnClickListener(onClickListener);

    return v;

  }

  class HolderView {

    TextView tvSTime, name, tvCount, tvOver, tvText;
    ImageView mImgFile;
    ColorStateList nameColors, sTimeColors;
  }

}

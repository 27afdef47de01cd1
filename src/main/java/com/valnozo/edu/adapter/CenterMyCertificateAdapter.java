/*
 * Shows the user's certificates, each row with its name, number and a picture loaded from its URL
 * by FinalBitmap. Row views are found once per inflated row and kept in a HolderView in the view
 * tag.
 */
package com.valnozo.edu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnozo.edu.R;
import com.valnozo.edu.model.CenterMyCertificateInfo;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class CenterMyCertificateAdapter extends BaseAdapter {

  private List<CenterMyCertificateInfo> mDataList = new ArrayList<CenterMyCertificateInfo>();
  private Context mContext;
  private HolderView holder;
  FinalBitmap finalBitmap;

  public CenterMyCertificateAdapter(Context context, List<CenterMyCertificateInfo> mList) {
    this.mContext = context;
    this.mDataList = mList;
  }

  @Override
  public int getCount() {
    return mDataList.size();
  }

  @Override
  public Object getItem(int position) {
    // Returns the position itself rather than the certificate, the same value getItemId gives.
    return position;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View view, ViewGroup parent) {
    if (view == null) {
      holder = new HolderView();
      view = LayoutInflater.from(mContext).inflate(R.layout.list_item_center_my_certificate, null);
      holder.name = (TextView) view.findViewById(R.id.my_certificate_name);
      holder.num = (TextView) view.findViewById(R.id.my_certificate_num);
      holder.iv = (ImageView) view.findViewById(R.id.my_certificate_iv);
      view.setTag(holder);
    } else {
      holder = (HolderView) view.getTag();
    }
    holder.name.setText(mDataList.get(position).getName());
    holder.num.setText(mDataList.get(position).getCertificateNum());
    // A new FinalBitmap is created on every bind and stored in the field, then asked to display
    // the item's picUrl in the row's ImageView.
    finalBitmap = FinalBitmap.create(mContext);
    finalBitmap.display(holder.iv, mDataList.get(position).getPicUrl());
    return view;
  }

  class HolderView {

    TextView name;
    TextView num;
    ImageView iv;
  }
}

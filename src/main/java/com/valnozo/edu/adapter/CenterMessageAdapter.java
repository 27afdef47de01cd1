/*
 * Lists messages, with at most one row expanded to show its full content panel; mLastPosition
 * records which row that is. changeContentVisable toggles that index and rebinds the list, and
 * getView shows either the panel or the title line depending on it. Delete and copy buttons carry
 * their MessageInfo as a tag and call the listeners set through setOnDeleteListener and
 * setOnCopyListener.
 */
package com.valnozo.edu.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnozo.edu.R;
import com.valnozo.edu.model.MessageInfo;

import java.util.ArrayList;

public class CenterMessageAdapter extends BaseAdapter {

  private ArrayList<MessageInfo> datas = new ArrayList<MessageInfo>();
  private Context mContext = null;
  /**
   * Index of the expanded row, or -1 when none is expanded. It is public, so callers can read or
   * reset it.
   */
  public int mLastPosition = -1;
  private View.OnClickListener onDeleteListener;
  private View.OnClickListener onCopyListener;

  public CenterMessageAdapter(ArrayList<MessageInfo> datas, Context mContext) {
    this.datas = datas;
    this.mContext = mContext;
  }

  public void setOnDeleteListener(View.OnClickListener onDeleteListener) {
    this.onDeleteListener = onDeleteListener;
  }

  public void setOnCopyListener(View.OnClickListener onCopyListener) {
    this.onCopyListener = onCopyListener;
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
    MessageInfo data = datas.get(position);
    HolderView holder;
    if (view == null) {
      holder = new HolderView();
      view = LayoutInflater.from(mContext).inflate(R.layout.list_item_center_message, null);
      holder.ivType = (ImageView) view.findViewById(R.id.iv_type);
      holder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
      holder.vContentParent = view.findViewById(R.id.rl_content);
      holder.tvContent = (TextView) view.findViewById(R.id.tv_content);
      holder.tvDate = (TextView) view.findViewById(R.id.tv_date);
      holder.tvDel = (TextView) view.findViewById(R.id.tv_del);
      holder.tvCopy = (TextView) view.findViewById(R.id.tv_copy);
      view.setTag(holder);
    } else {
      holder = (HolderView) view.getTag();
    }
    Drawable typeBG = null;
    // Starts from the unread icon and switches to the read icon only when isReader is true.
    typeBG = mContext.getResources().getDrawable(R.drawable.ic_msg_unread);
    if (data.isReader()) {
      typeBG = mContext.getResources().getDrawable(R.drawable.ic_msg_readed);
    }
    // Both branches set both views, since a recycled row may come from an expanded position.
    if (mLastPosition == position) {
      holder.vContentParent.setVisibility(View.VISIBLE);
      holder.tvTitle.setVisibility(View.GONE);
    } else {
      holder.vContentParent.setVisibility(View.GONE);
      holder.tvTitle.setVisibility(View.VISIBLE);
    }
    holder.tvTitle.setText(data.getContent());
    holder.ivType.setImageDrawable(typeBG);
    holder.tvContent.setText(data.getContent());
    // Drops the last 7 characters of sendTime, e.g. a 19-character value keeps its first 12; a
    // value shorter than 7 characters throws.
    holder.tvDate.setText(data.getSendTime().substring(0, data.getSendTime().length() - 7));
    // These listeners are shared by all rows; the MessageInfo tag set next is how they know which
    // message was tapped.
    holder.tvDel.setOnClickListener(onDeleteListener);
    holder.tvDel.setTag(data);
    holder.tvCopy.setOnClickListener(onCopyListener);
    holder.tvCopy.setTag(data);
    return view;
  }

  /**
   * Tapping a new row moves the expansion there, and tapping the expanded row again collapses it.
   * With mLastPosition at 3, position 5 gives 5 and position 3 gives -1. The view argument is not
   * used.
   */
  public void changeContentVisable(View v, int position) {
    if (position != mLastPosition) {
      mLastPosition = position;
    } else {
      mLastPosition = -1;
    }
    notifyDataSetChanged();
  }

  class HolderView {

    TextView tvTitle, tvDate, tvDel, tvCopy, tvContent;
    ImageView ivType;
    View vContentParent;
  }
}

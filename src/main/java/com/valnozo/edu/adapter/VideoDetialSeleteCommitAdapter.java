/*
 * Binds a list of course review records to list rows, one row per record, and reuses row views
 * through a view holder stored in each row's tag. For each row, getView fills in the name, time,
 * text, avatar and star rating from the record at that position. The delete control is shown only
 * when the record's two user ids match. The list is kept by reference and only read here, so
 * callers change it and then refresh the list view. The click listener must be set before rows are
 * drawn, because it is attached to delete controls only as each row is bound.
 */
package com.valnozo.edu.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valnozo.edu.R;
import com.valnozo.edu.model.VideoDetialSeleteCommitInfo;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/*
 * 视频课程课程评价的adapter
 */
public class VideoDetialSeleteCommitAdapter extends BaseAdapter {

	private ArrayList<VideoDetialSeleteCommitInfo> mCommitList = new ArrayList<VideoDetialSeleteCommitInfo>();// 存放课程评价信息的集合
	/**
	 * These fields, together with mCommitInfo, are overwritten on every getView call and carry no
	 * meaning between rows.
	 */
	private HolderView holder;
	private Context mContext;//上下文对象
	private VideoDetialSeleteCommitInfo mCommitInfo;
	private View.OnClickListener mOnClickListener;

	public VideoDetialSeleteCommitAdapter(Context context,ArrayList<VideoDetialSeleteCommitInfo> CommitInfo) {
		mCommitList = CommitInfo;
		mContext=context;
	}

	public ArrayList<VideoDetialSeleteCommitInfo> getmCommitList() {
		return mCommitList;
	}

	public void setmCommitList(ArrayList<VideoDetialSeleteCommitInfo> mCommitList) {
		this.mCommitList = mCommitList;
	}
	
	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.mOnClickListener = onClickListener;
	}
	@Override
	public int getCount() {
		return mCommitList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		mCommitInfo = mCommitList.get(position);
		if (convertView == null) {
			holder = new HolderView();
			convertView=LayoutInflater.from(mContext).inflate(R.layout.fragment_video_class_commit, null);
			holder.name=(TextView) convertView.findViewById(R.id.video_relpy_tv_reply_name_listitem);
			holder.photo=(SimpleDraweeView) convertView.findViewById(R.id.video_relpy_header_view_listitem);
			holder.date=(TextView) convertView.findViewById(R.id.video_relpy_tv_reply_date_listitem);
			holder.star=(RatingBar) convertView.findViewById(R.id.video_relpy_rb_evaluation_listitem);
			// The layout's star count is saved once per inflated row. A later record with no score
			// can then restore it after an earlier record on the same recycled row has changed it.
			holder.defaultStars = holder.star.getNumStars();
			holder.delete=(TextView) convertView.findViewById(R.id.video_relpy_tv_reply_delete_listitem);
			holder.commit=(TextView) convertView.findViewById(R.id.video_relpy_tv_reply_content_listitem);
			convertView.setTag(holder);
		}else{
			holder = (HolderView) convertView.getTag();
		}
		holder.date.setText(mCommitInfo.getAddTime());
		holder.name.setText(mCommitInfo.getUserName());
		holder.commit.setText(mCommitInfo.getContent());
		holder.photo.setImageURI(Uri.parse(mCommitInfo.getPhoto()));
		int num;
		if (!TextUtils.isEmpty(mCommitInfo.getStarScore())) {
			 // The shown star count is the truncated score. For example, "4.5" gives 4 stars and a
			 // rating of 4.5. A score that is not numeric throws NumberFormatException here.
			 num= (int) Float.parseFloat(mCommitInfo.getStarScore());
			 holder.star.setNumStars(num);
			 holder.star.setRating(Float.parseFloat(mCommitInfo.getStarScore()));
		}else{
			 holder.star.setNumStars(holder.defaultStars);
			 holder.star.setRating(0);
		}
		if (mCommitInfo.getUserId().equals(mCommitInfo.getUserAppId())) {//判断是否是同一用户，如果是，则显示删除按钮
			holder.delete.setVisibility(View.VISIBLE);
			holder.delete.setOnClickListener(mOnClickListener);
			// The tag carries the record id, so the one shared listener can tell which review's
			// delete control was pressed.
			holder.delete.setTag(mCommitInfo.getId());
		}else{
			// A recycled row that showed the control for an earlier record is hidden again here.
			// INVISIBLE keeps the control's space, so the row layout does not shift.
			holder.delete.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
	
	class HolderView{
		TextView name;
		SimpleDraweeView photo;
		TextView date;
		RatingBar star;
		int defaultStars;
		TextView delete;
		TextView commit;
	}
}

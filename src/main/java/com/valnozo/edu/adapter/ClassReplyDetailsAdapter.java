/*
 * Renders reply comments: avatar, user name, text, date and star rating, plus a delete label shown
 * only on comments by the signed-in user. One click listener, set through setOnClickListener,
 * serves both the delete label and the avatar. The two views carry different tags, the comment id
 * and the author's user id, so the listener tells them apart by which view was clicked.
 */
package com.valnozo.edu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valnozo.edu.R;
import com.valnozo.edu.model.Comments;
import com.valnozo.edu.util.StoreUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class ClassReplyDetailsAdapter extends BaseAdapter {

	private ArrayList<Comments> datas = new ArrayList<Comments>();
	private Context mContext = null;
	private View.OnClickListener onClickListener;

	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public ClassReplyDetailsAdapter(ArrayList<Comments> datas, Context mContext) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Comments data = datas.get(position);
		if (convertView == null) {
			holder = new HolderView();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.list_item_class_reply_details, null);
			holder.hvIcon = (SimpleDraweeView) convertView
					.findViewById(R.id.header_view);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.tv_reply_name);
			holder.tvdelete = (TextView) convertView
					.findViewById(R.id.tv_reply_delete);
			holder.tvContent = (TextView) convertView
					.findViewById(R.id.tv_reply_content);
			holder.tvDate = (TextView) convertView
					.findViewById(R.id.tv_reply_date);
			holder.rbRating = (RatingBar) convertView
					.findViewById(R.id.rb_evaluation);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		// The avatar string is parsed into a Uri and passed to the Fresco view, which loads the
		// image itself.
		holder.hvIcon.setImageURI(Uri.parse(data.getAvarst()));
		holder.tvName.setText(data.getUserName());
		holder.tvContent.setText(data.getContent());
		holder.tvDate.setText(data.getAddTime(mContext));
		// The rank point arrives as a string: "4.5" gives four and a half stars, and text that is
		// not a number makes parseFloat throw.
		holder.rbRating.setRating(Float.parseFloat(data.getRankPoint()));

		StoreUtils mStoreUtils = StoreUtils.getInstance(mContext);
		// The stored user's id is compared with the comment author's id; a match shows the delete
		// label.
		String uid = mStoreUtils.getUserInfo().getId();
		if (uid.equals(data.getUserId())) {
			holder.tvdelete.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the label's space, so the row layout does not shift between the
			// user's own comments and others'.
			holder.tvdelete.setVisibility(View.INVISIBLE);
		}
		// The listener and both tags are set on every bind, so a recycled row never reports the
		// previous item's ids.
		holder.tvdelete.setOnClickListener(onClickListener);
		holder.tvdelete.setTag(data.getId());
		holder.hvIcon.setOnClickListener(onClickListener);
		holder.hvIcon.setTag(data.getUserId());
		return convertView;
	}

	class HolderView {
		SimpleDraweeView hvIcon;
		TextView tvName;
		TextView tvContent;
		TextView tvDate;
		TextView tvdelete;
		RatingBar rbRating;
	}

	private HolderView holder = null;
}

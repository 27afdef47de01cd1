/*
 * Lists replies, each row showing the author's name, text, date, a star rating and an avatar image
 * loaded from a URI. Rows are recycled through a holder kept in the view tag. Every field is set
 * on each bind, and the avatar is cleared when missing, so no recycled row keeps an earlier
 * reply's content.
 */
package com.valnozo.edu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valnozo.edu.R;
import com.valnozo.edu.model.Comments;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class TeacherReplyDetailsAdapter extends BaseAdapter {
	/**
	 * Replaced by the constructor's list, which the adapter holds by reference.
	 */
	private ArrayList<Comments> datas = new ArrayList<Comments>();
	private Context mContext = null;
	private HolderView holder = null;
    /**
     * Holds only the avatar string of the most recently bound row; it is rewritten on every
     * getView call.
     */
    private String ClassUserAvarst;
    private Bitmap phoneIconBitmap;
	public TeacherReplyDetailsAdapter(ArrayList<Comments> mdata, Context context) {
		datas = mdata;
		mContext = context;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the Comments object at the position.
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Comments data = datas.get(position);

		System.out.println("datas.size(): in getView"+datas.size());
		if (convertView == null) {
			holder = new HolderView();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.list_item_teacher_reply_details, null);
			holder.hvIcon = (SimpleDraweeView) convertView
					.findViewById(R.id.civ_class_icon);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.tv_reply_name);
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
     
		holder.tvName.setText(data.getUserName());
		holder.tvContent.setText(data.getContent());
		holder.tvDate.setText(data.getAddTime(mContext));
		// The rank must be a numeric string: "3.5" gives three and a half stars, while null throws
		// NullPointerException and text such as "abc" throws NumberFormatException.
		holder.rbRating.setRating(Float.parseFloat(data.getRankPoint()));
		ClassUserAvarst =data.getAvarst();
		System.out.println("ClassUserAvarst in getView: " +ClassUserAvarst);
		// With no avatar the image is cleared, so a recycled row does not keep the previous
		// reply's picture.
		if(!TextUtils.isEmpty(ClassUserAvarst)){
		
			holder.hvIcon.setImageURI(Uri.parse(ClassUserAvarst));
		} else {
			holder.hvIcon.setImageURI((Uri) null);
		}
		return convertView;
	}

	class HolderView {
		SimpleDraweeView hvIcon;
		TextView tvName;
		TextView tvContent;
		TextView tvDate;
		RatingBar rbRating;
	}
}

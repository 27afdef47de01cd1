/*
 * Shows a video's chapters, one row each, with the chapter number on the left, the title in the
 * centre and the length on the right. Rows are recycled through a holder kept in the view tag, and
 * all three texts are set on each bind.
 */
package com.valnozo.edu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnozo.edu.R;
import com.valnozo.edu.model.VideoClassDetailChapterInfo;

import java.util.ArrayList;

public class VideoDetialAdapter extends BaseAdapter {
	private ArrayList<VideoClassDetailChapterInfo> datas = new ArrayList<VideoClassDetailChapterInfo>();
	private Context mContext = null;
	private HolderView holder = null;
	public VideoDetialAdapter(ArrayList<VideoClassDetailChapterInfo> mdata, Context context) {
		datas = mdata;
		mContext = context;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the chapter object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VideoClassDetailChapterInfo videoCha = datas.get(position);
		if(convertView == null){
			holder = new HolderView();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.video_detial_dir_item, null);
			holder.left = (TextView)convertView.findViewById(R.id.video_detial_item_left);
			holder.center = (TextView)convertView.findViewById(R.id.video_detial_item_center);
			holder.right = (TextView)convertView.findViewById(R.id.video_detial_item_right);
			convertView.setTag(holder);
		}else{
			holder = (HolderView)convertView.getTag();
		}
		
		holder.left.setText(videoCha.getTitleNum());
		// Concatenating an empty string turns a null title into the text "null" instead of passing
		// null to setText.
		holder.center.setText(videoCha.getTitle()+"");
		// The literal string "null" is shown as a blank length. The length itself must not be
		// null, since equals is called on it.
		if(videoCha.getTimeLength().equals("null")){
			holder.right.setText("");
		}else{
			holder.right.setText(videoCha.getTimeLength()+"");
		}
		
		return convertView;
	}
	
	class HolderView {
		TextView left;
		TextView center;
		TextView right;
	}

}

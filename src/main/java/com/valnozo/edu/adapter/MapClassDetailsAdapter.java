/*
 * Binds a list of ClassInfo records to cards that show each class's name, address and star rating.
 * Inflated views are reused through a HolderView kept in each view's tag. The holder field is only
 * a scratch slot and is reassigned on every getView call.
 */
package com.valnozo.edu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valnozo.edu.R;
import com.valnozo.edu.model.ClassInfo;

import java.util.ArrayList;

public class MapClassDetailsAdapter extends BaseAdapter {
	private ArrayList<ClassInfo> datas = new ArrayList<ClassInfo>();	
	private Context mContext = null;
	private MapClassDetailsAdapter.HolderView holder = null;

	public MapClassDetailsAdapter(ArrayList<ClassInfo> datas, Context mContext) {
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
	public View getView(int position, View view, ViewGroup root) {
		// Only a freshly inflated card pays for the findViewById lookups; a recycled card gets its
		// holder back from the tag.
		if (view == null) {
			holder = new MapClassDetailsAdapter.HolderView();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.gallery_item_map_class_details, null);
			
			holder.tvClassName = (TextView) view
					.findViewById(R.id.tv_class_name);
			holder.tvAddress = (TextView) view.findViewById(R.id.tv_class_address);
			holder.rbRankPoint = (RatingBar) view.findViewById(R.id.rb_evaluation);
			view.setTag(holder);
		} else {
			holder = (MapClassDetailsAdapter.HolderView) view.getTag();
		}
		// A negative position skips binding, and the view is returned as it was.
		if(position>=0){
		ClassInfo data = datas.get(position);
		holder.tvClassName.setText(data.getName());
		holder.tvAddress.setText(data.getAddress());
		// The rank point is a numeric string. An empty one clears the rating bar,
		// and a non-numeric one makes Float.parseFloat
		// throw NumberFormatException.
		if(!TextUtils.isEmpty(data.getRankPoint())){
			holder.rbRankPoint.setRating(Float.parseFloat(data.getRankPoint()));
		} else {
			holder.rbRankPoint.setRating(0);
		}		
		}
		return view;
	}

	/**
	 * Holds the three views looked up once per inflated card.
	 */
	class HolderView {
		TextView tvClassName;
		TextView tvAddress;
		RatingBar rbRankPoint;
	}

}

/*
 * Lists BonusHisData point-history entries as rows of time, event and signed point change,
 * inflating a new row and holder on every getView call.
 */
package com.valnozo.edu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnozo.edu.R;
import com.valnozo.edu.model.BonusHisData;

import java.util.ArrayList;

@SuppressLint({ "InflateParams", "ViewHolder" })
public class BonusHisAdapter extends BaseAdapter {

	private Context mContext;
	private HolderView holder;
	private ArrayList<BonusHisData> datas = new ArrayList<BonusHisData> ();
	class HolderView {
		TextView tvTime;
		TextView tvEvent;
		TextView tvPoint;
	}
	
	// Keeps the caller's list as given; getCount and getView read it directly.
	public BonusHisAdapter(Context con, ArrayList<BonusHisData> datas) {
		mContext = con;
		this.datas = datas;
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
		View contentView;
		BonusHisData data = datas.get(position);
		holder = new HolderView();
		contentView =  LayoutInflater.from(mContext).inflate(R.layout.fragment_point_history_list, null);
		holder.tvTime = (TextView) contentView.findViewById(R.id.tv_time);
		holder.tvEvent = (TextView) contentView.findViewById(R.id.tv_event);
		holder.tvPoint = (TextView) contentView.findViewById(R.id.tv_point);

		holder.tvTime.setText(data.getTime());
		holder.tvEvent.setText(data.getEvent());
		// Only gains get an explicit plus sign. A value of 5 shows "+5", zero shows "0", and -3
		// shows "-3" because String.valueOf already adds the minus sign.
		if (data.getGetPoint() > 0) {
			holder.tvPoint.setText("+" + String.valueOf(data.getGetPoint()));
		}
		else {
			holder.tvPoint.setText(String.valueOf(data.getGetPoint()));
			
		}
		
		return contentView;
	}

}

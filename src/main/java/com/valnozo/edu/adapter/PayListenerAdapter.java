/*
 * Lists the people attached to an order, one row per PersonsInfo showing name and phone. Row views
 * are cached in a ViewHolder stored in each row's tag, and the holder field is reassigned on every
 * getView call.
 */
package com.valnozo.edu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnozo.edu.R;
import com.valnozo.edu.model.PersonsInfo;

import java.util.ArrayList;
import java.util.List;

public class PayListenerAdapter extends BaseAdapter {
	private Context mContext = null;	
	private List<PersonsInfo> list = new ArrayList<PersonsInfo>();	
	private ViewHolder holder = null;	
	/**
	 * The adapter keeps the list reference it is given, so later changes to that list appear after
	 * notifyDataSetChanged.
	 */
	public PayListenerAdapter(List<PersonsInfo> personList, Context mContext){
		this.mContext = mContext;		
		this.list = personList;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater
					.from(mContext)
					.inflate(
							R.layout.list_item_pay_listener,
							null);
			holder.tvName = (TextView) view
					.findViewById(R.id.tv_listener_name);
			holder.tvPhone = (TextView) view
					.findViewById(R.id.tv_listener_telephone);
			holder.tvShowPhone=(TextView)view.findViewById(R.id.telephone);
			
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Rows are read by position straight from that list; positions must lie between zero and
		// the list size minus one.
		PersonsInfo persons = list.get(position);	
		holder.tvName.setText(persons.getName());	
		holder.tvPhone.setText(persons.getPhone());
		return view;
	}

	/**
	 * Holds the views looked up once per inflated row.
	 */
	class ViewHolder {
		TextView tvName;
		TextView tvPhone;
		TextView tvShowPhone;
	}	
}

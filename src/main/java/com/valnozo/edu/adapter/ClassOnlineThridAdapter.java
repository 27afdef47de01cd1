/*
 * Lays out a list of ClassVideoInfoThird names, where some names act as markers rather than
 * labels. Each row's name decides its look: "show" and "more" hide the text and show an image, and
 * "aa" leaves a blank slot that still takes up space. An ordinary name at position 8 gets a white
 * background. setMlist swaps the list, and getCount and getView read the current list on each
 * call, so a swap appears once the adapter is told to refresh.
 */
package com.valnozo.edu.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnozo.edu.R;
import com.valnozo.edu.model.ClassVideoInfoThird;

import java.util.ArrayList;
import java.util.List;

public class ClassOnlineThridAdapter extends BaseAdapter{

	private List<ClassVideoInfoThird> mlist = new ArrayList<ClassVideoInfoThird>();
	private Boolean is = true;
	private Context mContext;

	private HolderView holder;

	public ClassOnlineThridAdapter(List<ClassVideoInfoThird>
	mClassVideoInfoThird ,Context context){
		
		this.mlist=mClassVideoInfoThird;
		this.mContext=context;
		
	}
	
	public List<ClassVideoInfoThird> getMlist() {
		return mlist;
	}

	public void setMlist(List<ClassVideoInfoThird> mlist) {
		this.mlist = mlist;
	}

	@Override
	public int getCount() {
		
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int postion, View convertView, ViewGroup parent) {
		
		
		 final
		ClassVideoInfoThird minfo = mlist.get(postion);
		
		if(postion==8){
			
			Log.i("mlist.size()",mlist.size()+"postion"+postion);
		}
		
		
			// This fresh holder is filled only for a newly inflated row; on reuse it is replaced
			// by the holder stored in the row.
			holder = new HolderView();
		
			if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.class_online_thrid_list_item, null);
			holder.distance_name = (TextView) convertView.findViewById(
			R.id.class_online_thrid_list_item_tv);
			holder.more = (ImageView) convertView
			.findViewById(R.id.class_online_thrid_list_item_iv1);
			holder.less = (ImageView) convertView
					.findViewById(R.id.class_online_thrid_list_item_iv2);

			 convertView.setTag(holder);
			 
			 } else {
			
				 holder = (HolderView) convertView.getTag();
			}
		
		
		// The text is set even on marker rows; the branches below then hide it.
		holder.distance_name.setText(minfo.getName());
		
		
		if(minfo.getName().equals("show")){
			
			holder.distance_name.setVisibility(View.GONE);
			holder.less.setVisibility(View.VISIBLE);
			holder.distance_name.setBackgroundResource(R.drawable.class_online_list_show_noral);
			
			
		}else if(minfo.getName().equals("aa")){
			
			// INVISIBLE keeps the row's space, unlike GONE, so the slot stays blank but keeps its
			// size.
			holder.distance_name.setVisibility(View.INVISIBLE);
			holder.less.setVisibility(View.INVISIBLE);
			
		}else if(minfo.getName().equals("more")){
			
			holder.distance_name.setVisibility(View.GONE);	
			holder.more.setVisibility(View.VISIBLE);
			holder.distance_name.setBackgroundResource(R.drawable.class_online_show_more);
			
			Log.i("postion99999999999999",postion+"postion");
			
		}else if(!minfo.getName().equals("more")&&(postion==8)){
			
			
			// Only names other than "show", "aa" and "more" reach here, so any other name at
			// position 8 takes this branch instead of the last one.
			holder.distance_name.setVisibility(View.VISIBLE);
			holder.distance_name.setBackgroundResource(R.color.white);
			holder.more.setVisibility(View.GONE);
		}else{
			
			// Elsewhere a plain name shows its text with both images hidden.
			holder.distance_name.setVisibility(View.VISIBLE);
			holder.more.setVisibility(View.GONE);
			holder.less.setVisibility(View.GONE);
		}
		
		
		
		return convertView;
	}
	
	class HolderView {

		TextView distance_name;
		ImageView more;
		ImageView less;
	}

	
	
	

	
	
	
}

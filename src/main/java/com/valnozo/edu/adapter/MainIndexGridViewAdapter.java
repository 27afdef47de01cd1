/*
 * Shows one page of a category grid. A flat IndexCategory list is cut into pages of pageSize
 * items, and this adapter serves the page at curIndex by adding curIndex * pageSize to each row
 * position in getCount, getItem, getItemId and getView. getView fills each cell's icon and name
 * and wires the icon's click. Most types get a ResData tag and the shared listener passed in,
 * while type "2" gets the holder itself as tag and the inner CategoryClickListener. The list, page
 * index and page size are fixed at construction.
 */
package com.valnozo.edu.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnozo.edu.R;
import com.valnozo.edu.activity.MainMapActivity;
import com.valnozo.edu.activity.WebBannerActivity;
import com.valnozo.edu.activity.WebViewActivity;
import com.valnozo.edu.model.IndexCategory;
import com.valnozo.edu.model.ResData;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class MainIndexGridViewAdapter extends BaseAdapter {
	private List<IndexCategory> list;
	private LayoutInflater inflater;
	private int curIndex;
	private int pageSize;
	private OnClickListener onClickListener;
	private Context context;

	public MainIndexGridViewAdapter(Context context,
			List<IndexCategory> list, int curIndex,
			int pageSize, OnClickListener onClickListener) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
		this.curIndex = curIndex;
		this.pageSize = pageSize;
		this.onClickListener = onClickListener;
	}

	@Override
	public int getCount() {
		System.out.print("list.siza" + list.size());
		// Full pages return pageSize and the last page returns what is left. With 10 items and
		// pageSize 8, page 0 tests 10 > 8 and gives 8 cells, and page 1 tests 10 > 16, which
		// fails, so it gives 10 - 8 = 2 cells.
		return (list.size() > (curIndex + 1) * pageSize ? pageSize : (list
				.size() - curIndex * pageSize));
	}

	@Override
	public Object getItem(int position) {
		return list.get(curIndex * pageSize + position);
	}

	@Override
	public long getItemId(int position) {
		return curIndex * pageSize + position;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		// pos counts within the page while position indexes the whole list, so pos 1 on page 1
		// with pageSize 8 reads item 9.
		int position = pos + curIndex * pageSize;
		ViewHolder holder = null;
		// A new cell is inflated and its views are looked up once; a recycled cell brings its
		// ViewHolder back through the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.main_index_grid_item, null);
			holder.iv = (SimpleDraweeView) convertView
					.findViewById(R.id.main_grid_item_iv);
			holder.tv = (TextView) convertView
					.findViewById(R.id.main_grid_item_tv);
			convertView.setTag(holder);
		} else {
			holder = (MainIndexGridViewAdapter.ViewHolder) convertView.getTag();
		}
		ResData res = new ResData();
		// An item with an empty name is not bound, so a recycled cell keeps whatever it showed
		// before.
		if (!TextUtils.isEmpty(list.get(position).getName())) {
			// Types other than "2" and "3" get a ResData tag whose data is "2", carrying the
			// item's type, id, name, login and url for the shared listener. Type "6" also carries
			// the link label, and types "4" and "5" carry the link category id.
			if (!"2".equals(list.get(position).getType())&&!"3".equals(list.get(position).getType())) {
				String iconUrl = list.get(position).getIcon();

				holder.iv.setImageURI(Uri.parse(iconUrl));
				holder.tv.setText(list.get(position).getName());
				res.setData("2");
				res.type=list.get(position).getType();
				res.setId(list.get(position).getId());
				res.setMsg(list.get(position).getName());					
				if("6".equals(list.get(position).getType())){
					res.setLinkLabel(list.get(position).getLinkLabel());
				}else if("4".equals(list.get(position).getType())||"5".equals(list.get(position).getType())){
					res.setLinkCategoryId(list.get(position).getLinkCategoryId());
				}
				res.setLogin(list.get(position).getLogin());
				res.setUrl(list.get(position).getUrl());
				holder.iv.setTag(res);
				holder.iv.setOnClickListener(onClickListener);
			} else {
				// Type "3" first gets the same ResData fields as above. Its data is then
				// overwritten to "1" further down, which lets the shared listener tell it apart
				// from other types.
				boolean isTow = "3".equals(list.get(position).getType());
				if (isTow == true) {
					String iconUrl = list.get(position).getIcon();
					holder.iv.setImageURI(Uri.parse(iconUrl));
					holder.tv.setText(list.get(position).getName());
					res.setData("2");
					res.type=list.get(position).getType();
					res.setId(list.get(position).getId());
					res.setMsg(list.get(position).getName());				
					res.setLogin(list.get(position).getLogin());
					res.setUrl(list.get(position).getUrl());
					holder.iv.setTag(res);
					holder.iv.setOnClickListener(onClickListener);
				}
				holder.iv.setImageURI(Uri.parse(list.get(position).getIcon()));
				holder.tv.setText(list.get(position).getName());
				// The holder becomes the icon's tag because CategoryClickListener casts the tag
				// back to ViewHolder. Type "3" replaces it with the ResData just below.
				holder.iv.setTag(holder);
				String type = list.get(position).getType();
				if ("3".equals(type)) {
					res.setData("1");
					holder.iv.setTag(res);
					holder.iv.setOnClickListener(onClickListener);
				} else if ("4".equals(type) || "5".equals(type)|| "6".equals(type)) {
					holder.type = type;
					holder.iv.setOnClickListener(new CategoryClickListener());
				}else if("7".equals(type)){
					if("7".equals(type)){
						holder.iv.setOnClickListener(onClickListener);
					}
					holder.iv.setOnClickListener(new CategoryClickListener());
				}else {
					holder.type = "2";
					holder.iv.setOnClickListener(new CategoryClickListener());
				}
			}
		}
		return convertView;
	}

	/**
	 * Reads the ViewHolder stored as the clicked icon's tag and branches on its type string. A tag
	 * of any other class fails the cast.
	 */
	private class CategoryClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			ViewHolder holder = (ViewHolder) v.getTag();
			if ("2".equals(holder.type)) {
				MainMapActivity.startActivity(context, null);
			} else if ("1".equals(holder.type)) {
				Intent intent = new Intent();
				intent.putExtra("url",
						"http://edu.school-portal.example/static/html/appvideo/nav.html");
				WebBannerActivity.startActivity(context, null);
			} else {
				if(!holder.login.equals("")){
					Intent intent = new Intent();
					intent.putExtra("url", ((IndexCategory) list).getUrl());
					System.out.print(((IndexCategory) list).getUrl()+"      77889    ");
					WebViewActivity.startActivity(context, null);
				}else{
					if(!((IndexCategory) list).getLogin().equals("")){
						Intent intent = new Intent();
						intent.putExtra("url", ((IndexCategory) list).getUrl());
						WebViewActivity.startActivity(context, null);
					}
				}
			}
		}
	}
	/**
	 * Caches a cell's icon and text views so findViewById runs once per inflated cell. Of the
	 * extra fields, only type is set in this adapter, and CategoryClickListener reads it.
	 */
	public class ViewHolder {
		SimpleDraweeView iv;
		TextView tv;
		String type;
		String classTypeId;
		String classTypeName;
		String login;
		String url;
	}
}

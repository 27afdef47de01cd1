/*
 * Shows a day-tracking timeline of BlogSingleInfo entries. Each row has emoji-parsed content, an
 * optional thumbnail taken from the first attached file, and a date header that appears only when
 * the day changes. getView recycles rows through the HolderView stored as the row's tag, so any
 * view state set in one branch has to be set for the other cases too, or a recycled row keeps the
 * previous item's state. The header for a row depends on the row above it: the formatted time at
 * position is compared with the one at position-1, and the first row is compared with the "today"
 * string resource.
 */
package com.valnozo.edu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnozo.edu.R;
import com.valnozo.edu.model.BlogSingleInfo;
import com.ray.commonapi.view.HeaderView;
import com.syrolin.emoji.ParseEmojiMsgUtil;

import java.util.ArrayList;

/**
 * 日追踪
 *		缩略图
 *		文字
 *		emoji
 *		显示日期
 *
 */
@SuppressLint("InflateParams")
public class BlogSingleAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<BlogSingleInfo> datas = new ArrayList<BlogSingleInfo>();
	
	/**
	 * Shared across calls; it only points to the holder of the row currently being bound.
	 */
	private HolderView holder;
	class HolderView {
		View lbar;
		View sbar;
		TextView tvDate;
		HeaderView icon;
		TextView tvContent;
	}

	private View.OnClickListener itemOnClickListener;

	public void setItemOnClickListener(View.OnClickListener itemOnClickListener){
		this.itemOnClickListener = itemOnClickListener;
	}

	public BlogSingleAdapter(Context con, ArrayList<BlogSingleInfo> datas) {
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
		BlogSingleInfo data = datas.get(position);

		if (convertView == null) {
			holder = new HolderView();
			contentView =  LayoutInflater.from(mContext).inflate(R.layout.list_item_blog_single, null);

			holder.tvContent = (TextView) contentView.findViewById(R.id.tv_text);
			holder.tvDate = (TextView) contentView.findViewById(R.id.tv_date);
			holder.icon = (HeaderView) contentView.findViewById(R.id.iv_file_path);

			holder.sbar = contentView.findViewById(R.id.short_bar);
			holder.lbar = contentView.findViewById(R.id.long_bar);
			
			// Listeners are attached only when a row is first inflated, so setItemOnClickListener
			// must be called before the list draws rows; a later change doesn't reach rows that
			// already exist.
			holder.tvContent.setOnClickListener(itemOnClickListener);
			holder.icon.setOnClickListener(itemOnClickListener);

			contentView.setTag(holder);

		} else {
			contentView = convertView;
			holder = (HolderView) contentView.getTag();
		}

		// 有无附件图片
		if (datas.get(position).getType().equals("LOG")) {
			holder.icon.setVisibility(View.GONE);
		}
		else {
			System.out.println("getFilePath...position:" + position);
			System.out.println("getFilePath size : " + data.getFilePathList().size());
			if (data.getFilePathList().size() != 0) {
				String url =  data.getFilePathList().get(0).getFilePath();
				holder.icon.setTag(url);
				holder.icon.setClick(true);
				holder.icon.setVisibility(View.VISIBLE);
				holder.icon.setImageResource(url);
			}
		}

		SpannableString contentSpanStr = ParseEmojiMsgUtil.getExpressionStringFromCNCode(mContext, data.getContent());
		holder.tvContent.setText(contentSpanStr);
		// The tag on the content view is the whole BlogSingleInfo, so a click on it gives the
		// listener the entry itself rather than a position.
		holder.tvContent.setTag(data);

		String currentDate = data.getBlogSingleTime(mContext);
		// Example: if rows 3 and 4 both format to the same day string, row 4 hides its date and
		// long bar and shows the short bar, so it reads as part of row 3's group.
		if (position != 0) {

			String date = datas.get(position - 1).getBlogSingleTime(mContext);

			if (currentDate.equals(date)) {

				holder.tvDate.setVisibility(View.GONE);
				holder.lbar.setVisibility(View.GONE);
				holder.sbar.setVisibility(View.VISIBLE);
			}
			else {
				holder.tvDate.setVisibility(View.VISIBLE);
				holder.tvDate.setText(currentDate);
				holder.lbar.setVisibility(View.VISIBLE);
				holder.sbar.setVisibility(View.GONE);
			}
		}
		else {

			// The first row has no row above it. If its date equals the today string it shows no
			// header; any other day shows the date with the long bar.
			if (currentDate.equals(mContext.getResources().getString(R.string.today))) {

				holder.tvDate.setVisibility(View.GONE);
				holder.lbar.setVisibility(View.GONE);
				holder.sbar.setVisibility(View.VISIBLE);
			}
			else {

				holder.tvDate.setVisibility(View.VISIBLE);
				holder.tvDate.setText(currentDate);
				holder.lbar.setVisibility(View.VISIBLE);
				holder.sbar.setVisibility(View.GONE);
			}
		}

		return contentView;
	}

}

/*
 * Turns each BlogNewsInfo in the caller's list into a newly inflated list_item_blog_news row. The
 * row shows the avatar, member name, emoji-parsed title, either a praise marker or the
 * emoji-parsed reply text, and a formatted time. The shared HolderView only holds view references
 * and is refilled on every getView call, so no row state carries over between calls. The title
 * view and the whole row get the same click listener and the item's title id as tag; the listener
 * is read while the row is bound.
 */
package com.valnozo.edu.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnozo.edu.R;
import com.valnozo.edu.model.BlogNewsInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.syrolin.emoji.ParseEmojiMsgUtil;

import java.util.ArrayList;

/**
 * 新闻列表
 *
 */
public class BlogNewsListAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * The constructor replaces this with the caller's list, so getCount and getView read that list
	 * directly instead of a copy.
	 */
	private ArrayList<BlogNewsInfo> datas = new ArrayList<BlogNewsInfo>();
	private HolderView holder = new HolderView();
	private View.OnClickListener onClickListener;

	public void setOnClickListener(View.OnClickListener onClickListener){
		this.onClickListener = onClickListener;
	}

	public BlogNewsListAdapter(Context con, ArrayList<BlogNewsInfo> datas) {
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
		BlogNewsInfo data = datas.get(position);

		// A new row is inflated on every call and convertView is ignored, so the shared holder
		// never has to match a recycled view.
		View contentView = LayoutInflater.from(mContext).inflate(R.layout.list_item_blog_news, null);
		holder.view = (RelativeLayout) contentView.findViewById(R.id.rl_blog_news_list);
		holder.hvIcon = (SimpleDraweeView) contentView.findViewById(R.id.civ_news_icon);
		holder.tvName = (TextView) contentView.findViewById(R.id.tv_name);
		holder.tvPraise = (TextView) contentView.findViewById(R.id.tv_praise);
		holder.tvConext = (TextView) contentView.findViewById(R.id.tv_context);
		holder.tvTime = (TextView) contentView.findViewById(R.id.tv_time);
		holder.tvTitile = (TextView) contentView.findViewById(R.id.tv_title);

		// TextUtils.isEmpty covers both null and "", and in either case the drawee keeps whatever
		// image its layout gives it.
		if (!TextUtils.isEmpty(data.getIcon())) {
			holder.hvIcon.setImageURI(Uri.parse(data.getIcon()));
		}

		holder.tvName.setText(data.getMemberName());

		SpannableString titleSpanStr = ParseEmojiMsgUtil.getExpressionStringFromCNCode(mContext, data.getTitle());
		holder.tvTitile.setText(titleSpanStr);

		// "#200#" marks a praise instead of a reply text
		if (data.getReplyContext().equals("#200#")) {
			holder.tvPraise.setVisibility(View.VISIBLE);
			holder.tvConext.setVisibility(View.GONE);
		}
		else {
			holder.tvPraise.setVisibility(View.GONE);
			holder.tvConext.setVisibility(View.VISIBLE);

			SpannableString replySpanStr = ParseEmojiMsgUtil.getExpressionStringFromCNCode(mContext, data.getReplyContext());
			holder.tvConext.setText(replySpanStr);
		}

		holder.tvTime.setText(data.getBlogListTime(mContext));

		// Both views get the same listener and the same title-id tag, so a tap on the title or
		// anywhere on the row gives the listener an identical tag.
		holder.tvTitile.setOnClickListener(onClickListener);
		holder.tvTitile.setTag(data.getTitleId());
		holder.view.setTag(data.getTitleId());
		holder.view.setOnClickListener(onClickListener);

		return contentView;
	}
	class HolderView {
		RelativeLayout view;
		SimpleDraweeView hvIcon;
		TextView tvName;
		TextView tvPraise;
		TextView tvTime;
		TextView tvConext;
		TextView tvTitile;
	}
}

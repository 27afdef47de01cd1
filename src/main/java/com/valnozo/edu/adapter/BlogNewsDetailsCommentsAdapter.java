/*
 * Supplies the comment rows nested under a blog post in BlogNewsDetailsAdapter. Each row shows the
 * commenter's avatar, name and emoji-parsed comment text. Every call inflates a new row and
 * ignores convertView, and the single holder field serves only as scratch for that call's lookups.
 */
package com.valnozo.edu.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnozo.edu.R;
import com.valnozo.edu.model.BlogNewsDetailsCommentsInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.syrolin.emoji.ParseEmojiMsgUtil;

import java.util.List;

public class BlogNewsDetailsCommentsAdapter extends BaseAdapter {

	private List<BlogNewsDetailsCommentsInfo> datas;
	private Context mContext=null;
	/**
	 * This one holder is overwritten on every getView and is never stored as a view tag, so it
	 * carries no state between rows.
	 */
	private HolderView holder=new HolderView();
	/*定义空间*/
	class HolderView{
		SimpleDraweeView hvIcon;
		TextView tvName;
		TextView tvComment;
		
	}
	
	public BlogNewsDetailsCommentsAdapter(Context con,List<BlogNewsDetailsCommentsInfo> da){
		mContext=con;
		datas=da;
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
		final BlogNewsDetailsCommentsInfo data=datas.get(position);
			// A new row is inflated each time, so every bind pays for inflation and the
			// findViewById lookups.
			convertView=LayoutInflater.from(mContext).inflate(R.layout.list_item_blog_news_details_comments, null);
			holder.hvIcon=(SimpleDraweeView)convertView.findViewById(R.id.header_view);
			holder.tvName=(TextView)convertView.findViewById(R.id.tv_reply_name);
			holder.tvComment=(TextView)convertView.findViewById(R.id.tv_reply_content);
			
			holder.tvName.setText(data.getUserName());

		SpannableString contentSpanStr = ParseEmojiMsgUtil.getExpressionStringFromCNCode(mContext, data.getContent());
		
		holder.tvComment.setText(contentSpanStr);
		// With a null avatar the image view keeps the layout's default, because the row was just
		// inflated.
		if(data.getAvarst()!=null)
			holder.hvIcon.setImageURI(Uri.parse(data.getAvarst()));
		
		return convertView;
	}

}

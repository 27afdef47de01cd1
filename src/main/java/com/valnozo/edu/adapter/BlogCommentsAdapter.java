/*
 * Supplies rows to a list of blog comments, each showing the author's name in blue, then "：", then
 * the comment text with emoji codes turned into images by ParseEmojiMsgUtil. When a comment
 * answers another comment rather than the root post, the name becomes "name 回复 parentName", where
 * the parent is found by searching this same list. Rows are recycled through a HolderView stored
 * as the row's tag. The listener given to setOnClickListener is attached to each row container as
 * rows are bound, with the row's BlogComments as that container's tag, so the listener can read
 * the clicked comment back.
 */
package com.valnozo.edu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnozo.edu.R;
import com.valnozo.edu.model.BlogComments;
import com.syrolin.emoji.ParseEmojiMsgUtil;

import java.util.ArrayList;

public class BlogCommentsAdapter extends BaseAdapter{

	private ArrayList<BlogComments> datas=new ArrayList<BlogComments>();
	private Context mContext=null;
	private HolderView holder=null;
	/*定义空间*/
	class HolderView{
        RelativeLayout view;
        TextView tvReply;
        TextView tvName;
      
	}
	
	private View.OnClickListener onClickListener;
	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}
	
	
	
	public BlogCommentsAdapter(Context con,ArrayList<BlogComments> da){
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
		final BlogComments data =datas.get(position);
		if (convertView==null) {
			holder=new HolderView();
			convertView=LayoutInflater.from(mContext).inflate(R.layout.list_item_blog_details_reply, null);
			holder.view=(RelativeLayout)convertView.findViewById(R.id.rl_comments);
			holder.tvReply=(TextView)convertView.findViewById(R.id.tv_reply_content);
			convertView.setTag(holder);
		}else {
			holder = (HolderView) convertView.getTag();
		}
		
		// The listener receives this container, so getTag() on it yields the BlogComments being
		// shown.
		holder.view.setTag(data);
		holder.view.setOnClickListener(onClickListener);

		// A reply to another comment shows "name 回复 parentName"
		if (!data.getRootId().equals(data.getParentId())) {
			String opt= "";
			for(int i=0;i<datas.size();i++){
				BlogComments opp=datas.get(i);
				if(data.getParentId().equals(opp.getId())){
					opt=" 回复 "+datas.get(i).getUserName();
					break;
				}
			}

			SpannableString spannableUsername=new SpannableString(data.getUserName()+opt);
			// The span ends at the author's name length, so only the name is blue and the appended
			// " 回复 parentName" keeps the default text colour.
			spannableUsername.setSpan(new ForegroundColorSpan(Color.rgb(42, 173, 241)), 0, data.getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			SpannableString spannableString = ParseEmojiMsgUtil.getExpressionStringFromCNCode(mContext, data.getContent());

			holder.tvReply.setText(spannableUsername);
			// setText followed by append keeps the coloured span and the emoji spans as separate
			// styled segments in one TextView.
			holder.tvReply.append("：");
			holder.tvReply.append(spannableString);
		}else {
			SpannableString spannableUsername=new SpannableString(data.getUserName());
			spannableUsername.setSpan(new ForegroundColorSpan(Color.rgb(42, 173, 241)), 0, data.getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			SpannableString spannableString = ParseEmojiMsgUtil.getExpressionStringFromCNCode(mContext, data.getContent());
			holder.tvReply.setText(spannableUsername);
			holder.tvReply.append("：");
			holder.tvReply.append(spannableString);
		}
		return convertView;
	}

}

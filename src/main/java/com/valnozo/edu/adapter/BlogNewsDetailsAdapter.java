/*
 * Shows blog posts in a list. Each row has an avatar, a name, text with emoji parsed by
 * ParseEmojiMsgUtil, a display time, a nested comments ListViewShowAll and a praises
 * GridViewShowAll. Every bind builds new BlogNewsDetailsCommentsAdapter and
 * BlogNewsDetailsPraisesAdapter instances from the post's own lists. Each section is shown only
 * when its count string is not "0". Recycled rows fetch their HolderView from the view tag.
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
import com.valnozo.edu.model.BlogNewsDetailsInfo;
import com.valnozo.edu.model.BlogNewsDetailsPraisesInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ray.commonapi.view.GridViewShowAll;
import com.ray.commonapi.view.ListViewShowAll;
import com.syrolin.emoji.ParseEmojiMsgUtil;

import java.util.ArrayList;
import java.util.List;

public class BlogNewsDetailsAdapter extends BaseAdapter {
    private Context mContext = null;
    private BlogNewsDetailsCommentsAdapter mBlogNewsDetailsCommentsAdapter;
    private BlogNewsDetailsPraisesAdapter mBlogNewsDetailsPraisesAdapter;
    /**
     * This holds the current row's holder. It is reassigned from a recycled view's tag, or filled
     * with fresh view references when a row is inflated.
     */
    private HolderView holder = new HolderView();
    private ArrayList<BlogNewsDetailsInfo> datas = new ArrayList<BlogNewsDetailsInfo>();
    private List<BlogNewsDetailsCommentsInfo> mBlogNewsDetailsCommentsData = new ArrayList<BlogNewsDetailsCommentsInfo>();
    private List<BlogNewsDetailsPraisesInfo> mBlogNewsDetailsPraisesData = new ArrayList<BlogNewsDetailsPraisesInfo>();

    public BlogNewsDetailsAdapter(Context con, ArrayList<BlogNewsDetailsInfo> da) {
        mContext = con;
        datas = da;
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

        final BlogNewsDetailsInfo data = datas.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_blog_news_details, null);
            holder.hvIcon = (SimpleDraweeView) convertView.findViewById(R.id.header_view);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_text);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            holder.praisesList = (GridViewShowAll) convertView.findViewById(R.id.gv_praise);
            holder.commentsList = (ListViewShowAll) convertView.findViewById(R.id.lv_comment);
            holder.praisesList = (GridViewShowAll) convertView.findViewById(R.id.gv_praise);

            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }

        // A null avatar leaves the image view as it was. A non-null one is parsed as a Uri for the
        // drawee.
        if (data.getAvarst() != null) {
            holder.hvIcon.setImageURI(Uri.parse(data.getAvarst()));
        }

        holder.tvName.setText(data.getUserName());

        SpannableString contentSpanStr = ParseEmojiMsgUtil.getExpressionStringFromCNCode(mContext, data.getContent());

        holder.tvContent.setText(contentSpanStr);

        // The display text comes from the model's getBlogListTime, which receives the context.
        holder.tvDate.setText(data.getBlogListTime(mContext));

        // Counts are compared as text, so only exactly "0" hides the section. Any other value
        // builds a comments adapter from getComments.
        if (!data.getCommentCount().equals("0")) {
            // On Android, System.out output goes to logcat.
            System.out.println("into start BlogNewsDetailsCommentsAdapter...");
            mBlogNewsDetailsCommentsData = data.getComments();
            System.out.println("mBlogNewsDetailsCommentsData.size:" + mBlogNewsDetailsCommentsData.size());
            holder.commentsList.setVisibility(View.VISIBLE);
            mBlogNewsDetailsCommentsAdapter = new BlogNewsDetailsCommentsAdapter(mContext, mBlogNewsDetailsCommentsData);
            holder.commentsList.setAdapter(mBlogNewsDetailsCommentsAdapter);
        } else {
            // The section must be hidden explicitly, because a recycled row may have shown
            // comments for an earlier post.
            holder.commentsList.setVisibility(View.GONE);
        }

        if (!data.getPraiseCount().equals("0")) {
            mBlogNewsDetailsPraisesData = data.getPraises();
            holder.praisesList.setVisibility(View.VISIBLE);
            mBlogNewsDetailsPraisesAdapter = new BlogNewsDetailsPraisesAdapter(mContext, mBlogNewsDetailsPraisesData);
            holder.praisesList.setAdapter(mBlogNewsDetailsPraisesAdapter);
        } else {
            // The same reasoning as for comments applies: hiding clears a praises grid left
            // visible by a recycled row.
            holder.praisesList.setVisibility(View.GONE);
        }


        return convertView;
    }

    /**
     * Holds the view references cached on each inflated row through setTag, so a recycled row
     * skips the findViewById lookups.
     */
    class HolderView {
        SimpleDraweeView hvIcon;
        TextView tvName;
        TextView tvContent;
        TextView tvDate;
        TextView tvDelete;
        GridViewShowAll praisesList;
        ListViewShowAll commentsList;
    }
}

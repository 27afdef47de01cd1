/*
 * Binds BlogInfo posts to feed rows, using a text layout or, for PICTURE posts, a photo layout.
 * When no view is recycled, getView builds a HolderView through setBlogTypeView and attaches the
 * shared click listener to its action views. setViewData then fills the row and tags each
 * clickable view with the id or BlogInfo that listener needs. Praises and comments appear in a
 * collapsible area, with comments listed by a new BlogCommentsAdapter on each bind.
 */
package com.valnozo.edu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnozo.edu.R;
import com.valnozo.edu.model.BlogComments;
import com.valnozo.edu.model.BlogInfo;
import com.valnozo.edu.model.BlogPraise;
import com.valnozo.edu.util.PraiseUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ray.commonapi.view.ListViewShowAll;
import com.syrolin.emoji.ParseEmojiMsgUtil;

import java.util.ArrayList;

/**
 * 教育圈Adapter
 */
public class MainBlogAdapter extends BaseAdapter {
	private ArrayList<BlogInfo> datas = new ArrayList<BlogInfo>();
	private BlogCommentsAdapter mReplyAdapter;// 评论列表数据适配器
	private ArrayList<BlogComments> mReplyData;
	private ArrayList<BlogPraise> mPraiseData;
	/**
	 * Shared by every row's action views and by each comments adapter; it is attached only when a
	 * row is first created, so it must be set before the list first asks for views.
	 */
	private View.OnClickListener onClickListener;
	private Context mContext;
	private String blogInfoAvarst;
	/**
	 * Holder of the row being bound; setBlogTypeView and setViewData both write through it, so
	 * getView must assign it before calling them.
	 */
	private HolderView holder;

	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public MainBlogAdapter(Context con, ArrayList<BlogInfo> datas) {
		this.mContext = con;
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int arg0) {
		return datas.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		// "LOG" and any type other than "PICTURE" give 2, and "PICTURE" gives 0, so only two of
		// the three declared types occur and a recycled view is only reused for a row with the
		// same layout.
		return datas.get(position).getType().equals("LOG") ? 2 : datas.get(
				position).getType().equals("PICTURE") ? 0 : 2;
	}

	@Override
	public View getView(int position, View v, ViewGroup arg2) {

		BlogInfo data = datas.get(position);
		blogInfoAvarst = data.getAvarst();
		int type = getItemViewType(position);
		if (v == null) {
			holder = new HolderView();
			v = setBlogTypeView(type);

			// 设置ivIcon监听器
			holder.ivIcon.setOnClickListener(onClickListener);
			// 设置tvName监听器
			holder.tvName.setOnClickListener(onClickListener);
			// 设置ivPraise监听器
			holder.ivPraise.setOnClickListener(onClickListener);
			// 设置ivComments监听器
			holder.ivComments.setOnClickListener(onClickListener);
			// 设置tvDelete监听器
			holder.tvDelete.setOnClickListener(onClickListener);

			v.setTag(holder);
		} else {
			holder = (HolderView) v.getTag();
		}

		setViewData(data);
		return v;
	}

	// 设置加载个类型的view
	private View setBlogTypeView(int type) {
		// The text layout is inflated first and swapped for the photo layout when type is 0; both
		// layouts must contain the ids looked up below, and only photo holders get ivFilePath.
		View v = LayoutInflater.from(mContext).inflate(
				R.layout.list_item_blog_text, null);

		if (type == 0) {
			v = LayoutInflater.from(mContext).inflate(
					R.layout.list_item_blog_photo, null);

			holder.ivFilePath = (SimpleDraweeView) v
					.findViewById(R.id.iv_file_path);
			holder.ivFilePath.setOnClickListener(onClickListener);
		}

		holder.llMore = v.findViewById(R.id.ll_more);
		holder.splieMore = v.findViewById(R.id.spline_more);
		holder.allPraise = v.findViewById(R.id.ll_praise);
		holder.ivIcon = (SimpleDraweeView) v.findViewById(R.id.header_view);
		holder.tvName = (TextView) v.findViewById(R.id.tv_name);
		holder.tvContent = (TextView) v.findViewById(R.id.tv_text);
		holder.tvDate = (TextView) v.findViewById(R.id.tv_date);
		holder.tvDelete = (TextView) v.findViewById(R.id.tv_del);
		holder.ivComments = (ImageView) v.findViewById(R.id.iv_comments);
		holder.ivPraise = (ImageView) v.findViewById(R.id.iv_praise);
		holder.tvPraiseName = (TextView) v.findViewById(R.id.tv_praise_name);
		holder.replyList = (ListViewShowAll) v.findViewById(R.id.lv_comment);
		return v;
	}

	// 设置视图上显示的数据
	@SuppressLint("SimpleDateFormat")
	private void setViewData(BlogInfo data) {

		// 判断log是否是自己可删除
		if (data.isDelete()) {
			holder.tvDelete.setVisibility(View.VISIBLE);
		} else {
			holder.tvDelete.setVisibility(View.INVISIBLE);
		}

		// 判断是否点赞
		if (data.isPraise()) {
			holder.ivPraise.setBackgroundResource(R.drawable.heart_shaped_2);
		} else {
			holder.ivPraise.setBackgroundResource(R.drawable.heart_shaped_1);
		}

		// 设置评论/赞tag
		holder.ivComments.setTag(data.getId());
		// The praise icon carries the whole BlogInfo while the comment icon carries only the post
		// id; these tags are what the shared listener receives.
		holder.ivPraise.setTag(data);

		// 设置日记头像/用户名tag
		holder.ivIcon.setTag(data.getUserId());
		holder.tvName.setTag(data.getUserId());
		holder.tvName.setText(data.getUserName());

		// 显示的emoji
		SpannableString spanStr = ParseEmojiMsgUtil
				.getExpressionStringFromCNCode(mContext, data.getContent());
		// 中间内容信息
		holder.tvContent.setText(spanStr);

		// The content and delete views also carry the BlogInfo, so the listener can act on the
		// post from either one.
		holder.tvContent.setTag(data);

		// 列表时间转换/格式
		holder.tvDate.setText(data.getBlogListTime1(mContext));
		holder.tvDelete.setTag(data);

		// 赞列表数据
		holder.tvPraiseName.setText(data.getPraiseName());

		// A null or empty avatar URL clears the image instead of loading.
		if (!TextUtils.isEmpty(blogInfoAvarst)) {
			holder.ivIcon.setImageURI(Uri.parse(blogInfoAvarst));
		} else {
			holder.ivIcon.setImageURI((Uri) null);
		}

		// Trace: 2 praises and 0 comments show llMore and the praise line but hide the divider and
		// the comment list; the divider appears only when both lists are non-empty. Each path sets
		// every view because rows are recycled.
		if (data.getPraiseList().size() <= 0 && data.getCommentList().size() <= 0) {
			// 赞/评论列表
			holder.llMore.setVisibility(View.GONE);
			// 分割线
			holder.splieMore.setVisibility(View.GONE);
			// 一行赞
			holder.allPraise.setVisibility(View.GONE);
			// 评论列表
			holder.replyList.setVisibility(View.GONE);
		} else {

			holder.llMore.setVisibility(View.VISIBLE);
			if (data.getPraiseList().size() > 0 && data.getCommentList().size() > 0) {
				holder.splieMore.setVisibility(View.VISIBLE);
			}
			if (data.getPraiseList().size() > 0) {
				mPraiseData = data.getPraiseList();
				holder.allPraise.setVisibility(View.VISIBLE);
				// Replaces the plain praise names set above with text built from the praise list.
				holder.tvPraiseName
						.setText(PraiseUtils.getUtil(mContext).setPraiseText(
								mPraiseData));
			} else {
				holder.splieMore.setVisibility(View.GONE);
				holder.allPraise.setVisibility(View.GONE);
			}
			// 评论列表
			if (data.getCommentList().size() > 0) {
				mReplyData = data.getCommentList();
				holder.replyList.setVisibility(View.VISIBLE);
				// A new comments adapter is built on every bind and passed the shared listener;
				// the comment list itself is stored as the list view's tag.
				mReplyAdapter = new BlogCommentsAdapter(mContext, mReplyData);
				mReplyAdapter.setOnClickListener(onClickListener);
				holder.replyList.setAdapter(mReplyAdapter);
				holder.replyList.setTag(mReplyData);
			} else {
				holder.splieMore.setVisibility(View.GONE);
				holder.replyList.setVisibility(View.GONE);
			}
		}

		// 日记类型是图片
		if (data.getType().equals("PICTURE")) {
			// Only the first file is shown: its small URL is loaded, and its big URL is kept as
			// the tag for the image click.
			if (data.getFilePathList().size() > 0) {
				holder.ivFilePath.setVisibility(View.VISIBLE);
				String url = data.getFilePathList().get(0).getFilePath();
				String bigUrl = data.getFilePathList().get(0).getFilePathBig();
				System.out.println("url: " + url);
				System.out.println("bigUrl: " + bigUrl);
				holder.ivFilePath.setTag(bigUrl);
				holder.ivFilePath.setImageURI(Uri.parse(url));
			} else {
				holder.ivFilePath.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Caches one row's child views; ivFilePath stays null for text-layout rows.
	 */
	class HolderView {

		View llMore;// 评论列表
		View splieMore;// 分割线
		View allPraise;// 一行赞

		SimpleDraweeView ivIcon;// 头像
		SimpleDraweeView ivFilePath;// 图片
		TextView tvName;// 用户名
		TextView tvContent;// 内容
		TextView tvPraiseName;// 赞列表
		TextView tvDate;// 时间
		TextView tvDelete;// 删除
		ImageView ivComments;// 评论
		ImageView ivPraise;// 点赞
		ListViewShowAll replyList;// 回复列表
	}
}

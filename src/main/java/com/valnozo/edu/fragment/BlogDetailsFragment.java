/*
 * Shows one blog post passed in through the host activity's intent extras: the author's avatar,
 * name, text and date, an optional first picture, the praise line and the comment list. onAttach
 * reads the post, and onCreateView inflates the layout and calls initView, which binds the views
 * and calls initData. initData fills the views and calls setMoreInfo, which decides which praise
 * and comment rows show. Clicks can delete the post through the host's delete listener or send a
 * praise, whose reply is added to the post before the rows are redrawn.
 */
package com.valnozo.edu.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnozo.edu.R;
import com.valnozo.edu.activity.DetailsActivity;
import com.valnozo.edu.adapter.BlogCommentsAdapter;
import com.valnozo.edu.interfaces.AppListener;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.BlogComments;
import com.valnozo.edu.model.BlogInfo;
import com.valnozo.edu.model.BlogPraise;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.task.BlogPraiseTask;
import com.valnozo.edu.util.JsonCreateUtils;
import com.valnozo.edu.util.PraiseUtils;
import com.valnozo.edu.util.Utils;
import com.valnozo.edu.view.CircleImageView;
import com.ray.commonapi.view.AlertView;
import com.ray.commonapi.view.HeaderView;
import com.ray.commonapi.view.ListViewShowAll;

import java.util.ArrayList;

/**
 * @ClassName BlogDetailsFragment.java
 * @Description 小说、博文 详情
 */
public class BlogDetailsFragment extends BaseFragment implements TextWatcher, View.OnClickListener
{
	private BlogInfo blogInfo;
	
	private Bitmap ivIconBitmap;
	
	private CircleImageView ivIcon;
	private TextView tvName;
	private TextView tvContent;
	private TextView tvDate;
	private TextView tvDelete;
	private ImageView ivComments;//评论
	private ImageView ivPraise;//点赞
	private TextView tvPraiseName;//点赞详情
	
	private ListViewShowAll replyList;
	
	
	
	private Bundle bundle = null;

	private HeaderView ivFilePath;

	private BlogCommentsAdapter mReplyAdapter;
	private ArrayList<BlogPraise> mPraiseData;
	private ArrayList<BlogComments> mReplyData;

	private AppListener.IDeleteBlogListener mDeleteBlogListener;

	private View llMore;
	private View allPraise;
	private View splieMore;
	
	
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// The host must implement IDeleteBlogListener as well as the IBackPressListener that
		// BaseFragment requires; if it does not, this cast fails as a plain ClassCastException.
		mDeleteBlogListener = (AppListener.IDeleteBlogListener) activity;
		// blogInfo stays null when the intent has no extras; initView reads its type first, so the
		// post must be present under KEY_BLOG_INFO.
		if (activity.getIntent().getExtras() != null)
		{
			bundle = activity.getIntent().getExtras();
			blogInfo = (BlogInfo) bundle.getSerializable("KEY_BLOG_INFO");
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.fragment_blog_details, container, false);
		initView();
		return view;
	}
	
	@Override
	protected void initView()
	{
		// Picture posts inflate list_item_blog_photo into view, and all lookups below then run on
		// that layout; ivFilePath is set only on this path, and setMoreInfo touches it only under
		// the same PICTURE test.
		if(blogInfo.getType().equals("PICTURE"))//博文包含图片
		{
			view = LayoutInflater.from(mContext).inflate(
					R.layout.list_item_blog_photo, null);//图片博文
			ivFilePath = (HeaderView) view.findViewById(R.id.iv_file_path);
			ivFilePath.setOnClickListener(this);
		}
		
		
		llMore = view.findViewById(R.id.ll_more);
		splieMore = view.findViewById(R.id.spline_more);
		allPraise = view.findViewById(R.id.ll_praise);
		ivIcon = (CircleImageView) view.findViewById(R.id.header_view);
		tvName = (TextView) view.findViewById(R.id.tv_name);
		tvContent = (TextView) view.findViewById(R.id.tv_text);
		tvDate = (TextView) view.findViewById(R.id.tv_date);
		tvDelete = (TextView) view.findViewById(R.id.tv_del);
		ivComments = (ImageView) view.findViewById(R.id.iv_comments);
		ivPraise = (ImageView) view.findViewById(R.id.iv_praise);
		tvPraiseName = (TextView) view.findViewById(R.id.tv_praise_name);
		replyList = (ListViewShowAll) view.findViewById(R.id.lv_comment);
		
		
		ivPraise.setOnClickListener(this);
		ivComments.setOnClickListener(this);
		
		ivIcon.setOnClickListener(this);
		
		tvDelete.setOnClickListener(this);
		tvContent.setOnClickListener(this);
		initData();
	}
	
	@Override
	protected void initData()
	{
		if(blogInfo != null)
		{
			// Uses INVISIBLE rather than GONE, so the delete label keeps its space in the row when
			// hidden.
			if(blogInfo.isDelete())
			{
				tvDelete.setVisibility(View.VISIBLE);
			}
			else
			{
				tvDelete.setVisibility(View.INVISIBLE);
			}
			
			if(blogInfo.isPraise())
			{
				ivPraise.setBackgroundResource(R.drawable.ic_praise_pressed);
			}
			else
			{
				ivPraise.setBackgroundResource(R.drawable.selector_praise);
			}
			
			// The avatar is fetched on a separate thread only when a URL is present; otherwise
			// ivIcon keeps the image from its layout.
			if(!TextUtils.isEmpty(blogInfo.getAvarst()))
			{
				new DownloadImageThread().start();
			}
		    tvName.setText(blogInfo.getUserName());
			tvContent.setText(blogInfo.getContent());
			tvDate.setText(blogInfo.getBlogListTime(mContext));
			tvPraiseName.setText(blogInfo.getPraiseName());
			
			setMoreInfo();//是否显示回复或点赞
		}
	}
	
	/**
	 * 是否显示点赞列表或评论列表
	 */
	private void setMoreInfo()
	{
		// Example: with 2 praises and no comments, llMore and the praise row show while the
		// divider and the comment list go GONE; with both lists non-empty, splieMore also shows
		// between them; with both empty, the whole block hides.
		if(blogInfo.getPraiseList().size() > 0 || blogInfo.getCommentList().size() > 0)
		{
			llMore.setVisibility(View.VISIBLE);
			if(blogInfo.getPraiseList().size() > 0 && blogInfo.getCommentList().size() > 0)
			{
				splieMore.setVisibility(View.VISIBLE);
			}
			
			if(blogInfo.getPraiseList().size() > 0)
			{
				mPraiseData = blogInfo.getPraiseList();
				allPraise.setVisibility(View.VISIBLE);
				// The praise line is rebuilt by PraiseUtils from the whole praise list each time
				// this runs, replacing the text set in initData.
				tvPraiseName.setText(PraiseUtils.getUtil(mContext).setPraiseText(mPraiseData));
			}
			else
			{
				splieMore.setVisibility(View.GONE);
				allPraise.setVisibility(View.GONE);
			}
			
			if(blogInfo.getCommentList().size() > 0)
			{
				mReplyData = blogInfo.getCommentList();
				replyList.setVisibility(View.VISIBLE);
				// A new adapter is built on every call, so running setMoreInfo again after a
				// change rebinds the full comment list; the list is also kept in the view's tag.
				mReplyAdapter = new BlogCommentsAdapter(mContext, mReplyData);
				mReplyAdapter.setOnClickListener(this);
				replyList.setAdapter(mReplyAdapter);
				replyList.setTag(mReplyData);
			}
			else
			{
				splieMore.setVisibility(View.GONE);
				replyList.setVisibility(View.GONE);
			}
		}
		else
		{
			llMore.setVisibility(View.GONE);
			splieMore.setVisibility(View.GONE);
			allPraise.setVisibility(View.GONE);
			replyList.setVisibility(View.GONE);
		}
		
		if(blogInfo.getType().equals("PICTURE") && blogInfo.getFilePathList().size() > 0)//博文包含图片
		{
			ivFilePath.setVisibility(View.VISIBLE);
			// Only the first picture is shown: its small URL is loaded into the view and its large
			// URL is kept in the view's tag.
			String url = blogInfo.getFilePathList().get(0).getFilePath();
			String bigUrl = blogInfo.getFilePathList().get(0).getFilePathBig();
			ivFilePath.setTag(bigUrl);
			ivFilePath.setImageResource(url);
		}
	}
	
	@Override
	public void afterTextChanged(Editable s)
	{
		
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after)
	{
		
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		
	}
	
	@Override
	public void onClick(View v)
	{
		// Views are matched by reference first; any other registered view falls through to the id
		// switch below.
		if(v == tvDelete)//删除
		{
			final AlertView alert = new AlertView(mContext);
			alert.setContent(getResources().getString(R.string.alert_delete));
			alert.show();
			// Confirming only forwards the post id to the host's delete listener; the fragment
			// does not change its own views.
			alert.setOnConfirmListener(new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					mDeleteBlogListener.deleteBlog(blogInfo.getId());
				}
			});
		}
		else if(v == ivComments)//评论
		{
			
		}
		else if(v == ivPraise)//点赞
		{
			// The callback updates blogInfo and then redraws the praise icon and the lists.
			blogPraise();
		}
		else
		{
			int id = v.getId();
			switch (id)
			{
			// Only a view whose id is tv_name opens the single-blog list; clicks on the avatar,
			// the content, the picture and from the comment adapter that reach here hit default
			// and do nothing.
			case R.id.tv_name:
				String value;
				value = "FRAGMENT_BLOG_SINGLE_LIST";
				DetailsActivity.startActivity(mContext, value);
				break;
			default:
				break;
			}
		}
	}
	
	//点赞
	private void blogPraise()
	{
		// The request body is built from the post id alone; the reply object is taken as the new
		// praise record.
		String data = JsonCreateUtils.getUtil().blogPraise(blogInfo.getId());
		BlogPraiseTask blogPraiseTask = new BlogPraiseTask(mContext, data.toString(), new IDataCallBack()
		{
			
			@Override
			public void onSuccess(Object o)
			{
				ResData res = (ResData) o;
				if (!isNullData(res))
				{
					BlogPraise praiseInfo = (BlogPraise) res.getObj();
					// The reply record is filled with the current user's avatar, id and name,
					// taken from the user BaseFragment loaded in onCreate, before it joins the
					// post's praise list.
					praiseInfo.setAvarst(user.getAvarst());
					praiseInfo.setUserId(user.getId());
					praiseInfo.setUserName(user.getName());
					blogInfo.getPraiseList().add(praiseInfo);
					blogInfo.setPraise(true);
					ivPraise.setBackgroundResource(R.drawable.ic_praise_pressed);
					setMoreInfo();
				}
			}
			
			@Override
			public void onFailure(String strMsg)
			{
				
			}
		});
		blogPraiseTask.getPraiseResult();
	}
	
	@Override
	public boolean onBackPressed()
	{
		return false;
	}

	//用户下载头像线程
	private class DownloadImageThread extends Thread
	{
		@Override
		public void run()
		{
			// The network fetch runs on this worker thread, and the bitmap goes through the
			// ivIconBitmap field to a Runnable posted to ivIcon, because views may only be changed
			// on the main thread.
			ivIconBitmap = Utils.loadImageFromNetwork(blogInfo.getAvarst());
			
			ivIcon.post(new Runnable()
			{
				
				@Override
				public void run()
				{
					ivIcon.setImageBitmap(ivIconBitmap);
					ivIcon.invalidate();
				}
			});
		}
	}
}

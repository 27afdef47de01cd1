/*
 * Shows one member's profile header and that member's blog list, and lets the viewer follow or
 * unfollow them. On view creation, the member id from the arguments drives a member request. When
 * that request succeeds, the header is filled from dbUtil and the first blog page is requested,
 * with this fragment as its callback. Success and failure of the page request both read the local
 * blog rows and append them to mBlogsData, so each page adds to the list rather than replacing it.
 * The page counter, the restore position and the follow flag are shared state that the load and
 * click handlers update.
 */
package com.valnozo.edu.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valnozo.edu.R;
import com.valnozo.edu.activity.BlogDetailsActivity;
import com.valnozo.edu.activity.DetailsActivity;
import com.valnozo.edu.activity.PhotoDisplayActivity;
import com.valnozo.edu.adapter.BlogMedalAdapter;
import com.valnozo.edu.adapter.BlogSingleAdapter;
import com.valnozo.edu.dialog.DialogDoubleButton;
import com.valnozo.edu.interfaces.IAttentionAllListener;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.BlogMedalInfo;
import com.valnozo.edu.model.BlogSingleInfo;
import com.valnozo.edu.model.MemberInfo;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.task.AddAttentionTask;
import com.valnozo.edu.task.BlogSingleListTask;
import com.valnozo.edu.task.DelAttentionTask;
import com.valnozo.edu.task.MemberInfoTask;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ray.commonapi.view.AlertView;
import com.ray.pullrefresh.ui.PullToRefreshBase;
import com.ray.pullrefresh.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 单个博客
 */

public class BlogSingleListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>,
																	View.OnClickListener,
																	IDataCallBack,
																	IAttentionAllListener.ISetAttentionListener,
																	IAttentionAllListener.IShowAttentionListener{
	/** 每次请求加载数据数 */	
	private static final int mLoadDataCount = Integer.parseInt("10");
	
	private PullToRefreshListView 	mPullListView;		// 拉动刷新
	private ListView 				mListView;			// 列表数据
	
	private View		mListHeaderView;					// 表格头布局
	private SimpleDraweeView 		mHeaderView;		// 头像
	private TextView	mTvName;							// 名字
	private ImageView	mIvCreateArticle;					// 创建文章
	private GridView	medal_gridv;						//证书表格布局
	private LinearLayout medal_liny;                        //证书父布局                      
	private TextView  medal_name;                         //证书名字
	private LinearLayout medal_layout;                    //证书父布局
	
	private BlogMedalAdapter adapter_gird;                //博客证书适配器
	private BlogSingleAdapter mAdapter;						// 适配器

	private MemberInfo		memberInfo;						// 用户信息
	private ArrayList<BlogSingleInfo> 	mBlogsData;			// 博客数据
	private ArrayList<BlogMedalInfo> 	mMedalsData;        //证书数据
	/**
	 * Pull-down sets lastBlogId to the first loaded row's id and clears beforeBlogId; pull-up
	 * clears lastBlogId and sets beforeBlogId to the last row's id.
	 */
	private String			lastBlogId = "";			// 请求的最后一条文章ID
	private String			beforeBlogId = "";			// 之前的一条文章ID
	private boolean			mIsStart = true;			// 是否是初始数据
	/**
	 * Next page number to request. getBlogSingle sends the current value and then advances it, so
	 * the first request asks for page 1.
	 */
	private int				page = 1;					// 页面
	private String 			blogId = "";				// 博客Id
	/**
	 * List position restored after each reload. It stays 0 until the first pull-up, so the first
	 * load shows the header at the top.
	 */
	private int				lastPositon = 0;			// 列表上次停留的位置
		
	private String			currentMId;					// 当前页面用户ID
	private Bitmap			mHeaderViewBitmap;			// 头像
	/**
	 * Follow state of the viewed member. It is read when the follow button is tapped and is
	 * flipped only after the server confirms a change.
	 */
	private boolean			mIsAttention;				// 是否已经关注
	
	
	
    private AlertView alert =null;                // 弹出框工具类
	
	private IAttentionAllListener.IShowAttentionListener		showAttentionListener;		// 联系人取消、关注
	private TextView 		mTvSend;							// 加关注	
	
	/**
	 * The host activity must implement IShowAttentionListener, or attaching fails with a
	 * ClassCastException. A DetailsActivity host also gets this fragment registered as its
	 * set-attention listener.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			showAttentionListener = (IAttentionAllListener.IShowAttentionListener) activity;
        } catch (Exception e) {
            throw new ClassCastException(activity.toString()
                    + "must implements IShowAttentionListener");
        }
		if(activity instanceof DetailsActivity){
			((DetailsActivity)activity).setSetAttentionListener(this);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        alert = new AlertView(mContext);
		view = inflater.inflate(R.layout.fragment_blog_single_list, container, false);
		initView();
		return view;
	}

	@Override
	protected void initView() {
		
		noDataView = view.findViewById(R.id.inc_no_data);
		tvNoDataView = (TextView) view.findViewById(R.id.tv_no_data_msg);
		
		mPullListView = (PullToRefreshListView) view.findViewById(R.id.list_view);
		
		//设置是否上拉Enabled
		mPullListView.setPullLoadEnabled(false);
		//设置是否滚动到底部自动加载Enabled
		mPullListView.setScrollLoadEnabled(true);
		// Together these three flags leave scroll-to-bottom loading as the only enabled loading
		// mode.
		mPullListView.setPullRefreshEnabled(false);
		
		mListView = mPullListView.getRefreshableView();
		mListHeaderView = LayoutInflater.from(mContext).inflate(R.layout.list_header_blog_single, null);
		mHeaderView = (SimpleDraweeView)mListHeaderView.findViewById(R.id.header_view);
		
		mTvName = (TextView)mListHeaderView.findViewById(R.id.tv_my_name);
		mTvSend = (TextView)mListHeaderView.findViewById(R.id.tv_send);
		
		//证书
		medal_liny = (LinearLayout) mListHeaderView.findViewById(R.id.ivfriends_top_medal_layout);
		medal_gridv = (GridView) mListHeaderView.findViewById(R.id.ivfriends_top_medal_Grid);
		medal_name = (TextView) mListHeaderView.findViewById(R.id.ivfriends_top_medal_name);
		
		mTvSend.setOnClickListener(this);
		
		// 创建文章
		mIvCreateArticle = (ImageView) mListHeaderView.findViewById(R.id.iv_create_article);
		
		mHeaderView.setOnClickListener(this);
		mIvCreateArticle.setOnClickListener(this);
		
		// The header is added before any adapter is set. ListView positions therefore count it as
		// position 0, and data row i sits at position i + 1.
		mListView.addHeaderView(mListHeaderView);
		
		mBlogsData = new ArrayList<BlogSingleInfo>();
		mMedalsData = new ArrayList<BlogMedalInfo>();// 证书
		
		// 设置列表属性
		mListView.setCacheColorHint(getResources().getColor(R.color.transparent));
		mListView.setDivider(null);
		mListView.setHeaderDividersEnabled(false);
		
		mPullListView.setOnRefreshListener(this);
		
		initData();
	}
	
	@Override
	protected void initData() {
		
		pg.show();
		
		Bundle bundle = getArguments();
		if(bundle != null){
			
			tvNoDataView.setText(mContext.getResources().getString(R.string.tips_mydynamic_nodata));
			
			currentMId = bundle.getString("KEY_USER_ID");
			
			// An empty or missing user id ends loading at once and shows the no-data view.
			if(TextUtils.isEmpty(currentMId)){
				pg.dismiss();
				noDataView.setVisibility(View.VISIBLE);
			}else{
				noDataView.setVisibility(View.GONE);
				
				getMemberInfo();
			}
		}
	}
	
	/**
	 * @Description: 获取用户资料
	 */
	private void getMemberInfo(){
		// Builds the body by hand, e.g. {"mid":"…"} with currentMId between the quotes.
		StringBuffer 	strData = new StringBuffer();
		strData.append("{\"mid\":");
		strData.append(String.format("\"%s\"", currentMId));
		strData.append("}");
		
		pg.show();
		
		MemberInfoTask	memberInfoTask = new MemberInfoTask(mContext, strData.toString(), new IDataCallBack() {
			
			@Override
			public void onSuccess(Object o) {
				pg.dismiss();
				// The header is filled from dbUtil only after the request succeeds, and that step
				// goes on to request the first blog page.
				getLocalMemberInfo();
			}
			
			@Override
			public void onFailure(String strMsg) {
				pg.dismiss();
				// On failure no blog page is requested at all.
				noDataView.setVisibility(View.VISIBLE);
			}
		});
		memberInfoTask.getMemberInfo();
	}

	@Override
	public void onClick(View v) {
		
		// The current follow state is passed in, so sendAttention unfollows when mIsAttention is
		// true and follows otherwise. The progress dialog shown here is closed by the task
		// callbacks or by the dialog's cancel button.
		if(v == mTvSend){
			
			pg.show();
			sendAttention(mIsAttention);
		}else if(v == mIvCreateArticle){
			
			BlogDetailsActivity.startActivity(mContext, "FRAGMENT_BLOG_ADD_TEXT");
		}else{
			// Other clicks come from list rows, because the adapter is given this fragment as its
			// item click listener. Only the view with id iv_file_path is handled: its tag holds
			// the image URL, which opens alone in PhotoDisplayActivity as a one-element
			// IMAGES_PATH list.
			switch(v.getId()){
			case R.id.iv_file_path:
				// 跳转到图片详情界面
				
				String url = v.getTag().toString();
				
				ArrayList<String> images = new ArrayList<String>();
				images.add(url);
				Intent intent = new Intent(mContext, PhotoDisplayActivity.class);
				Bundle bundle = new Bundle();
				bundle.putStringArrayList("IMAGES_PATH", images);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			}
		}
	}
	
	/**
	 * @Description: 获取博客信息
	 */
	private void getBlogSingle(){
		// Sends mid, page and pageSize as JSON strings. With page at 1 the body is
		// {"mid":"…","page":"1","pageSize":"10"}, and page becomes 2 afterwards.
		StringBuffer 	strData = new StringBuffer();
		strData.append("{\"mid\":");
		strData.append(String.format("\"%s\"", currentMId));
		strData.append(",");
		strData.append("\"page\":");
		// Post-increment: the current page is sent and the counter advances before the result is
		// known, even if the request later fails.
		strData.append(String.format("\"%s\"", page++));
		strData.append(",");
		strData.append("\"pageSize\":");
		strData.append(String.format("\"%s\"",mLoadDataCount));
		strData.append("}");
		
		BlogSingleListTask	singleListTask = new BlogSingleListTask(mContext, strData.toString(), this);
		singleListTask.getBlogList();
	}
	
	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		
		// Guards get(0) on an empty list; with no rows, both ids keep their previous values.
		if(mBlogsData.size() > 0){
			lastBlogId = mBlogsData.get(0).getId();
			beforeBlogId = "";
		}
		
		getBlogSingle();
	}
	
	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		
		// Records the current list size before loading. For example, with 20 rows loaded,
		// lastPositon is 20.
		lastPositon = mBlogsData.size();
		
		if(mBlogsData.size() > 0){
			lastBlogId = "";
			beforeBlogId =  mBlogsData.get(mBlogsData.size() - 1).getId();
		}
		
		getBlogSingle();
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onSuccess(Object o) {
		// Success and failure both fall through to the local rows, so the list shows whatever
		// dbUtil holds either way.
		getLocalBlogList();
	}

	@Override
	public void onFailure(String strMsg) {
		getLocalBlogList();
	}
	
	private void getLocalMemberInfo(){
		
		// Null means the member is not stored locally, which leads to the no-data view below.
		memberInfo = dbUtil.getmemberInfo(currentMId);
		
		if(memberInfo != null){
			
			noDataView.setVisibility(View.GONE);
			
			mTvName.setText(memberInfo.getName());
			
			// Medal rows are looked up for the signed-in user's id. Here the result drives only
			// visibility and height; the grid adapter is bound to mMedalsData, which
			// getLocalBlogList refills later.
			List<BlogMedalInfo>  newData1 = dbUtil.getMedalInfoList(user.getId());
			
			if(newData1.size() <= 0){
				 medal_liny.setVisibility(View.GONE);
			}else if(newData1.size() >0){
				 medal_name.setText(memberInfo.getModelsTitle());
				 adapter_gird = new BlogMedalAdapter(mContext, mMedalsData);
				 medal_gridv.setAdapter(adapter_gird);
				 
				 //得到控件的LayoutParams对象  
	                ViewGroup.LayoutParams lp = medal_liny.getLayoutParams();  
	                // Height grows by 385 per started row of five. For 7 medals, integer division
	                // gives row 1, so the height is 2*385 = 770; for 3 medals, row is 0 and the
	                // height is 385.
	                int row = newData1.size()/5;
                    lp.height = (row+1)*385;  
	   
				 
			}else{
				medal_liny.setVisibility(View.GONE);
			}
			
			// The avatar loads only when the URL is non-empty and its last path segment is not the
			// text "null". For example, a URL ending in /null leaves the image unset.
			if(!TextUtils.isEmpty(memberInfo.getAvarst()) 
					&& !("null").equals(memberInfo.getAvarst().substring(
							memberInfo.getAvarst().lastIndexOf("/") + 1))
							&& memberInfo.getAvarst() != null){
				mHeaderView.setImageURI(Uri.parse(memberInfo.getAvarst()));
			}
			
			//查看用户是否是登录用户
			if(!memberInfo.getId().equals(user.getId())){
				mTvSend.setVisibility(View.VISIBLE);
				mIsAttention = memberInfo.isAttention();
				setAttentionView(memberInfo.isAttention());
			}
			
			// The first blog page is requested only after the header data is in place.
			getBlogSingle();
			
		}else{
			
			noDataView.setVisibility(View.VISIBLE);
			tvNoDataView.setText(mContext.getResources().getString(R.string.tips_mydynamic_nodata));
		}
	}
	
	private void getLocalBlogList(){
		
		// Both refresh states are closed first, so the loading indicator stops whichever request
		// just finished.
		mPullListView.onPullUpRefreshComplete();
		mPullListView.onPullDownRefreshComplete();
		
		//获取当前用户创建的博客数据
		List<BlogSingleInfo> newData = dbUtil.getBlogSingleInfoList(user.getId(), currentMId, blogId, mIsStart);
		// Rows are appended, so each new page accumulates after the earlier ones. mMedalsData, by
		// contrast, is cleared and refilled on every load.
		mBlogsData.addAll(newData);
		
		List<BlogMedalInfo>  newData1 = dbUtil.getMedalInfoList(user.getId());
		
		mMedalsData.clear();
		mMedalsData.addAll(newData1);
		
		
		
		// An empty later page turns off scroll loading and leaves the current list as it is.
		if(newData != null && newData.size() == 0 && mBlogsData.size() > 0){
			mPullListView.setHasMoreData(false);
		}else if(mBlogsData.size() == 0){
			
			noDataView.setVisibility(View.VISIBLE);
			tvNoDataView.setText(mContext.getResources().getString(R.string.tips_mydynamic_nodata));
		}
		else{
			
			mPullListView.setHasMoreData(true);
			
			noDataView.setVisibility(View.GONE);
			// A new adapter is set on every non-empty load, which resets the scroll position;
			// setSelection below moves it back.
			mAdapter = new BlogSingleAdapter(mContext, mBlogsData);
			mAdapter.setItemOnClickListener(this);
			mListView.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
			
			//开页时保持上次的文章位置不变
			mListView.setSelection(lastPositon);
		}
		pg.dismiss();
	}
	
	@Override
	public void sendAttention(boolean isAttention) {
		
		// Unfollowing asks for confirmation first; following is sent at once.
		if(isAttention){
			// 删除关注
			DialogDoubleButton ddb = new DialogDoubleButton(mContext,
					getResources().getString(R.string.alert_delete_attention), "确定");
			ddb.show();
			ddb.setRightBttonOnClickistener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ddb.dismiss();
					
					// 取消关注
					StringBuffer 	strData = new StringBuffer();
					// The unfollow body carries only the viewed member's id, e.g. {"fId":"…"}.
					strData.append("{\"fId\":");
					strData.append(String.format("\"%s\"", currentMId));
					strData.append("}");
					
					DelAttentionTask	addAttentionTask = new DelAttentionTask(mContext, strData.toString(), new IDataCallBack() {
						
						@Override
						public void onSuccess(Object o) {
							ResData res = (ResData)o;
							if(!isNullData(res)){
								// obj is cast to Boolean, and only true counts as success.
								// mIsAttention is then flipped to match the button.
								if((Boolean)res.getObj()){
									pg.dismiss();
									// 取消关注成功
									showToast("已取消关注");
									mIsAttention = !mIsAttention;
									setAttentionView(false);
								}else{
									pg.dismiss();
									showToast("取消失败");
								}
							}
						}
						
						@Override
						public void onFailure(String strMsg) {
							pg.dismiss();
							showToast("取消失败");
						}
						
					});
					addAttentionTask.delAttention();
				}
			});
			ddb.setLeftBttonOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Cancel also closes the progress dialog that onClick showed before calling
					// sendAttention.
					pg.dismiss();
					ddb.dismiss();
				}
			});
			
		}else{
			
			// 加关注
			StringBuffer 	strData = new StringBuffer();
			// The follow body carries the member id plus empty tag and remark, e.g.
			// {"fId":"…","tag":"","remark":""}.
			strData.append("{\"fId\":");
			strData.append(String.format("\"%s\"", this.currentMId));
			strData.append(",");
			strData.append("\"tag\":\"\"");
			strData.append(",");
			strData.append("\"remark\":\"\"");
			strData.append("}");
			
			AddAttentionTask	addAttentionTask = new AddAttentionTask(mContext, strData.toString(), new IDataCallBack() {
				
				@Override
				public void onSuccess(Object o) {
					ResData res = (ResData)o;
					if(!isNullData(res)){
						if((Boolean)res.getObj()){
							// 关注成功
							pg.dismiss();
							showToast("关注成功");
							
							mIsAttention = !mIsAttention;
							setAttentionView(true);
						}else{
							pg.dismiss();
							showToast("关注失败");
						}
					}
				}
				
				@Override
				public void onFailure(String strMsg) {
					pg.dismiss();
					showToast("关注失败");
				}
			});
			addAttentionTask.addAttention();
		}
	}

	@Override
	public void setAttentionView(boolean isAttention) {
		
		if(isAttention){
			mTvSend.setBackgroundResource(R.drawable.del_attention);
		}else{
			mTvSend.setBackgroundResource(R.drawable.attention);
		}
	}

	
	
	
}

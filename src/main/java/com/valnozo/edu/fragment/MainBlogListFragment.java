/*
 * A fragment that shows a pull-to-refresh list with three tabs: the friends' dynamic feed, my
 * friends and my classmates. The tabs are picked by a radio group in the list header. mainFlag
 * holds the current tab and pageIndex the page. Pull-down resets the page and clears that tab's
 * list; pull-up moves to the next page. Each fetch posts a page/pageSize JSON body through a
 * server task, then appends that tab's rows from the local dbUtil cache and swaps the matching
 * adapter in. Every click from the header and the adapter rows comes to onClick, which reads the
 * row's data from the view tag. The fragment registers itself with MainActivity for reply and
 * new-blog callbacks, and with the application for class-id changes and blog deletion; it clears
 * the application registrations in onDestroy.
 */
package com.valnozo.edu.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.valnozo.EducationApplication;
import com.valnozo.edu.R;
import com.valnozo.edu.activity.DetailsActivity;
import com.valnozo.edu.activity.MainActivity;
import com.valnozo.edu.activity.PhotoDisplayActivity;
import com.valnozo.edu.adapter.BlogListNoDataAdapter;
import com.valnozo.edu.adapter.BlogMyClassmatesAdapter;
import com.valnozo.edu.adapter.BlogMyFriendsAdapter;
import com.valnozo.edu.adapter.MainBlogAdapter;
import com.valnozo.edu.dialog.DialogDoubleButton;
import com.valnozo.edu.interfaces.AppListener;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.interfaces.IUpdateClassIdlIistener;
import com.valnozo.edu.model.BlogComments;
import com.valnozo.edu.model.BlogInfo;
import com.valnozo.edu.model.BlogMyClassmatesInfo;
import com.valnozo.edu.model.BlogMyFriendsInfo;
import com.valnozo.edu.model.BlogPraise;
import com.valnozo.edu.model.BlogRemindData;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.task.AddAttentionTask;
import com.valnozo.edu.task.BlogCommentsDeleteTask;
import com.valnozo.edu.task.BlogCommentsTask;
import com.valnozo.edu.task.BlogDeleteTask;
import com.valnozo.edu.task.BlogFriendsDynamicTask;
import com.valnozo.edu.task.BlogMyClassmatesTask;
import com.valnozo.edu.task.BlogMyFriendsTask;
import com.valnozo.edu.task.BlogPraiseTask;
import com.valnozo.edu.task.DelAttentionTask;
import com.valnozo.edu.util.JsonCreateUtils;
import com.valnozo.edu.util.TaskUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ray.pullrefresh.ui.PullToRefreshBase;
import com.ray.pullrefresh.ui.PullToRefreshListView;

import java.util.ArrayList;

/**
 *@description 同学圈主界面
 *
 */
public class MainBlogListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>,
		View.OnClickListener, AppListener.ISendReplyListener, RadioGroup.OnCheckedChangeListener,
		AppListener.ISendBlogListener, IUpdateClassIdlIistener, AppListener.IDeleteBlogListener {

	/**
	 * Icon in the new-dynamic reminder bar, loaded from the first reminder record's icon URL.
	 */
	private SimpleDraweeView iconNews;

	private ListView mListView;

	/**
	 * Shows the reminder count, e.g. "3条新的动态"; tapping it hides the bar and opens the news list.
	 */
	private TextView tvNews;

	private PullToRefreshListView mPullListView;

	/**
	 * Header added to the ListView, so it stays above whichever adapter is set, including the
	 * no-data placeholder; it holds the tabs, name and avatar.
	 */
	private View mListHeaderView;

	private MainActivity parentActivity;

	/**
	 * The host activity cast to this interface; it opens the reply input for comments and replies.
	 */
	private AppListener.IShowReplyViewListener showReplyViewListener;

	private MainBlogAdapter mBlogAdapter;

	private BlogMyFriendsAdapter mBlogMyFriendsAdapter;

	private BlogMyClassmatesAdapter mBlogClassmateAdapter;

	private RadioGroup radioGroup;

	/**
	 * One of "BLOG_TYPE_DYNAMIC", "BLOG_TYPE_MYFRIENDS" or "BLOG_TYPE_MYCLASSMATES"; it decides
	 * which list the refresh methods fill and which adapter is shown.
	 */
	private String mainFlag = "BLOG_TYPE_DYNAMIC";

	/**
	 * This list is passed to MainBlogAdapter, so changing it and then calling notifyDataSetChanged
	 * updates the rows.
	 */
	private ArrayList<BlogInfo> mBlogsData = new ArrayList<BlogInfo>();

	/**
	 * Only element 0 is read, to fill the reminder bar.
	 */
	private ArrayList<BlogRemindData> mBlogsRemindData = new ArrayList<BlogRemindData>();

	private ArrayList<BlogMyFriendsInfo> mBlogsFriendData = new ArrayList<BlogMyFriendsInfo>();

	private ArrayList<BlogMyClassmatesInfo> mBlogsClassmateData = new ArrayList<BlogMyClassmatesInfo>();

	private SimpleDraweeView mHeaderView;

	private LinearLayout linearLayoutRemind_news;

	private TextView mTvName;

	private ImageView mIvTopBG;

	/**
	 * Size of the list before a page is appended, used after setAdapter to scroll back to where
	 * the new rows start; e.g. 10 rows shown, page 2 appends 10, so lastPosition is 10.
	 */
	private int lastPosition = 0;

	/**
	 * 1-based page number sent as "page"; it is reset to 1 on pull-down and incremented on
	 * pull-up, and all three tabs share it.
	 */
	private int pageIndex = 1;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof MainActivity) {
			parentActivity = (MainActivity) activity;
		}
		parentActivity.setSendReplyListener(this);
		parentActivity.setmSendBlogListener(this);
		try {
			// A failed cast is rethrown as ClassCastException carrying the activity's string, so a
			// wrong host fails at attach time.
			showReplyViewListener = (AppListener.IShowReplyViewListener) activity;
		} catch (Exception e) {
			throw new ClassCastException(activity.toString() + " implements IShowReplyViewListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EducationApplication.getInstance_2().setUpdateClassIdlIistener(this);
		EducationApplication.getInstance_2().setDeleteBlogListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated root goes into the inherited view field, which initView reads, so inflation
		// must happen first.
		view = inflater.inflate(R.layout.fragment_main_myblog, container, false);
		initView();
		return view;
	}

	@Override
	protected void initView() {
		mPullListView = (PullToRefreshListView) view.findViewById(R.id.list_view);
		// Pull-up loading is on and loading on scroll to the end is off, so the next page loads
		// only on an explicit pull-up.
		mPullListView.setPullLoadEnabled(true);
		mPullListView.setScrollLoadEnabled(false);
		mPullListView.setOnRefreshListener(this);

		mListHeaderView = LayoutInflater.from(mContext).inflate(R.layout.list_header_blog, null);

		linearLayoutRemind_news = (LinearLayout) mListHeaderView.findViewById(R.id.ll_remind_news);
		// Hidden until getLocalBlogFriendsDynamic finds a non-zero reminder count.
		linearLayoutRemind_news.setVisibility(View.GONE);

		mHeaderView = (SimpleDraweeView) mListHeaderView.findViewById(R.id.header_view);
		iconNews = (SimpleDraweeView) mListHeaderView.findViewById(R.id.icon_news);
		tvNews = (TextView) mListHeaderView.findViewById(R.id.tv_new_message);
		radioGroup = (RadioGroup) mListHeaderView.findViewById(R.id.rg_tab);
		mTvName = (TextView) mListHeaderView.findViewById(R.id.tv_my_name);
		mIvTopBG = (ImageView) mListHeaderView.findViewById(R.id.ivfriends_top_bg);
		tvNews.setOnClickListener(this);
		mHeaderView.setEnabled(true);
		mHeaderView.setOnClickListener(this);
		radioGroup.setOnCheckedChangeListener(this);

		mListView = mPullListView.getRefreshableView();

		// The header is added before any adapter is set, as older ListView versions require.
		mListView.addHeaderView(mListHeaderView);
		mListView.setCacheColorHint(getResources().getColor(R.color.transparent));
		mListView.setHeaderDividersEnabled(false);
		mListView.setDivider(null);
		mListView.setAdapter(mBlogAdapter);
		// A touch scroll closes the activity's emoji keyboard so it does not cover the list.
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
					parentActivity.closeEmojiKeyboard();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {			
			}
		});

		// Each adapter is built on its fragment-owned list and sends row clicks to this fragment's
		// onClick.
		mBlogAdapter = new MainBlogAdapter(mContext, mBlogsData);
		mBlogAdapter.setOnClickListener(this);

		mBlogMyFriendsAdapter = new BlogMyFriendsAdapter(mContext, mBlogsFriendData);
		mBlogMyFriendsAdapter.setOnClickListener(this);

		mBlogClassmateAdapter = new BlogMyClassmatesAdapter(mContext, mBlogsClassmateData);
		mBlogClassmateAdapter.setOnClickListener(this);

		initData();
	}

	@Override
	protected void initData() {
		// The name comes from stored user info; the avatar is set only when the user has a
		// non-empty avatar URL.
		mTvName.setText(mStoreUtils.getUserInfo().getName());
		if (!TextUtils.isEmpty(user.getAvarst())) {
			mHeaderView.setImageURI(Uri.parse(user.getAvarst()));
			System.out.println("mHeaderView avarst: " + user.getAvarst());
		}
		// mainFlag starts as the dynamic tab, so the first page loaded is the dynamic feed.
		getFriendsDynamic();

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {// 下拉刷新
		pageIndex = 1;
		if (mainFlag.equals("BLOG_TYPE_DYNAMIC")) {
			if (mBlogsData != null) {
				mBlogsData.clear();
			}
			// Reminder data is cleared too, so element 0 comes from the new load and not from an
			// earlier one.
			mBlogsRemindData.clear();
			getFriendsDynamic();
		} else if (mainFlag.equals("BLOG_TYPE_MYFRIENDS")) {
			// The reminder bar belongs only to the dynamic tab, so it is hidden on the other two.
			linearLayoutRemind_news.setVisibility(View.GONE);
			if (mBlogsFriendData != null) {
				mBlogsFriendData.clear();
			}
			getMyFriends();
		} else if (mainFlag.equals("BLOG_TYPE_MYCLASSMATES")) {
			linearLayoutRemind_news.setVisibility(View.GONE);
			if (mBlogsClassmateData != null) {
				mBlogsClassmateData.clear();
			}
			System.out.println("start getMyClassmates()");
			getMyClassmates();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {// 上拉加载更多
		pageIndex++;
		if (mainFlag.equals("BLOG_TYPE_DYNAMIC")) {
			getFriendsDynamic();
		} else if (mainFlag.equals("BLOG_TYPE_MYFRIENDS")) {
			getMyFriends();
		} else if (mainFlag.equals("BLOG_TYPE_MYCLASSMATES")) {
			getMyClassmates();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == mHeaderView) {// 个人中心
			// Opens the current user's own blog list.
			startBlogSingle(user.getId());
		} else if (v == mIvTopBG) {// 顶部背景点击不做处理
		} else if (v == tvNews) {
			linearLayoutRemind_news.setVisibility(View.GONE);
			startBlogNewsList();
		} else {

			int itemId = v.getId();

			switch (itemId) {

			// mHeaderView was matched above, so this case is reached only by other views with this
			// id; their tag holds a member id.
			case R.id.header_view:
			case R.id.civ_Blogmembers_icon:
				String mid = v.getTag().toString();
				startBlogSingle(mid);
				break;

			case R.id.iv_file_path:// 查看大图
				// The photo viewer gets a one-element list under "IMAGES_PATH".
				String url = v.getTag().toString();
				ArrayList<String> images = new ArrayList<String>();
				images.add(url);
				Intent intent = new Intent(mContext, PhotoDisplayActivity.class);
				Bundle bundle = new Bundle();
				bundle.putStringArrayList("IMAGES_PATH", images);
				intent.putExtras(bundle);
				startActivity(intent);

				break;

			case R.id.tv_del:// 删除动态
				BlogInfo blog = (BlogInfo) v.getTag();
				deleteSingleBlog(blog);
				break;

			case R.id.iv_praise:// 点赞
				StatService.onEvent(mContext, "3", "同学圈 点赞的点击事件", 1);
				blog = (BlogInfo) v.getTag();
				praiseBlog(blog, v);
				break;

			case R.id.iv_comments:// 评论
				StatService.onEvent(mContext, "2", "同学圈 评论的点击事件", 1);
				// A top-level comment passes the blog id as both root and parent and no reply
				// name; sendReply gets these values back.
				String rootId = v.getTag().toString();
				showReplyViewListener.showReplyView(rootId, rootId, null);
				break;
			case R.id.rl_comments:// 回复
				BlogComments comment = (BlogComments) v.getTag();
				String userId = comment.getUserId();
				String parentId = comment.getId();
				// Tapping your own comment offers to delete it; tapping another user's comment
				// opens a reply to that user under the same root blog.
				if (userId.equals(user.getId())) {
					deleteMyComment(parentId);
				} else {
					rootId = comment.getRootId();
					String replyName = comment.getUserName();
					showReplyViewListener.showReplyView(rootId, parentId, replyName);
				}
				break;

			case R.id.tv_attention:// 关注好友
				BlogMyClassmatesInfo classmate = (BlogMyClassmatesInfo) v.getTag();
				StatService.onEvent(mContext, "5", "同学圈 关注好友的点击事件", 1);
				String attentionUserId = classmate.getMemberId();
				View btnattentionView = v;
				String isAttention = classmate.getIsAttention();
				// The tag's isAttention decides the action: "0" follows and "1" unfollows; any
				// other value does nothing.
				if ("0".equals(isAttention)) {// 关注
					addAttention(btnattentionView, attentionUserId);
				}else if("1".equals(isAttention)){//取消关注
					delClassAttention(btnattentionView, attentionUserId);
				}
				break;

			case R.id.btn_del_attention:// 取消关注好友
				final BlogMyFriendsInfo  friend = (BlogMyFriendsInfo ) v.getTag();
				final String delUserId =friend.getUserId();
				// Asks for confirmation first; friend and delUserId are final so the dialog's
				// listener can use them.
				final DialogDoubleButton ddb =new DialogDoubleButton(mContext, getResources().getString(R.string.alert_delete_attention), "确定");
				ddb.show();
				ddb.setRightBttonOnClickistener(new View.OnClickListener() {		
					@Override
					public void onClick(View arg0) {	
						ddb.dismiss();
						delAttention(friend,delUserId);
					}
				});
			
				break;

			}
		}
	}

	private void startBlogSingle(String userid) {
		Bundle bundle = new Bundle();
		// DetailsActivity picks the fragment to show by KEY_FRAGMENT; this one lists the blogs of
		// KEY_USER_ID.
		bundle.putString("KEY_FRAGMENT", "FRAGMENT_BLOG_SINGLE_LIST");
		bundle.putString("KEY_USER_ID", userid);
		Intent intent = new Intent(mContext, DetailsActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	private void startBlogNewsList() {
		Bundle bundle = new Bundle();
		// Opens the news-list fragment in DetailsActivity; no user id is passed.
		bundle.putString("KEY_FRAGMENT", "FRAGMENT_BLOG_NEWS_LIST");
		Intent intent = new Intent(mContext, DetailsActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	private void deleteMyComment(final String parentId) {
		// Confirms, then sends {"id":"<comment id>"}. When the result object is true, the comment
		// is removed from the blogs in memory and from the cache; when it is false, the server
		// message is shown.
		final DialogDoubleButton ddb = new DialogDoubleButton(mContext, "您确定要删除这条评论吗？", "确定");
		ddb.show();
		ddb.setRightBttonOnClickistener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ddb.dismiss();
				StringBuffer data = new StringBuffer();
				data.append("{\"id\":");
				data.append(String.format("\"%s\"", parentId));
				data.append("}");

				BlogCommentsDeleteTask deleteTask = new BlogCommentsDeleteTask(mContext, data.toString(),
						new IDataCallBack() {

							@Override
							public void onSuccess(Object o) {
								ResData res = (ResData) o;
								if (!isNullData(res)) {
									if ((Boolean) res.getObj()) {
										// break leaves only the inner loop, so every blog is
										// scanned and the first matching comment is removed from
										// each one.
										for (int i = 0; i < mBlogsData.size(); i++) {
											for (int j = 0; j < mBlogsData.get(i).getCommentList().size(); j++) {
												if (mBlogsData.get(i).getCommentList().get(j).getId().equals(parentId)) {
													mBlogsData.get(i).getCommentList().remove(j);
													break;
												}
											}
										}
										showToast("删除成功");
										dbUtil.delBlogComment(parentId);
										mBlogAdapter.notifyDataSetChanged();
									} else {
										showToast(res.getMsg());
									}
								}
							}

							@Override
							public void onFailure(String strMsg) {
								showToast(strMsg);
							}
						});
				deleteTask.deleteBlogComments();
			}
		});
	}

	private void praiseBlog(final BlogInfo blogInfo, final View v) {

		for (int i = 0; i < mBlogsData.size(); i++) {
			// The index and view are captured as finals so the async callback can update that blog
			// and button.
			final int index = i;
			final View view = v;
			final BlogInfo temp = mBlogsData.get(index);
			if (temp.equals(blogInfo)) {
				if (!temp.isPraise()) {
					pg.show();
					String data = JsonCreateUtils.getUtil().blogPraise(blogInfo.getId());
					BlogPraiseTask blogPraiseTask = new BlogPraiseTask(mContext, data.toString(), new IDataCallBack() {

						@Override
						public void onSuccess(Object o) {
							ResData res = (ResData) o;
							if (!isNullData(res)) {
								// The server returns a BlogPraise; it is filled with the current
								// user's avatar, id and name so the new praise shows without a
								// reload.
								BlogPraise praiseInfo = (BlogPraise) res.getObj();

								praiseInfo.setAvarst(user.getAvarst());
								praiseInfo.setUserId(user.getId());
								praiseInfo.setUserName(user.getName());
								mBlogsData.get(index).getPraiseList().add(praiseInfo);
								mBlogsData.get(index).setPraise(true);
								mBlogAdapter.notifyDataSetChanged();
								// Disabling the button stops a second praise for the same blog.
								view.setEnabled(false);
							}
							pg.dismiss();
						}

						@Override
						public void onFailure(String strMsg) {
							pg.dismiss();
						}

					});

					blogPraiseTask.getPraiseResult();

				} else {
					v.setEnabled(false);
				}
				break;
			}
		}
	}

	private void deleteSingleBlog(final BlogInfo blog) {
		// Confirms, then sends the delete request; when the result is true, the blog is removed
		// from the list and from the cached copy for this user.
		final DialogDoubleButton ddb = new DialogDoubleButton(mContext, "您确定要删除这条动态吗？", "确定");
		ddb.show();
		ddb.setRightBttonOnClickistener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ddb.dismiss();
				pg.show();
				String data = JsonCreateUtils.getUtil().deleteBlog(blog.getId());
				BlogDeleteTask blogDeleteTask = new BlogDeleteTask(mContext, data.toString(), new IDataCallBack() {

					@Override
					public void onSuccess(Object o) {
						pg.dismiss();
						ResData res = (ResData) o;
						if (!isNullData(res)) {
							boolean flag = (Boolean) res.getObj();
							if (flag) {
								mBlogsData.remove(blog);
								mBlogAdapter.notifyDataSetChanged();
								dbUtil.delBlogInfo(blog.getId(), user.getId());
								showToast("删除成功");
							} else {
								showToast(res.getMsg());
							}
						}
					}

					@Override
					public void onFailure(String strMsg) {
						pg.dismiss();
						showToast(strMsg);
					}
				});
				blogDeleteTask.getDeleteBlogResult();
			}
		});
	}
   
	/**
	 *自定义删除关注好友
	 * @param friend
	 * @param delUserId
	 */
	private void delAttention(final BlogMyFriendsInfo friend,final String delUserId){
		
		// Body {"fId":"<id>"}; when the result is true, the friend row is removed and the cached
		// attention record is deleted.
		StringBuffer strData = new StringBuffer();
		strData.append("{\"fId\":");
		strData.append(String.format("\"%s\"", delUserId));
		strData.append("}");				
		DelAttentionTask addAttentionTask = new DelAttentionTask(mContext, strData.toString(), new IDataCallBack() {

			@Override
			public void onSuccess(Object o) {
				pg.show();
				ResData res = (ResData) o;
				if (!isNullData(res)) {
					boolean flag = (Boolean) res.getObj();
					if (flag) {// 取消关注

						mBlogsFriendData.remove(friend);
						mBlogMyFriendsAdapter.notifyDataSetChanged();
						dbUtil.delAttention(delUserId);
						showToast("已取消关注");

					} else {
						showToast("取消失败");
					}
				}
				pg.dismiss();

			}

			@Override
			public void onFailure(String strMsg) {
				showToast("取消失败");
			}
		});
		addAttentionTask.delAttention();
	}
	
	

	/**
	 * 自定义删除同学关注
	 * 
	 * @param btnattentionView
	 * @param delUserId
	 */
	private void delClassAttention(final View btnattentionView, final String delUserId) {

		StringBuffer strData = new StringBuffer();
		strData.append("{\"fId\":");
		strData.append(String.format("\"%s\"", delUserId));
		strData.append("}");
		// Same request as delAttention, but the classmate row is kept and its state is set to "0",
		// so the next tap on that button follows again.
		DelAttentionTask addAttentionTask = new DelAttentionTask(mContext, strData.toString(), new IDataCallBack() {

			@Override
			public void onSuccess(Object o) {
				pg.show();
				ResData res = (ResData) o;
				if (!isNullData(res)) {
					boolean flag = (Boolean) res.getObj();
					if (flag) {// 取消关注
						showToast("取消关注成功");
						BlogMyClassmatesInfo classmate = (BlogMyClassmatesInfo) btnattentionView.getTag();
						// The classmate is found again from the button tag; -1 means the list no
						// longer holds it, and the update is then skipped.
						int pos = mBlogsClassmateData.indexOf(classmate);
						if (pos != -1) {
							mBlogsClassmateData.get(pos).setIsAttention("0");
							mBlogClassmateAdapter.notifyDataSetChanged();
						}

					} else {
						showToast("取消关注失败");
					}
				}
				pg.dismiss();
			}

			@Override
			public void onFailure(String strMsg) {
				showToast("取消失败");
			}
		});
		addAttentionTask.delAttention();
	}
	

	/**
	 * 关注同学
	 * 
	 * @param btnattentionView
	 * @param attentionUserId
	 */
	private void addAttention(final View btnattentionView, final String attentionUserId) {

		// Body {"fId":"<id>","tag":"","remark":""}; when the result is true, the classmate's state
		// becomes "1", so the next tap unfollows.
		StringBuffer strData = new StringBuffer();
		strData.append("{\"fId\":");
		strData.append(String.format("\"%s\"", attentionUserId));
		strData.append(",");
		strData.append("\"tag\":\"\"");
		strData.append(",");
		strData.append("\"remark\":\"\"");
		strData.append("}");

		AddAttentionTask addAttentionTask = new AddAttentionTask(mContext, strData.toString(), new IDataCallBack() {

			@Override
			public void onSuccess(Object o) {
				ResData res = (ResData) o;
				if (!isNullData(res)) {
					boolean flag = (Boolean) res.getObj();
					if (flag) {// 关注
						showToast("关注成功");
						BlogMyClassmatesInfo classmate = (BlogMyClassmatesInfo) btnattentionView.getTag();
						int pos = mBlogsClassmateData.indexOf(classmate);
						if (pos != -1) {
							mBlogsClassmateData.get(pos).setIsAttention("1");
							mBlogClassmateAdapter.notifyDataSetChanged();
						}

					} else {
						showToast("关注失败");
					}
				}
			}

			@Override
			public void onFailure(String strMsg) {
				showToast("关注失败");
			}
		});
		addAttentionTask.addAttention();
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void sendReply(final String rootId, final String parentId, final String content) {
		StringBuffer data = new StringBuffer();
		data.append("{\"rid\":");
		data.append(String.format("\"%s\"", rootId));
		data.append(",");
		data.append("\"pid\":");
		data.append(String.format("\"%s\"", parentId));
		data.append(",");
		data.append("\"content\":");
		data.append(String.format("\"%s\"", JsonCreateUtils.getUtil().formatForJson(content)));
		data.append("}");

		BlogCommentsTask blogCommentsTask = new BlogCommentsTask(mContext, data.toString(), new IDataCallBack() {

			@Override
			public void onSuccess(Object o) {
				ResData res = (ResData) o;
				if (!isNullData(res)) {
					// The returned comment is completed locally with the ids, the text and the
					// current user's details, then appended to the blog whose id equals rootId, so
					// it shows without a refetch.
					BlogComments replyInfo = (BlogComments) res.getObj();
					// 拼接数据加入到评论列表
					replyInfo.setRootId(rootId);
					replyInfo.setParentId(parentId);
					replyInfo.setContent(content);
					replyInfo.setUserId(user.getId());
					replyInfo.setUserName(user.getName());
					replyInfo.setAvarst(user.getAvarst());

					for (int i = 0; i < mBlogsData.size(); i++) {
						if (mBlogsData.get(i).getId().equals(rootId)) {
							mBlogsData.get(i).getCommentList().add(replyInfo);
							break;
						}
					}
					mBlogAdapter.notifyDataSetChanged();
					showToast("评论成功");
				}
			}

			@Override
			public void onFailure(String strMsg) {
				showToast(strMsg);
			}
		});

		blogCommentsTask.sendBlogComments();
	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, int checkedId) {

		// Sets the tab flag; an unknown id leaves mainFlag unchanged, but a refresh still starts.
		switch (checkedId) {
		case R.id.radbtn_friends_dynamic:
			mainFlag = "BLOG_TYPE_DYNAMIC";
			break;
		case R.id.radbtn_my_friends:
			mainFlag = "BLOG_TYPE_MYFRIENDS";
			break;
		case R.id.radbtn_my_classmates:
			mainFlag = "BLOG_TYPE_MYCLASSMATES";
			System.out.println("check id in radbtn_my_classmates...");
			break;
		}
		// 分发重新加载数据
		mPullListView.doPullRefreshing(true, 500);
	}

	private void getFriendsDynamic() {
		// Shows progress and sends {"page":"N","pageSize":"10"}, with both values as strings. The
		// response is only checked for null; the rows always come from dbUtil.
		pg.show();
		lastPosition = 0;
		StringBuffer data = new StringBuffer();
		data.append("{\"page\":");
		data.append(String.format("\"%s\"", String.valueOf(pageIndex)));
		data.append(",");
		data.append("\"pageSize\":");
		data.append(String.format("\"%s\"", "10"));
		data.append("}");
		System.out.println("dynamic: " + data.toString());
		BlogFriendsDynamicTask blogListTask = new BlogFriendsDynamicTask(mContext, data.toString(), new IDataCallBack() {

			@Override
			public void onSuccess(Object o) {
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				ResData res = (ResData) o;

				if (!isNullData(res)) {
					getLocalBlogFriendsDynamic();
				}

				pg.dismiss();
			}

			@Override
			public void onFailure(String strMsg) {
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				// On failure the list is still filled from the local cache, so cached rows appear
				// offline. The pull states end in both callbacks.
				getLocalBlogFriendsDynamic();
				pg.dismiss();
			}
		});
		blogListTask.getDynamic();
	}

	private void getLocalBlogFriendsDynamic() {

		// Keeps the old size so the list can scroll to the first appended row once the adapter is
		// set again.
		lastPosition = mBlogsData.size();

		mBlogsData.addAll(dbUtil.getFriendsDynamic(user.getId()));

		mBlogsRemindData.addAll(dbUtil.getBlogNewsNum());

		// With no rows, a placeholder adapter shows the empty tip; it replaces mBlogAdapter, which
		// is why later loads set the adapter again.
		if (mBlogsData.size() == 0) {
			mListView.setAdapter(new BlogListNoDataAdapter(mContext, mContext.getResources().getString(
					R.string.tips_friends_dynamic_nodata)));
		} else {

			// The bar shows only when the first reminder has an icon URL and a count other than
			// "0"; e.g. count "3" gives "3条新的动态".
			if (mBlogsRemindData.get(0).getRemindIconUrl() != null
					&& !mBlogsRemindData.get(0).getRemindNum().equals("0")) {
				linearLayoutRemind_news.setVisibility(View.VISIBLE);
				iconNews.setImageURI(Uri.parse(mBlogsRemindData.get(0).getRemindIconUrl()));
				StringBuffer newDynamicNum = new StringBuffer();
				newDynamicNum.append(mBlogsRemindData.get(0).getRemindNum());
				newDynamicNum.append("条新的动态");
				tvNews.setText(newDynamicNum.toString());
			} else {
				linearLayoutRemind_news.setVisibility(View.GONE);
			}
			mBlogAdapter.setOnClickListener(this);
			mListView.setAdapter(mBlogAdapter);
			mBlogAdapter.notifyDataSetChanged();
			mListView.setSelection(lastPosition);
		}

	}

	private void getMyFriends() {
		// Same request shape as the dynamic feed. On success, the pull states end only inside the
		// non-null branch; on failure they always end.
		pg.show();
		lastPosition = 0;
		StringBuffer data = new StringBuffer();
		data.append("{\"page\":");
		data.append(String.format("\"%s\"", String.valueOf(pageIndex)));
		data.append(",");
		data.append("\"pageSize\":");
		data.append(String.format("\"%s\"", "10"));
		data.append("}");
		System.out.println("myfriends: " + data.toString());
		BlogMyFriendsTask blogMyFriendsTask = new BlogMyFriendsTask(mContext, data.toString(), new IDataCallBack() {

			@Override
			public void onSuccess(Object o) {
				ResData res = (ResData) o;
				if (!isNullData(res)) {
					mPullListView.onPullDownRefreshComplete();
					mPullListView.onPullUpRefreshComplete();
					getLocalBlogMyFriends();
				}
				pg.dismiss();
			}

			@Override
			public void onFailure(String strMsg) {
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				getLocalBlogMyFriends();
				pg.dismiss();
			}
		});
		blogMyFriendsTask.getFriends();
	}

	public void getLocalBlogMyFriends() {

		// Appends the cached friend list. An empty result shows the tip and marks that there is no
		// more data; otherwise the friends adapter is set and the list scrolls to lastPosition.
		lastPosition = mBlogsFriendData.size();

		mBlogsFriendData.addAll(dbUtil.getBlogFriendsList());

		if (mBlogsFriendData.size() == 0) {
			mListView.setAdapter(new BlogListNoDataAdapter(mContext, mContext.getResources().getString(
					R.string.tips_myfriend_nodata)));
			mPullListView.setHasMoreData(false);
		} else {
			mListView.setAdapter(mBlogMyFriendsAdapter);
			mBlogMyFriendsAdapter.notifyDataSetChanged();
			mListView.setSelection(lastPosition);
		}
	}

	private void getMyClassmates() {
		// Same page request as the other tabs; the cached classmates are then loaded by
		// getLocalBlogMyClassmates.
		pg.show();
		String s = TaskUtil.API_MBLOG_MY_CLASSMATES;
		StringBuffer data = new StringBuffer();
		data.append("{\"page\":");
		data.append(String.format("\"%s\"", String.valueOf(pageIndex)));
		data.append(",");
		data.append("\"pageSize\":");
		data.append(String.format("\"%s\"", "10"));
		data.append("}");
		System.out.println("myClassmates: " + data.toString());
		BlogMyClassmatesTask blogMyClassmatesTask = new BlogMyClassmatesTask(mContext, data.toString(),
				new IDataCallBack() {

					@Override
					public void onSuccess(Object o) {
						ResData res = (ResData) o;
						if (!isNullData(res)) {
							mPullListView.onPullDownRefreshComplete();
							mPullListView.onPullUpRefreshComplete();
							getLocalBlogMyClassmates();
						}
						pg.dismiss();
					}

					@Override
					public void onFailure(String strMsg) {
						mPullListView.onPullDownRefreshComplete();
						mPullListView.onPullUpRefreshComplete();
						getLocalBlogMyClassmates();
						pg.dismiss();
					}
				});
		blogMyClassmatesTask.getBlogMyClassmates();
	}

	private void getLocalBlogMyClassmates() {

		// Appends the cached classmates, then drops the entry whose member id is the current
		// user's, so you are not listed among your classmates.
		lastPosition = mBlogsClassmateData.size();
		ArrayList<BlogMyClassmatesInfo> clsmates = dbUtil.getBlogMyClassmatesInfosList();
		mBlogsClassmateData.addAll(clsmates);

		for (int i = 0; i < mBlogsClassmateData.size(); i++) {
			if (mBlogsClassmateData.get(i).getMemberId().equals(user.getId())) {
				mBlogsClassmateData.remove(i);
			}
		}

		System.out.println("mBlogsClassmateData size： " + mBlogsClassmateData.size());

		if (mBlogsClassmateData.size() == 0) {
			System.out.println("mBlogsClassmateData.size()==0");
			mListView.setAdapter(new BlogListNoDataAdapter(mContext, mContext.getResources().getString(
					R.string.tips_myclassmate_nodata)));
		} else {
			System.out.println("mBlogsClassmateData.size()!=0");
			mListView.setAdapter(mBlogClassmateAdapter);
			mBlogClassmateAdapter.notifyDataSetChanged();
			mListView.setSelection(lastPosition);
		}

		// A batch smaller than the page size of 10 marks the last page; e.g. 7 rows returned means
		// no more pull-up loading.
		if (clsmates.size() < Integer.valueOf("10")) {
			mPullListView.setHasMoreData(false);
		}

	}

	private void cleanData() {
		// Resets lastPosition and clears the classmates list on the dynamic tab, or the friends
		// list on the friends tab, refreshing the adapter if it exists.
		lastPosition = 0;
		if (mainFlag.equals("BLOG_TYPE_DYNAMIC")) {
			mBlogsClassmateData.clear();
			if (mBlogClassmateAdapter != null) {
				mBlogClassmateAdapter.notifyDataSetChanged();
			}
		} else if (mainFlag.equals("BLOG_TYPE_MYFRIENDS")) {
			mBlogsFriendData.clear();
			if (mBlogMyFriendsAdapter != null) {
				mBlogMyFriendsAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void sendText(BlogInfo blog) {
		if (mainFlag.equals("BLOG_TYPE_DYNAMIC")) {
			if (mainFlag.equals("BLOG_TYPE_DYNAMIC")) {
				mBlogsData.add(0, blog);
				mListView.setAdapter(mBlogAdapter);
			}
		}
	}

	@Override
	public void updateClassId() {
		if(mainFlag.equals("BLOG_TYPE_DYNAMIC")){
			mBlogsData.clear();
		}else{
			mBlogsClassmateData.clear();
		}
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the application's references to this fragment so it is not called back after it
		// is destroyed.
		EducationApplication.getInstance_2().setUpdateClassIdlIistener(null);
		EducationApplication.getInstance_2().setDeleteBlogListener(null);
	}

	@Override
	public void deleteBlog(String blogId) {
		if(mainFlag.equals("BLOG_TYPE_DYNAMIC")){
			for(int i=0;i<mBlogsData.size();i++) {
				if(mBlogsData.get(i).getId().equals(blogId)) {
					mBlogsData.remove(i);
					mBlogAdapter.notifyDataSetChanged();
					break;
				}
			}
		}
		
	}
}

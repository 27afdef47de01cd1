/*
 * Shows the app's home screen and handles its taps. It fills four sections from the local
 * database: a top banner of recommended courses, a paged grid of category icons, new, hot and star
 * course lists, and two ad images. onCreateView builds the views, then initView reads any cached
 * lists and calls getIndexInfo. When that server request finishes, successful or not,
 * getLocalCourseList rebuilds the screen from the database, and pull-to-refresh repeats the same
 * request. Taps on grid cells, banner pages and ads go to sign-in, course details, web pages or
 * the login screen, depending on the tag stored on the tapped view and on whether a user is logged
 * in.
 */
package com.valnozo.edu.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.valnozo.Const;
import com.valnozo.edu.R;
import com.valnozo.edu.activity.DetailsActivity;
import com.valnozo.edu.activity.LoginActivity;
import com.valnozo.edu.activity.MainActivity;
import com.valnozo.edu.activity.NewClassOnlineActivity;
import com.valnozo.edu.activity.WebBannerActivity;
import com.valnozo.edu.activity.WebViewActivity;
import com.valnozo.edu.adapter.IndexClassAdapter;
import com.valnozo.edu.adapter.MainClassPhotoAdapter;
import com.valnozo.edu.adapter.MainIndexGridViewAdapter;
import com.valnozo.edu.adapter.ViewPagerAdapter;
import com.valnozo.edu.dialog.DialogSingleButton;
import com.valnozo.edu.dialog.MainIndexDailySignDialog;
import com.valnozo.edu.dialog.MainIndexShowPicDialog;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.AdInfo;
import com.valnozo.edu.model.IndexCategory;
import com.valnozo.edu.model.IndexClassInfo;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.model.UserInfo;
import com.valnozo.edu.task.MainIndexSignTask;
import com.valnozo.edu.task.MainIndexTask;
import com.valnozo.edu.util.TaskUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@SuppressLint("InflateParams")
public class MainIndexFragment extends BaseFragment implements View.OnClickListener {
	private MainClassPhotoAdapter starClassAdapter;
	private IndexClassAdapter hotCourseAdapter;
	private IndexClassAdapter newCousesadapter;

	/**
	 * Largest number of banner pages filled from recommended courses; set to 9 in onCreateView.
	 */
	private int totalBanner;

	/**
	 * Views handed to topBanner. getLocalCourseList replaces the list, with one view per
	 * recommended course.
	 */
	private List<View> bannerViews;
	private BGABanner topBanner;

	/**
	 * URL and id lists built in getLocalCourseList, one entry per recommended course, next to the
	 * banner views.
	 */
	private List<String> viewPagerClassIdList = new ArrayList<String>();
	private ArrayList<IndexClassInfo> recommendCoursesList = new ArrayList<IndexClassInfo>();

	private List<String> picUrlList = new ArrayList<String>();

	private List<IndexCategory> categoryList = new ArrayList<IndexCategory>();
	/**
	 * Category list reordered for the grid adapters; each page's adapter is given this same list
	 * instance.
	 */
	private List<IndexCategory> dataList = new ArrayList<IndexCategory>();

	private ViewPager mPager;// 页卡内容
	private List<View> mPagerList;// Tab页面列表

	private ViewPagerAdapter viewPagerAdapter;
	private MainIndexGridViewAdapter gridViewAdapter;

	private ListView mListViewNew, mListViewHot, mListViewStar;

	private TextView tvStarCourseLabel, tvNewCourseLabel, tvHotCourseLabel,
			getmore;

	private LinearLayout mLlDot;
	private Context mcontext;

	private GridView gridView; // 网格显示缩略图
	private LayoutInflater inflaterGridView;
	/**
	 * Number of category cells on one grid page; the index math in getLocalCourseList assumes 2
	 * columns of 4 rows.
	 */
	private int pageSize = 8; // 每一页显示数量
	private int pageCount; // 总的页数
	/**
	 * Position of the dot currently marked as selected; setOvalLayout resets it and its page
	 * listener keeps it up to date.
	 */
	private int curIndex = 0;
	/**
	 * Ads read from the database; the "homepage" type of each ad decides which image view or click
	 * it belongs to.
	 */
	private List<AdInfo> adlist = new ArrayList<AdInfo>();
	private ImageView ad_hot, ad_new;

	/**
	 * Backing lists for the three course list adapters. They are cleared and refilled in place, so
	 * the adapters keep a valid reference.
	 */
	private ArrayList<IndexClassInfo> newCousesList = new ArrayList<IndexClassInfo>();
	private ArrayList<IndexClassInfo> hotCousesList = new ArrayList<IndexClassInfo>();
	private ArrayList<IndexClassInfo> starCoursesList = new ArrayList<IndexClassInfo>();
	private PullToRefreshScrollView mPullRefreshScrollView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The banner height is a quarter of the window width, so a 1080-pixel-wide window gets a
		// 270-pixel-tall banner.
		view = inflater.inflate(R.layout.fragment_main_index, container, false);
		mPullRefreshScrollView = (PullToRefreshScrollView) view
				.findViewById(R.id.main_index_scroll_view);
		// Pulling down repeats the index request, and both of its callbacks call onRefreshComplete
		// to end the refresh spinner.
		mPullRefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						getIndexInfo(TaskUtil.API_INDEX_INFO);
						Log.e("TaskUtil", TaskUtil.API_INDEX_INFO);
					}

				});
		// Evaluates to 9 (6 + 3), the banner page limit used in getLocalCourseList.
		totalBanner = Integer.parseInt("6") + Integer.parseInt("3");
		topBanner = (BGABanner) view.findViewById(R.id.main_index_view_pager);
		Log.i("edu", "totalBanner" + totalBanner + "");
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topBanner
				.getLayoutParams();
		getHight();
		params.width = Const.WINDOW_WIDTH;
		params.height = Const.WINDOW_WIDTH / 4;
		Log.i("edu", "params.height" + params.height + "");
		topBanner.setLayoutParams(params);

		// A single empty image view gives the banner something to show until getLocalCourseList
		// swaps in the course views.
		bannerViews = new ArrayList<View>();
		SimpleDraweeView simpleDraweeView = (SimpleDraweeView) getActivity()
				.getLayoutInflater().inflate(R.layout.main_index_view_image,
						null);
		simpleDraweeView.setOnClickListener(this);
		bannerViews.add(simpleDraweeView);

		topBanner.setViews(bannerViews);
		mPager = (ViewPager) view.findViewById(R.id.viewpager);

		mLlDot = (LinearLayout) view.findViewById(R.id.ll_dot);
		mListViewNew = (ListView) view.findViewById(R.id.main_new_listview);
		mListViewHot = (ListView) view.findViewById(R.id.main_hot_listview);
		mListViewStar = (ListView) view.findViewById(R.id.main_star_listview);
		ad_hot = (ImageView) view.findViewById(R.id.ad_class_hot);
		ad_new = (ImageView) view.findViewById(R.id.ad_class_new);
		ad_hot.setOnClickListener(this);
		ad_new.setOnClickListener(this);

		tvStarCourseLabel = (TextView) view.findViewById(R.id.star_course_label);
		tvNewCourseLabel = (TextView) view.findViewById(R.id.new_course_label);
		tvHotCourseLabel = (TextView) view.findViewById(R.id.hot_course_label);
		getmore = (TextView) view.findViewById(R.id.get_more_classes);
		getmore.setOnClickListener(this);
		// The adapters must exist before initView, because getLocalCourseList calls
		// notifyDataSetChanged on them.
		newCousesadapter = new IndexClassAdapter(newCousesList, mContext);
		mListViewNew.setAdapter(newCousesadapter);
		hotCourseAdapter = new IndexClassAdapter(hotCousesList, mContext);
		mListViewHot.setAdapter(hotCourseAdapter);
		starClassAdapter = new MainClassPhotoAdapter(starCoursesList, mContext);
		mListViewStar.setAdapter(starClassAdapter);
		// Starts the local load and the server request. Both rely on every view looked up above.
		initView();
		return view;
	}

	/**
	 * Draws a drawable at its intrinsic size into a new bitmap. Opaque drawables use RGB_565 and
	 * all others use ARGB_8888, which keeps alpha. The drawable must report a positive intrinsic
	 * width and height, or Bitmap.createBitmap throws.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) { // drawable 转换成bitmap
		int width = drawable.getIntrinsicWidth(); // 取 drawable 的长宽
		int height = drawable.getIntrinsicHeight();
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
						: Bitmap.Config.RGB_565); // 取 drawable 的颜色格式
		Canvas canvas = new Canvas(bitmap); // 建立对应 bitmap 的画布
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas); // 把 drawable 内容画到画布中
		return bitmap;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		// On the first run there is no cached data, so only the server request runs; after that,
		// cached lists are shown first while the request is in flight.
		boolean t = mStoreUtils.isFirstRequestMine();
		if (t) {
			System.out.println("first time run");
		} else {
			getLocalCourseList();
		}
		initData();
	}

	@Override
	protected void initData() {
		getIndexInfo(TaskUtil.API_INDEX_INFO);
	}

	/**
	 * Dispatches on the tapped view's id, and each branch reads its data from the view's tag. The
	 * Random value becomes a "t" parameter on web URLs that have no query string.
	 */
	@Override
	public void onClick(View v) {
		Random r = new Random();
		if (v != null) {
			switch (v.getId()) {
			// Grid cell tags are ResData. Data "1" means one-key sign-in, and a logged-out user is
			// sent to login instead.
			case R.id.main_grid_item_iv:
				ResData tag = (ResData) v.getTag();
				if ("1".equals(tag.getData())) {
					if (mStoreUtils.isLogin()) {
						oneKeySignCourse();
					} else {
						Intent intent = new Intent();
						intent.setClass(mContext, LoginActivity.class);
						mContext.startActivity(intent);
					}
				}
				// Data "2" with an empty URL opens course details. Types 4 and 5 pass the linked
				// category id, type 6 passes the link label, and type 7 opens the online class
				// screen instead.
				if ("2".equals(tag.getData()) && "".equals(tag.getUrl())) {
					if (!"7".equals(tag.type)) {
						Bundle bundle = new Bundle();
						bundle.putString("KEY_FRAGMENT",
								"FRAGMENT_MAIN_CLASS_OFFONLIN");
						bundle.putString("KEY_CLASS_ID", tag.getId());
						bundle.putString("KEY_TYPE_NAME", tag.getMsg());
						bundle.putString("KEY_TYPE", "1");
						if ("4".equals(tag.type) || "5".equals(tag.type)) {
							bundle.putString("KEY_TYPE", "2");
							bundle.putString("KEY_LINKTYPE", tag.type);
							bundle.putString("KEY_CLASS_ID",
									tag.getLinkCategoryId());
							bundle.putString("KEY_TYPE_NAME", tag.getMsg());
						} else if ("6".equals(tag.type)) {
							bundle.putString("KEY_TYPE", "2");
							bundle.putString("KEY_TYPE_NAME", "");
							bundle.putString("KEY_TYPE_NAME1", tag.getMsg());
							bundle.putString("KEY_TYPE_LABELNAME",
									tag.getLinkLabel());
						}
						DetailsActivity.startActivity(mContext, bundle);
					} else if ("7".equals(tag.type)) {
						NewClassOnlineActivity.startActivity(mContext,
								"FRAGMENT_CLASS_CLASS_OFFLINE");
					}
				}
				// Any other cell with a URL opens it in WebBannerActivity. If its login flag is
				// "1", the user's id is appended; for example "a?x=1" becomes "a?x=1&uid=42", and
				// "a" becomes "a?t=<random int>&uid=42".
				if (!TextUtils.isEmpty(tag.getUrl())
						&& !"1".equals(tag.getData())) {
					if ("1".equals(tag.getLogin())) {
						if (mStoreUtils.isLogin()) {
							Intent intent = new Intent(getActivity(),
									WebBannerActivity.class);
							UserInfo user = mStoreUtils.getUserInfo();
							int redom = r.nextInt();
							if (tag.getUrl().indexOf("?") > -1) {
								String url = tag.getUrl() + "&uid="
										+ user.getId();
								intent.putExtra("url", url);
							} else {
								String url = tag.getUrl() + "?t=" + redom
										+ "&uid=" + user.getId();
								intent.putExtra("url", url);
							}
							System.out.print(tag.getMsg() + "000000");
							startActivity(intent);
						} else {
							Intent intent = new Intent();
							intent.setClass(mContext, LoginActivity.class);
							mContext.startActivity(intent);
						}
					} else {
						Intent intent = new Intent(getActivity(),
								WebBannerActivity.class);
						intent.putExtra("url", tag.getUrl());
						startActivity(intent);
					}
				}
				break;
			case R.id.my_image_view:
				// Banner page tags are Pager objects set in getLocalCourseList, so the placeholder
				// banner view has no tag and is skipped. Type 0 shows the small picture, type 2
				// opens the URL with the user id (login needed), and type 1 opens class details.
				Pager pager = (Pager) v.getTag();
				if (pager == null) {
					break;
				}
				String classId = pager.classId;
				if (pager.type == 0) {
					Dialog dialog1 = new MainIndexShowPicDialog(mContext,
							pager.smallPicUrl);
					dialog1.show();
				} else if (pager.type == 2) {
					if (mStoreUtils.isLogin()) {
						int redom = r.nextInt();
						Intent intent = new Intent(getActivity(),
								WebBannerActivity.class);
						UserInfo user = mStoreUtils.getUserInfo();
						if (pager.url.indexOf("?") > -1) {
							String url = pager.url + "&uid=" + user.getId();
							intent.putExtra("url", url);
						} else {
							String url = pager.url + "?t=" + redom + "&uid="
									+ user.getId();
							intent.putExtra("url", url);
						}
						startActivity(intent);
					} else {
						Intent intent = new Intent();
						intent.setClass(mContext, LoginActivity.class);
						mContext.startActivity(intent);
					}
				} else if (pager.type == 1) {
					openClassDetails(classId);
				}
				break;
			case R.id.ad_class_new:
				// Every ad of the matching type starts an activity, so several matching ads would
				// open several pages.
				for (AdInfo i : adlist) {
					if (i.getType().equals("homepage1")) {
						if (mStoreUtils.isLogin()) {
							Intent intent = new Intent(getActivity(),
									WebViewActivity.class);
							intent.putExtra("url", i.getUrl());
							startActivity(intent);
						} else {
							Intent intent = new Intent();
							intent.setClass(mContext, LoginActivity.class);
							mContext.startActivity(intent);
						}

					}
				}
				break;
			case R.id.ad_class_hot:
				for (AdInfo i : adlist) {
					if (i.getType().equals("homepage2")) {
						if (mStoreUtils.isLogin()) {
							Intent intent = new Intent(getActivity(),
									WebViewActivity.class);
							intent.putExtra("url", i.getUrl());
							startActivity(intent);
						} else {
							Intent intent = new Intent();
							intent.setClass(mContext, LoginActivity.class);
							mContext.startActivity(intent);
						}
					}
				}
				break;
			case R.id.get_more_classes:
				// Assumes the host activity is MainActivity; switches it to the category section.
				MainActivity ma = (MainActivity) getActivity();
				ma.selectFenlei();
				break;
			}
		}
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	/**
	 * 获取首页课程信息列表
	 */
	private void getLocalCourseList() {
		// The lists are read from the database only when empty, so after getIndexInfo clears them
		// this reloads fresh data, while a repeat call keeps what is already loaded.
		if (recommendCoursesList.size() == 0) {
			recommendCoursesList.addAll(dbUtil.getIndexClassList("1"));
		}
		try {
			int bannerIndex = 0;
			System.out.println("recommendCoursesList: "
					+ recommendCoursesList.size());
			// One banner view is inflated per recommended course, and the loop below stops at
			// whichever comes first: the end of the courses, the view count, or totalBanner (9).
			bannerViews.clear();
			bannerViews = new ArrayList<View>();
			for (int i = 0; i < recommendCoursesList.size(); i++) {
				SimpleDraweeView simpleDraweeView = (SimpleDraweeView) getActivity()
						.getLayoutInflater().inflate(
								R.layout.main_index_view_image, null);
				simpleDraweeView.setOnClickListener(this);
				bannerViews.add(simpleDraweeView);
			}
			for (IndexClassInfo recommendCoures : recommendCoursesList) {
				picUrlList.add(recommendCoures.getPicUrl());
				viewPagerClassIdList.add(recommendCoures.getId());
				if (bannerIndex < totalBanner) {
					if (bannerIndex < bannerViews.size()) {
						SimpleDraweeView simpleDraweeView = (SimpleDraweeView) bannerViews
								.get(bannerIndex);
						simpleDraweeView.setScaleType(ImageView.ScaleType.CENTER);
						simpleDraweeView.setImageURI(Uri.parse(recommendCoures
								.getPicUrl()));
						System.out.println("recommendCoures.getPicUrl():"
								+ recommendCoures.getPicUrl());
						// The Pager tag carries everything onClick needs for this page, so a tap
						// doesn't have to look up the course again.
						Pager pager = new Pager();
						pager.classId = recommendCoures.getIndexId();
						pager.type = recommendCoures.getType();
						pager.smallPicUrl = recommendCoures.getSmallPicUrl();
						pager.url = recommendCoures.getUrl();
						simpleDraweeView.setTag(pager);
						simpleDraweeView.setOnClickListener(this);
						bannerIndex++;
					} else {
						break;
					}
				} else {
					break;
				}
			}
			topBanner.setViews(bannerViews);
			topBanner.setViews(bannerViews);
		} catch (Exception e) {

		}

		// An empty database result is padded with 8 blank categories, so the grid still shows one
		// full page.
		if (categoryList.size() == 0) {
			categoryList.addAll(dbUtil.getCategoryList());
			Log.i("edu",
					"dbUtil.getCategoryList().size(): "
							+ dbUtil.getCategoryList().size() + "");

			if (categoryList.size() % 8 == 0) {
				if (categoryList.size() < 8) {
					for (int l = categoryList.size(); l < 8; l++) {
						IndexCategory category = new IndexCategory();
						categoryList.add(category);
					}
				}
			} else {
				for (int l = 0; l < categoryList.size()
						- categoryList.size() / pageSize * pageSize; l++) {
					IndexCategory category = new IndexCategory();
					categoryList.add(category);
				}
			}

		}

		inflaterGridView = LayoutInflater.from(mContext);
		// Number of grid pages, rounded up; for example, 10 categories at 8 per page give
		// ceil(1.25) = 2 pages.
		pageCount = (int) Math.ceil(categoryList.size() * 1.0 / pageSize);
		Log.i("edu", "categoryList.size(): " + categoryList.size());
		Log.i("edu", "pageCount: " + pageCount);
		mPagerList = new ArrayList<View>();
		mPagerList.clear();
		List<IndexCategory> formatData = new ArrayList<IndexCategory>();
		for (int i = 0; i < pageCount; i++) {
			GridView gridView = (GridView) inflaterGridView.inflate(R.layout.gridview,
					mPager, false);
			formatData.clear();
			for (int p = 0; p < pageCount; p++) {
				for (int c = 0; c < 2; c++) {
					for (int r = 0; r < 4; r++) {
						// Index into categoryList for row r, column c and page p. With 2 columns
						// of 4 rows, r=1, c=1, p=0 gives 3, and r=0, c=0, p=1 gives 8.
						int index = r * 2 + c + p * pageSize;
						Log.i("edu", "index=" + index);
						if (index <= categoryList.size() - 1) {
							formatData.add(categoryList.get(index));
							Log.i("edu", index + "--" + categoryList.size()
									+ "--" + categoryList.get(index).getName());
						}
					}
				}
			}

			dataList.clear();
			dataList.addAll(formatData);
			Log.i("edu", "dataList.size: " + dataList.size());
			gridView.setAdapter(new MainIndexGridViewAdapter(mContext,
					dataList, i, pageSize, this));
			mPagerList.add(gridView);
		}
		// 设置默认的选中项
		mPager.setCurrentItem(0);
		mPager.setAdapter(new ViewPagerAdapter(mPagerList));

		// Page dots appear only when there is more than one page; otherwise mLlDot is left as it
		// is.
		if (pageCount > 1) {
			setOvalLayout();
		}
		if (newCousesList.size() == 0) {
			newCousesList.addAll(dbUtil.getIndexClassList("3"));
		}
		// Each label is hidden when its list is empty, so a section without courses shows no
		// header.
		newCousesadapter.notifyDataSetChanged();
		if (newCousesList != null && newCousesList.size() > 0) {
			tvNewCourseLabel.setVisibility(View.VISIBLE);
			System.out.print(newCousesList.size());
		} else {
			tvNewCourseLabel.setVisibility(View.GONE);
		}
		if (hotCousesList.size() == 0) {
			hotCousesList.addAll(dbUtil.getIndexClassList("4"));
			hotCourseAdapter.notifyDataSetChanged();
		}
		if (this.hotCousesList != null && this.hotCousesList.size() > 0) {
			this.tvHotCourseLabel.setVisibility(View.VISIBLE);
		} else {
			this.tvHotCourseLabel.setVisibility(View.GONE);
		}
		if (starCoursesList.size() == 0) {
			starCoursesList.addAll(dbUtil.getIndexClassList("2"));
			starClassAdapter.notifyDataSetChanged();
		}
		if (starCoursesList != null && starCoursesList.size() > 0) {
			tvStarCourseLabel.setVisibility(View.VISIBLE);

		} else {
			tvStarCourseLabel.setVisibility(View.GONE);
		}
		// Both ad images are hidden before an empty list is reloaded from the database, and shown
		// again below for an ad that has a picture.
		if (adlist.size() == 0) {
			ad_hot.setVisibility(View.GONE);
			ad_new.setVisibility(View.GONE);
			adlist.addAll(dbUtil.getAdList());
		}
		// A "homepage2" ad with an empty picture hides the hot ad image. A "homepage3" ad is shown
		// unless its picture is the text "null". Both use finalBitmap with a default placeholder
		// while loading.
		for (AdInfo i : adlist) {
			if (i.getType().equals("homepage2")) {
				if (i.getPic().equals("")) {
					ad_hot.setVisibility(View.GONE);
				} else {
					ad_hot.setVisibility(View.VISIBLE);
					finalBitmap.configLoadingImage(R.drawable.ic_image_default);
					finalBitmap.display(ad_hot, i.getPic());
				}

			}
			if (i.getType().equals("homepage3")) {
				ad_new.setVisibility(View.VISIBLE);
				finalBitmap.configLoadingImage(R.drawable.ic_image_default);
				finalBitmap.display(ad_new, i.getPic());
				if (i.getPic().equals("null")) {
					ad_new.setVisibility(View.GONE);
				}
			}
		}
		// The daily sign-in check runs only for a logged-in user, and only after the lists have
		// loaded.
		if (mStoreUtils.isLogin()) {
			sendDailySignCheck();
		}

	}

	/**
	 * Tag attached to each banner view. Type selects the tap action in onClick: 0 shows the
	 * picture, 1 opens class details, 2 opens the web URL.
	 */
	private class Pager {
		String classId;
		String url;
		Integer type;
		String login;
		String smallPicUrl;
	}

	/**
	 * 每日签到
	 */
	private void sendDailySignCheck() {
		// Checks today's sign-in status. Status 0 goes on to sendDailySign unless UserInfo already
		// shows attendance, status 1 shows the server message, and failures are ignored.
		MainIndexSignTask signTask = new MainIndexSignTask(mContext, "",
				new IDataCallBack() {

					@Override
					public void onSuccess(Object result) {
						ResData res = (ResData) result;

						if (!isNullData(res)) {
							if (res.getStatus() == 0) {
								if (!UserInfo.getInstance().isAttendance()) {
									sendDailySign();
								}
							} else if (res.getStatus() == 1) {
								showToast(res.getMsg());
							}
						}

					}

					@Override
					public void onFailure(String strMsg) {

					}
				});
		signTask.dailySignCheck();
	}

	public void setOvalLayout() {

		// Rebuilds one dot per page and marks the first as selected. pageCount must be at least 1,
		// since child 0 is read directly.
		mLlDot.removeAllViews();
		curIndex = 0;

		for (int i = 0; i < pageCount; i++) {
			mLlDot.addView(inflaterGridView.inflate(R.layout.dot, null));
		}
		// 默认显示第一页
		mLlDot.getChildAt(0).findViewById(R.id.v_dot)
				.setBackgroundResource(R.drawable.dot_selected);
		// On each page change, unmarks the dot at curIndex and marks the one at the new position,
		// then stores that position for the next change.
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				// 取消圆点选中
				mLlDot.getChildAt(curIndex).findViewById(R.id.v_dot)
						.setBackgroundResource(R.drawable.dot_normal);
				// 圆点选中
				mLlDot.getChildAt(position).findViewById(R.id.v_dot)
						.setBackgroundResource(R.drawable.dot_selected);
				curIndex = position;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	/**
	 * 每日签到
	 */
	private void sendDailySign() {
		// Sends the daily sign-in. Status 0 shows the attendance bonus and total points from
		// UserInfo and saves the points locally, status 1 shows the server message, and failures
		// are ignored.
		MainIndexSignTask signTask = new MainIndexSignTask(mContext, "",
				new IDataCallBack() {

					@Override
					public void onSuccess(Object result) {
						ResData res = (ResData) result;
						if (!isNullData(res)) {

							if (res.getStatus() == 0) {

								MainIndexDailySignDialog dialog = new MainIndexDailySignDialog(
										mContext, UserInfo.getInstance()
												.getAttendanceBonus(),
										UserInfo.getInstance().getBonusPoint());
								mStoreUtils.setBonusPoint(UserInfo
										.getInstance().getBonusPoint());
								dialog.show();

							} else if (res.getStatus() == 1) {
								showToast(res.getMsg());
							}
						}

					}

					@Override
					public void onFailure(String strMsg) {

					}
				});
		signTask.dailySign();
	}

	/**
	 * 一键签到
	 */
	private void oneKeySignCourse() {
		// The progress dialog is shown for the duration of the request, and both callbacks dismiss
		// it. On success the server message is shown in a single-button dialog; on failure a
		// system error toast is shown.
		pg.show();
		MainIndexSignTask mainIndexSignTask = new MainIndexSignTask(mContext,
				"", new IDataCallBack() {

					@Override
					public void onSuccess(Object result) {
						pg.dismiss();
						ResData res = (ResData) result;
						System.out.println("main index res: " + res);
						System.out
								.println("main index res: " + res.getStatus());
						DialogSingleButton dsb = new DialogSingleButton(
								mContext, res.getMsg());
						dsb.show();
					}

					@Override
					public void onFailure(String strMsg) {
						System.out.println("mainIndexSignTask: " + strMsg);
						pg.dismiss();
						showToast(getResources().getString(R.string.sys_error));
					}
				});
		mainIndexSignTask.oneKeySign();
	}

	private void getIndexInfo(String url) {
		pg.show();
		// Builds the JSON request body by hand, asking for 2 hot, 6 type, 2 star and 2 new items
		// for the current user id.
		StringBuffer strB = new StringBuffer();
		strB.append("{");
		strB.append("\"hotNum\":");
		strB.append("\"2\"");
		strB.append(",");
		strB.append("\"typeNum\":");
		strB.append("\"6\"");
		strB.append(",");
		strB.append("\"starNum\":");
		strB.append("\"2\"");
		strB.append(",");
		strB.append("\"newNum\":");
		strB.append("\"2\"");
		strB.append(",");
		strB.append("\"userId\":");
		strB.append("\"" + mStoreUtils.getUserInfo().getId() + "\"");
		strB.append("}");
		String data = strB.toString();
		android.util.Log.d("edu", "data:" + data);
		MainIndexTask mainindextask = new MainIndexTask(mContext, data,
				new IDataCallBack() {

					@Override
					public void onSuccess(Object result) {
						pg.dismiss();
						ResData res = (ResData) result;
						if (!isNullData(res)) {
							// Assumes the result object is a Boolean; false shows the server
							// message. The reload below runs either way.
							boolean resultBoolean = (Boolean) res.getObj();
							if (resultBoolean == true) {
							} else {
								showToast(res.getMsg());
							}
						}
						// Clearing the flag makes later initView calls show cached lists first.
						// The lists are cleared because getLocalCourseList reads the database only
						// into empty lists.
						mStoreUtils.setFirstRequestMine(false);
						recommendCoursesList.clear();
						categoryList.clear();
						hotCousesList.clear();
						starCoursesList.clear();
						newCousesList.clear();
						adlist.clear();
						getLocalCourseList();
						mPullRefreshScrollView.onRefreshComplete();
					}

					@Override
					public void onFailure(String strMsg) {
						pg.dismiss();
						showToast("获取详细课程失败");
						// On failure the lists are not cleared, so whatever was already loaded
						// stays on screen.
						getLocalCourseList();
						mPullRefreshScrollView.onRefreshComplete();
					}
				});
		mainindextask.getIndexInfo(url);
	}
}

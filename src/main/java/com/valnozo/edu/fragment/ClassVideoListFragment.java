/*
 * Shows a paged, filterable list of video classes in a pull-to-refresh list. Filter state
 * (category, price, sort key, search text) lives in fields filled from the fragment arguments and
 * from three drop-down panels hosted in an ExpandTabView. Each panel selection or pull gesture
 * calls getClassInfoToType, which builds a JSON request from those fields and starts a
 * ClassVideoListTask. Its callback appends the returned page to classList, which backs the
 * adapter, and builds a no-data message from the active filter names when the list is empty.
 * onAttach must run before initView, because initView reads secondId and position from the
 * arguments.
 */
package com.valnozo.edu.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.valnozo.edu.R;
import com.valnozo.edu.activity.ClassListActivity;
import com.valnozo.edu.adapter.BlogListNoDataAdapter;
import com.valnozo.edu.adapter.MainClassVideoListAdapter;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ClassVideoInfoThird;
import com.valnozo.edu.model.ClassVideoListInfo;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.model.SearchModel;
import com.valnozo.edu.task.ClassVideoListTask;
import com.valnozo.edu.util.TaskUtil;
import com.valnozo.edu.view.ExpandTabView;
import com.valnozo.edu.view.ViewLeftVideo;
import com.valnozo.edu.view.ViewMiddleVideo;
import com.valnozo.edu.view.ViewRightVideo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ClassVideoListFragment extends BaseFragment implements
		IDataCallBack, PullToRefreshBase.OnRefreshListener<ListView>,
		RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener, View.OnClickListener {
	private ClassListActivity mainActivity;
	private ArrayList<View> mViewArray = new ArrayList<View>();
	private PullToRefreshListView mPullListView;
	private ListView  mListView;
	private ClassVideoInfoThird mClassVideoInfoThird;
	/**
	 * Static, so it is shared by every instance; onCreate sets it to the video-list API, and
	 * initView only attaches the adapter and loads data when it holds that value.
	 */
	private static String LAST_TYPE_FLAG = "";
	private ClassVideoListInfo mClassVideoListInfo;
	/**
	 * Sent as categoryId; onAttach replaces it with KEY_CLASS_ID, and a left-panel selection
	 * replaces it again.
	 */
	private String  lastId = "0";
	/**
	 * classPriced is sent as "prices" and set by the middle panel; isAllCategory is "0" when the
	 * left panel's first entry is picked and "1" otherwise.
	 */
	private String lastName = "", classPriced = "20", classTogetherId = "20", isAllCategory = "0";
	/**
	 * pullUp set to "up" makes the next getClassInfoToType call append a page instead of clearing
	 * the list; that call resets it to "".
	 */
	private String selectNearName = "", selectOpenName = "",pullUp = "";
	boolean visibility_Flag_Classify = true, visibility_Flag_Nearby = true,visibility_Flag_Open = true,first = true;
	private ExpandTabView expandTabView;
	private ViewLeftVideo viewLeft;
	private ViewMiddleVideo viewMiddle;
	private ViewRightVideo viewRight;
	private MainClassVideoListAdapter adapter;
	/**
	 * classList accumulates every loaded page and backs the adapter; localList holds only the
	 * latest response, so an empty page can be detected.
	 */
	private ArrayList<ClassVideoListInfo> classList = new ArrayList<ClassVideoListInfo>();
	private ArrayList<ClassVideoListInfo> localList = new ArrayList<ClassVideoListInfo>();
	private SearchModel searchModel = new SearchModel();
	private int pageId = 1;
	/**
	 * Set after a failure swaps in the no-data adapter, so that the next successful load puts the
	 * real adapter back.
	 */
	private boolean noDataAdapterShown = false;
	private String keyword = "";
	/**
	 * Sent in the request's "keyword" field and set from the right panel; the user's search text
	 * goes in "message" instead.
	 */
	private String keyW =  "30";
	private String secondId = "";
	private String position = "0";
	private String comFrom;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		bundle = getArguments();
		// Category fields are read only when the host is ClassListActivity; otherwise they keep
		// their defaults.
		if (activity instanceof ClassListActivity) {
			mainActivity = (ClassListActivity) activity;
			mClassVideoInfoThird = (ClassVideoInfoThird) getArguments()
					.getSerializable("obj");
			lastName = getArguments().getString("KEY_TYPE_NAME");
			secondId = getArguments().getString("secondId");
			isAllCategory = getArguments().getString("isAllCategory");
			position = getArguments().getString("position");
			comFrom = getArguments().getString("comFrom");
		}
		keyword = getArguments().getString("keyword");
		// A missing keyword becomes an empty string, so the isEmpty checks in initData treat it as
		// no search.
		if(keyword == null)
			keyword = "";
		lastId = getArguments().getString("KEY_CLASS_ID");

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LAST_TYPE_FLAG = TaskUtil.API_CLASS_VIDEOL_LIST;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater
				.inflate(R.layout.fragment_main_myclass, container, false);
		initView();
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		mBackPressListener.setSelectedFragment(ClassVideoListFragment.this);
	}

	@Override
	protected void initView() {
		noDataView = (View) view.findViewById(R.id.inc_no_data);
		tvNoDataView = (TextView) view.findViewById(R.id.tv_no_data_msg);
		mPullListView = (PullToRefreshListView) view
				.findViewById(R.id.list_view);
		expandTabView = (ExpandTabView) view.findViewById(R.id.rg_tab);
		
		// Left-panel entries are the "全部" label followed by the names of the third-level
		// categories stored locally under secondId.
		List<ClassVideoInfoThird> listT = dbUtil.getThirdLevel(secondId);
		ArrayList<String> secondList = new ArrayList<String>();
		secondList.add("全部");
		for(int i = 0;i<listT.size();i++) {
		    String name = listT.get(i).getName();
			secondList.add(name);
			
		}
		viewLeft = new ViewLeftVideo(mContext, secondList,secondId,position);
		viewMiddle = new ViewMiddleVideo(mContext);
		viewRight = new ViewRightVideo(mContext);
		mListView = mPullListView.getRefreshableView();
		mListView.setOnItemClickListener(this);

		/*
		 * 设置下拉刷新和上拉加载监听
		 */
		mPullListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Pull-down restarts at page 1, and because pullUp stays "" the request
						// clears the existing rows.
						pageId = 1;
						getClassInfoToType(LAST_TYPE_FLAG);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Pull-up asks for the next page and marks the request as an append; for
						// example, after page 1 a pull-up requests page 2 and keeps the rows
						// already shown.
						pageId++;
						pullUp = "up";
						getClassInfoToType(LAST_TYPE_FLAG);
					}
				});

		// True right after onCreate, so the adapter is attached before initData sends the first
		// request.
		if (LAST_TYPE_FLAG.equals(TaskUtil.API_CLASS_VIDEOL_LIST)) {
			adapter = new MainClassVideoListAdapter(classList,
					mContext);
			mListView.setAdapter(adapter);
			initData();
		}
	}

	@Override
	protected void initData() {
		System.out.println("LAST_TYPE_FLAG: "+LAST_TYPE_FLAG);
		getClassInfoToType(LAST_TYPE_FLAG);

		initListener();
		// The category tab is shown only when there is no search keyword and position is not "-1";
		// without it mViewArray holds two panels, which shifts the tab indices the listeners use.
		if(TextUtils.isEmpty(keyword) && !position.equals("-1")) {
			mViewArray.add(viewLeft);
		}
		mViewArray.add(viewMiddle);
		mViewArray.add(viewRight);
		ArrayList<String> mTextArray = new ArrayList<String>();
		if(TextUtils.isEmpty(keyword) && !position.equals("-1")) {
			if (lastName!= null && !"".equals(lastName)) {
				mTextArray.add(lastName);
			} else {
				mTextArray.add("全部");
			}
		}
		mTextArray.add("价格");
		mTextArray.add("综合排序");
		// Titles and panels are paired by index, so mTextArray and mViewArray must keep the same
		// length and order.
		expandTabView.setValue(mTextArray, mViewArray,1);
	}

	private void initListener() {
		viewLeft.setOnSelectListener(new ViewLeftVideo.OnSelectListener() {

			@Override
			public void getValue(String showText, String Id) {
				// The picked id becomes the category id; the first entry clears lastName so it
				// does not appear in the no-data message.
				lastId = Id;
               if("全部".equals(showText)) {
            	   lastName = "";
            	   isAllCategory = "0";
               }else {
					lastName = showText;
					isAllCategory = "1";
               }
				onRefresh(viewLeft, showText);
                // When the category tab exists it is always at index 0.
                expandTabView.getToggleButtonPosition(0).setBackground(getResources().getDrawable(R.drawable.choose));

			}
		});
		viewMiddle.setOnSelectListener(new ViewMiddleVideo.OnSelectListener() {
			@Override
			public void getValue(String distance, String showText) {
				classPriced = distance;
				if ("全部".equals(showText)) {
					selectNearName = "";
				} else {
					selectNearName = showText;
				}
				onRefresh(viewMiddle, showText);
				// The price panel sits at tab 0 when the category tab is absent (two panels) and
				// at tab 1 otherwise.
				if(mViewArray.size() == 2) {
					expandTabView.getToggleButtonPosition(0).setBackground(getResources().getDrawable(R.drawable.choose));
				} else {
					expandTabView.getToggleButtonPosition(1).setBackground(getResources().getDrawable(R.drawable.choose));
				}
			}
		});
		viewRight.setOnSelectListener(new ViewRightVideo.OnSelectListener() {
					@Override
					public void getValue(String distance, String showText) {
						// The sort value becomes keyW; the "综合" label clears selectOpenName so it
						// is left out of the no-data message.
						keyW = distance;
						if("综合".equals(showText)) {
							selectOpenName = "";
						} else {
							selectOpenName = showText;
						}
						onRefresh(viewRight, showText);
						if(mViewArray.size() == 2) {
							expandTabView.getToggleButtonPosition(1).setBackground(getResources().getDrawable(R.drawable.choose));
						} else {
							expandTabView.getToggleButtonPosition(2).setBackground(getResources().getDrawable(R.drawable.choose));
						}

					}
				});
	}

	/**
	 * Closes the open panel, puts the chosen text on the matching tab and reloads from page 1. If
	 * the view is not in mViewArray, its position is -1 and the title is left alone.
	 */
	private void onRefresh(View view, String showText) {
		int position = getPositon(view);
		expandTabView.onPressBack();
		if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
			expandTabView.setTitle(showText, position);
		}
		getClassInfoToType(ClassVideoListFragment.LAST_TYPE_FLAG);
	}

	/**
	 * Compares by identity and returns the panel's tab index, or -1 when the view is not present.
	 */
	private int getPositon(View tView) {
		for (int i = 0; i < mViewArray.size(); i++) {
			if (mViewArray.get(i) == tView) {
				return i;
			}
		}
		return -1;
	}
  /**
   * Only stores the text; it takes effect on the next request.
   */
  public void changeKeyWord(String word) {
	  keyword = word;
  }
	/**
	 * Left empty because the list uses the OnRefreshListener2 set in initView instead.
	 */
	@Override
	public void onRefresh(final PullToRefreshBase<ListView> refreshView) {
	}

	/**
	 * 按当前筛选条件获取对应的课程列表
	 * 
	 * @param url
	 */
	private void getClassInfoToType(String url) {
		String uid = mStoreUtils.getUserInfo().getId();

       // Cleared on every call so that localList holds only this response's items.
       localList.clear();
		// A normal call empties the list, resets to page 1 and shows progress; a pull-up call
		// keeps the rows and shows no progress.
		if ("".equals(pullUp)) {
			classList.clear();
			adapter.notifyDataSetChanged();
			pageId = 1;
			pg.show();
		}
	   // Reset here so that only one request appends.
	   pullUp = "";
		String data = null;
		/**
		 * lastId 分类ID pageId 页数 pageSize 条数
		 */
		if (url.equals(TaskUtil.API_CLASS_VIDEOL_LIST)) {
			StringBuffer strB = new StringBuffer();
			strB.append("{");
			strB.append("\"isAllCategory\":");
			strB.append(String.format("\"%s\"", isAllCategory));
			strB.append(",");
			strB.append("\"keyword\":");
			strB.append(String.format("\"%s\"", keyW));
			strB.append(",");
			strB.append("\"prices\":");
			strB.append(String.format("\"%s\"", classPriced));
			strB.append(",");
			strB.append("\"memberId\":");
			strB.append(String.format("\"%s\"", uid));
			strB.append(",");
			strB.append("\"page\":");
			strB.append(String.format("\"%s\"", String.valueOf(pageId)));
			strB.append(",");
			strB.append("\"pageSize\":");
			// Pages always hold 10 items, and the page number is sent as a string, e.g. "2".
			strB.append(String.format("\"%s\"", "10"));
			strB.append(",");
			strB.append("\"message\":");
			// 用户输入的搜索词需转义后再拼入 JSON
			strB.append(JSONObject.quote(keyword));
			strB.append(",");
			strB.append("\"categoryId\":");
			strB.append(String.format("\"%s\"", lastId));
			strB.append("}");
			data = strB.toString();
		}
		
		ClassVideoListTask classListTask = new ClassVideoListTask(mContext, data,
				new IDataCallBack() {
			@Override
			public void onSuccess(Object o) {
				pg.dismiss();
				ResData res = (ResData)o;
				System.out.println("response: " + res);
				if (!isNullData(res)) {
					noDataView.setVisibility(View.GONE);
					// The response object is cast to a list of ClassVideoListInfo; any other type
					// throws here.
					for(ClassVideoListInfo in :( ArrayList<ClassVideoListInfo>) res.getObj())
					{
						localList.add(in );
					}
					classList.addAll(localList);
					// Puts the real adapter back after a failure left the no-data adapter in
					// place.
					if (noDataAdapterShown) {
						mListView.setAdapter(adapter);
						noDataAdapterShown = false;
					}
					adapter.notifyDataSetChanged();
					mPullListView.onRefreshComplete();

					// Non-empty filter names are joined with " & "; for example lastName "A" and
					// selectOpenName "B" give "A & B", and with no names the generic message is
					// shown.
					if (classList.size() == 0) {
						StringBuilder tips = new StringBuilder();

						if (!"".equals(lastName)) {
							if (tips.length() > 0) {
								tips.append(" & ");
							}
							tips.append(lastName);
						}
						if (!"".equals(selectNearName)) {
							if (tips.length() > 0) {
								tips.append(" & ");
							}
							tips.append(selectNearName);
						}
						if (!"".equals(selectOpenName)) {
							if (tips.length() > 0) {
								tips.append(" & ");
							}
							tips.append(selectOpenName);
						}
						noDataView.setVisibility(View.VISIBLE);
						if ("".equals(tips.toString())) {
							tvNoDataView.setText("抱歉，没有找到相关的课程。");
						} else {
							tvNoDataView.setText("抱歉，没有找到与“" + tips.toString()
									+ "”相关的课程，请您重新搜索！");
						}
					}
					// An empty response on a later page, such as page 3 returning no items, shows
					// the "no more" toast rather than the no-data view.
					if(localList.size() == 0&&pageId != 1){
						Toast.makeText(mContext, "没有更多课程了",
								Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void onFailure(String strMsg) {
				pg.dismiss();
				mPullListView.onRefreshComplete();
				// Rows in classList are kept but hidden behind a no-data adapter until the next
				// success.
				mListView.setAdapter(new BlogListNoDataAdapter(mContext,""));
				noDataAdapterShown = true;
			}
		});
		classListTask.getClassVideoList(url);
	}

	
	/**
	 * The fragment's own callback only hides progress; list requests use the anonymous callback
	 * above.
	 */
	@Override
	public void onSuccess(Object o) {
		pg.dismiss();
	}

	
	@Override
	public void onFailure(String strMsg) {
		pg.dismiss();
	}
 
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// Click positions are offset by one, so position 1 maps to classList index 0.
		String classId = classList.get(position - 1).getId();
		if (!TextUtils.isEmpty(classId)) {
			openClassDetailsVideo(classId);
		}
	}

	@Override
	public void onClick(View v) {
		// The view's tag must be an Integer index into classList.
		int position = (Integer) v.getTag();
		mClassVideoListInfo = classList.get(position);
	}

	class Holder {
		ImageView ivFavorite;
	}

	@Override
	public boolean onBackPressed() {
		boolean isHandled = false;
		// A stored search keyword is cleared and the list reloaded, and the back press is
		// consumed. Otherwise the keyboard is hidden and false is returned.
		if (!TextUtils.isEmpty(searchModel.getKeyword())) {
			searchModel.setKeyword("");
			getClassInfoToType(ClassVideoListFragment.LAST_TYPE_FLAG);
			isHandled = true;
		} else {
			hiddenInput();
		}
		return isHandled;
	}
}

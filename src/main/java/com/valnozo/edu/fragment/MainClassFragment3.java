/*
 * A fragment that shows a paged course list, filtered by category, audience and sort order. It
 * reads its starting filters from the fragment arguments and builds three dropdown filter panels
 * inside an ExpandTabView. Each filter choice, pull-down or pull-up calls getClassInfoToType,
 * which turns the current filter fields into a JSON request for ClassListTask. The request's
 * callback appends the returned page to classList, which backs the list adapter. The pullUp flag
 * and pageId decide whether a fetch replaces the list or adds to it.
 */
package com.valnozo.edu.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.valnozo.edu.R;
import com.valnozo.edu.activity.MainActivity;
import com.valnozo.edu.adapter.BlogListNoDataAdapter;
import com.valnozo.edu.adapter.MainClassAdapter;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ClassInfo;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.model.SearchModel;
import com.valnozo.edu.task.ClassListTask;
import com.valnozo.edu.util.GsonUtil;
import com.valnozo.edu.util.TaskUtil;
import com.valnozo.edu.view.ExpandTabView;
import com.valnozo.edu.view.ViewLeft1;
import com.valnozo.edu.view.ViewMiddle1;
import com.valnozo.edu.view.ViewRight1;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

public class MainClassFragment3 extends BaseFragment implements IDataCallBack,
		PullToRefreshBase.OnRefreshListener<ListView>, RadioGroup.OnCheckedChangeListener,
		AdapterView.OnItemClickListener, View.OnClickListener {

	private PullToRefreshListView mPullListView;
	private ListView mListView;
	private ExpandTabView expandTabView;
	private ViewLeft1 viewLeft;
	private ViewMiddle1 viewMiddle;
	private ViewRight1 viewRight;
	private ArrayList<View> mViewArray = new ArrayList<View>();

	private MainClassAdapter adapter;
	/**
	 * Set to true when a failed fetch swaps in BlogListNoDataAdapter, so that the next successful
	 * fetch puts the course adapter back.
	 */
	private boolean noDataAdapterShown = false;

	private String lastId = "";
	/**
	 * Category scope from the left panel: 1 sends isAllCategory "0" and 2 sends "1"; any other
	 * value leaves isAllCategory unset for a chosen category.
	 */
	private int scale = 1;
	private String lastName = "";
	private String lastNearName = "";
	private String classNearId = "";
	/**
	 * Sort id from the right panel, sent under the request key "keyword"; it starts at "30" until
	 * the user picks a sort.
	 */
	private String classOpenId = "30";
	private String selectOpenName = "";
	/**
	 * Holds "up" only between a pull-up and the fetch it starts, which makes that fetch keep the
	 * loaded items instead of clearing them.
	 */
	private String pullUp = "";
	boolean visibility_Flag_Classify = true;
	boolean visibility_Flag_Nearby = true;
	boolean visibility_Flag_Open = true;

	/**
	 * Static, so every instance shares it; onCreate sets it to the course-list API before any view
	 * is built.
	 */
	private static String LAST_TYPE_FLAG = "";// 上一次选择的类型

	boolean first = true;

	private ArrayList<ClassInfo> classList = new ArrayList<ClassInfo>();
	/**
	 * Holds only the page from the latest response; its size decides whether the "no more courses"
	 * toast appears.
	 */
	private ArrayList<ClassInfo> localList = new ArrayList<ClassInfo>();
	private SearchModel searchModel = new SearchModel();
	private int pageId = 1;
	private String linkType;

	/**
	 * 1 once the middle panel has been used, so the request label comes from lastNearName;
	 * otherwise it comes from LinkLabel, which is set from the arguments.
	 */
	private int lastType = 0;
	private String LinkLabel;

	private String keyword = "";

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// 获取Fragment参数值
		linkType = getArguments().getString("KEY_LINKTYPE");
		lastId = getArguments().getString("KEY_CLASS_ID");
		lastName = getArguments().getString("KEY_TYPE_NAME");
		lastNearName = getArguments().getString("KEY_TYPE_NAME1");
		LinkLabel = getArguments().getString("KEY_TYPE_LABELNAME");

		keyword = getArguments().getString("keyword");
		Log.i("edu", "linkType=" + linkType);
		Log.i("edu", "keyword=" + keyword);
		Log.i("edu", "lastId=" + lastId);
		Log.i("edu", "lastName=" + lastName);
		Log.i("edu", "lastNearName=" + lastNearName);
		Log.i("edu", "LinkLabel=" + LinkLabel);
	}

	// ###################################生命周期################################

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before onCreateView, because initView only binds the adapter and loads data
		// when this flag matches API_CLASS_LIST1.
		LAST_TYPE_FLAG = TaskUtil.API_CLASS_LIST1;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_main_myclass, container,
				false);
		initView();
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		mBackPressListener.setSelectedFragment(this);
	}

	// #############################初始化控件#################################
	@Override
	protected void initView() {
		noDataView = view.findViewById(R.id.inc_no_data);
		tvNoDataView = (TextView) view.findViewById(R.id.tv_no_data_msg);
		mPullListView = (PullToRefreshListView) view
				.findViewById(R.id.list_view);
		expandTabView = (ExpandTabView) view.findViewById(R.id.rg_tab);
		viewLeft = new ViewLeft1(mContext);
		viewMiddle = new ViewMiddle1(mContext);
		viewRight = new ViewRight1(mContext);

		mListView = mPullListView.getRefreshableView();
		mListView.setOnItemClickListener(this);
		mPullListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Pull-down starts again from page 1; since pullUp is empty, the fetch
						// also clears the current list.
						pageId = 1;
						getClassInfoToType(LAST_TYPE_FLAG);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Pull-up asks for the next page and marks pullUp so that the fetch
						// appends to classList.
						pageId++;
						pullUp = "up";
						getClassInfoToType(LAST_TYPE_FLAG);
					}
				});

		if (LAST_TYPE_FLAG.equals(TaskUtil.API_CLASS_LIST1)) {
			adapter = new MainClassAdapter(classList, mContext);
			mListView.setAdapter(adapter);
			initData();
		}
	}
	// ##################################初始化内容##############################

	@Override
	protected void initData() {
		System.out.println("LAST_TYPE_FLAG: " + LAST_TYPE_FLAG);
		// The request runs asynchronously, so the tabs and listeners set up below are ready before
		// the response arrives.
		getClassInfoToType(LAST_TYPE_FLAG);
		initListener();
		mViewArray.add(viewLeft);
		mViewArray.add(viewMiddle);
		mViewArray.add(viewRight);
		ArrayList<String> mTextArray = new ArrayList<String>();
		// Tab titles use the names passed in as arguments and fall back to the default labels when
		// those names are null or empty.
		if (lastName != null && !"".equals(lastName)) {
			mTextArray.add(lastName);
		} else {
			mTextArray.add("课程分类");
		}
		if (lastNearName != null && !"".equals(lastNearName)) {
			mTextArray.add(lastNearName);
		} else {
			mTextArray.add("适合人群");
		}
		mTextArray.add("排序");
		expandTabView.setValue(mTextArray, mViewArray);
	}

	private void initListener() {
		viewLeft.setOnSelectListener(new ViewLeft1.OnSelectListener() {

			@Override
			public void getValue(String showText, String Id, int mScale) {
				lastId = Id;
				scale = mScale;
				// The placeholder and "all courses" texts count as no category, which makes the
				// request send categoryId "all". Clearing linkType stops the linkType override
				// from replacing the chosen category.
				if ("课程分类".equals(showText) || "全部课程".equals(showText)) {
					lastName = "";
				} else {
					lastName = showText;
				}
				linkType = "";
				onRefresh(viewLeft, showText);
			}
		});

		viewMiddle.setOnSelectListener(new ViewMiddle1.OnSelectListener() {

			@Override
			public void getValue(String distance, String showText, int type) {
				classNearId = distance;
				lastType = type;
				// As with the left panel, choosing the placeholder or "all" clears the audience
				// name, and the label then goes out empty.
				if ("适合人群".equals(showText) || "全部课程".equals(showText)) {
					lastNearName = "";
				} else {
					lastNearName = showText;
				}
				onRefresh(viewMiddle, showText);
			}

		});
		viewRight.setOnSelectListener(new ViewRight1.OnSelectListener() {

			@Override
			public void getValue(String distance, String showText) {
				classOpenId = distance;
				if ("排序".equals(showText)) {
					selectOpenName = "";
				} else {
					selectOpenName = showText;
				}
				onRefresh(viewRight, showText);
			}
		});
	}

	private void onRefresh(View view, String showText) {
		// Closes the open dropdown. The title is then updated only when the view is found among
		// the tabs and its text has changed.
		expandTabView.onPressBack();
		int position = getPositon(view);
		if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
			expandTabView.setTitle(showText, position);
		}
		getClassInfoToType(LAST_TYPE_FLAG);
	}

	private int getPositon(View tView) {
		// Compares by reference, so only the exact panel instances added in initData match; any
		// other view gives -1.
		for (int i = 0; i < mViewArray.size(); i++) {
			if (mViewArray.get(i) == tView) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 设置搜索关键字
	 * 
	 */
	public void changeKeyWord(String word) {
		// Only stores the new text; it is sent with the next fetch, not at once.
		keyword = word;
	}

	/**
	 * 获取课程列表
	 * 
	 */
	private void getClassInfoToType(String url) {
		// Unless a pull-up started this call, the list is cleared, paging restarts at 1 and the
		// progress dialog is shown. After a pull-up to page 3, classList stays and pageId stays 3.
		// pullUp is reset either way.
		localList.clear();
		if ("".equals(pullUp)) {
			classList.clear();
			pageId = 1;
			pg.show();
		}
		pullUp = "";
		String data = null;
		if (url.equals(TaskUtil.API_CLASS_LIST1)) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("memberId", mStoreUtils.getUserInfo().getId());
			// Category rule, for example: with lastName "数学" and scale 2 the request sends
			// isAllCategory "1" and categoryId lastId. With no category name it sends "0" and
			// "all".
			if (TextUtils.isEmpty(lastName) && TextUtils.isEmpty(lastNearName)
					&& TextUtils.isEmpty(selectOpenName)) {
				map.put("isAllCategory", "0");
				map.put("categoryId", "all");// 课程类别编码, 默认全部
			} else {
				if (TextUtils.isEmpty(lastName)) {
					map.put("isAllCategory", "0");
					map.put("categoryId", "all");// 课程类别编码, 默认全部
				} else {
					if (scale == 1) {
						map.put("isAllCategory", "0");
					} else if (scale == 2) {
						map.put("isAllCategory", "1");
					}
					map.put("categoryId", lastId);
				}
			}

			// Runs after the filter logic, so linkType 4 or 5 from the arguments overrides the
			// category until the left panel clears linkType.
			if ("4".equals(linkType)) {
				map.put("isAllCategory", "0");
				map.put("categoryId", lastId);
			} else if ("5".equals(linkType)) {
				map.put("isAllCategory", "1");
				map.put("categoryId", lastId);
			}

			// The search text goes under "message", while "keyword" below carries the sort id.
			map.put("message", keyword);// 搜索内容
			if (lastType == 1) {
				map.put("label", !TextUtils.isEmpty(lastNearName) ? lastNearName
						: "");// 适合人群
			} else {
				map.put("label", !TextUtils.isEmpty(LinkLabel) ? LinkLabel : "");// 适合人群
			}

			map.put("keyword", classOpenId);// 课程排序
			map.put("page", String.valueOf(pageId));
			map.put("pageSize", "10");

			// For any other url, data stays null and the task gets no request body.
			data = GsonUtil.toJson(map);
			Log.i("edu", "response: " + data + "综合搜索");
		}
		ClassListTask classListTask = new ClassListTask(mContext, data,
				new IDataCallBack() {

					@SuppressWarnings("unchecked")
					@Override
					public void onSuccess(Object o) {
						pg.dismiss();
						ResData res = (ResData) o;
						System.out.println("onSuccessresponse: " + res.getData());
						// The page is processed only when isNullData reports data.
						if (!isNullData(res)) {
							noDataView.setVisibility(View.GONE);
							// The page is first copied into localList and then appended, so pages
							// loaded by pull-up build up in classList.
							for (ClassInfo in : (ArrayList<ClassInfo>) res
									.getObj()) {
								localList.add(in);
							}
							classList.addAll(localList);
							if (noDataAdapterShown) {
								mListView.setAdapter(adapter);
								noDataAdapterShown = false;
							}
							adapter.notifyDataSetChanged();

							mPullListView.onRefreshComplete();
							// The empty message joins the keyword and the active filter names with
							// " & ". For example, keyword "java" and category "编程" give "java &
							// 编程".
							if (classList.size() == 0) {
								StringBuilder tips = new StringBuilder();
								Log.i("edu", "classListTask-keyword=" + keyword);
								if (!TextUtils.isEmpty(keyword)) {
									tips.append(keyword);
								}
								if (!"".equals(lastName) && lastName != null) {
									if (tips.length() > 0) {
										tips.append(" & ");
									}
									tips.append(lastName);
								}
								if (!"".equals(lastNearName)
										&& lastNearName != null) {
									if (tips.length() > 0) {
										tips.append(" & ");
									}
									tips.append(lastNearName);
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
									tvNoDataView.setText("抱歉，没有找到与“"
											+ tips.toString()
											+ "”相关的课程，请您重新搜索！");
								}
							}
							// When the host is MainActivity, the keyword used is passed back to
							// it.
							MainActivity ma = null;
							if (getActivity() instanceof MainActivity) {
								ma = (MainActivity) getActivity();
								ma.changeKeyWord(keyword);
							}
							// A page with fewer than the requested pageSize of 10 items counts as
							// the last page. This also fires on a first page that holds fewer than
							// 10 items.
							if (localList.size() < Integer
									.valueOf("10")) {
								Toast.makeText(mContext, "没有更多课程了",
										Toast.LENGTH_SHORT).show();
							}
						}
					}

					@Override
					public void onFailure(String strMsg) {
						pg.dismiss();
						mPullListView.onRefreshComplete();
						// On failure the list shows the no-data adapter in place of the course
						// list, and the flag makes the next success restore the course adapter.
						mListView.setAdapter(new BlogListNoDataAdapter(
								mContext, ""));
						noDataAdapterShown = true;
					}
				});
		classListTask.getClassList(url);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	}

	// ##################################数据回调处理############################
	@Override
	public void onSuccess(Object o) {
		// These interface callbacks only close the dialog; fetches report through the anonymous
		// callback in getClassInfoToType.
		pg.dismiss();
	}

	@Override
	public void onFailure(String strMsg) {
		pg.dismiss();
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long arg3) {
		// Subtracts one for the header row that the pull-to-refresh list places before the data
		// items.
		String classId = classList.get(position - 1).getId();
		openClassDetails(classId);
	}

	@Override
	public void onClick(View v) {
		if (v != null) {
			switch (v.getId()) {
			case R.id.iv_distance_map:
				// The clicked map icon must carry its ClassInfo as the view tag.
				ClassInfo classInfo = (ClassInfo) v.getTag();
				openMapInfo(classInfo);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public boolean onBackPressed() {
		// When the search model holds a keyword, back clears it, reloads the list and consumes the
		// event; otherwise it returns false and back is handled as usual.
		if (!TextUtils.isEmpty(searchModel.getKeyword())) {
			searchModel.setKeyword("");
			getClassInfoToType(LAST_TYPE_FLAG);
			return true;
		}
		return false;
	}

}

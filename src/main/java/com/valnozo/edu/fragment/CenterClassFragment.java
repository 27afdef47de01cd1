/*
 * Shows the signed-in user's classes in two modes: offline classes in a pull-to-refresh list
 * filtered by a status tab, and online course videos in a separate list. Offline data always comes
 * from the local database. getCenterClass asks the server only when the allData cache is empty,
 * and getLocalClass then reloads allData from the database whether the call succeeded or failed.
 * caseData copies the rows matching typeFlag into singleData, which backs the adapter. Pull-down,
 * pull-up and the tab buttons all feed this path; the online button instead calls
 * getCenterClassVideo, which fills videoData and rebinds the online list.
 */
package com.valnozo.edu.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.valnozo.edu.R;
import com.valnozo.edu.adapter.CenterClassVideoListAdapter;
import com.valnozo.edu.adapter.CenterCourseAdapter;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ClassInfo;
import com.valnozo.edu.model.MyClassInfo;
import com.valnozo.edu.model.MyClassVideo;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.task.CenterClassTask;
import com.valnozo.edu.task.CenterClassVideoTask;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collection;

public class CenterClassFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener,
		AdapterView.OnItemClickListener, View.OnClickListener {

	private PullToRefreshListView ptrListView;

	/**
	 * ListView实例
	 */
	private ListView mListView;

	private RadioGroup radioGroup;

	/**
	 * Cache of every class read from the database; an empty list is the signal for getCenterClass
	 * to go back to the server instead of only refiltering.
	 */
	private ArrayList<MyClassInfo> allData = new ArrayList<MyClassInfo>();
	/**
	 * Subset of allData that passes the typeFlag filter; it is the list the offline adapter holds,
	 * so it is refilled in place rather than replaced.
	 */
	private ArrayList<MyClassInfo> singleData = new ArrayList<MyClassInfo>();
	/**
	 * Rows of the online video list, cleared at the start of each video request.
	 */
	private ArrayList<MyClassVideo> videoData = new ArrayList<MyClassVideo>();

	/**
	 * 适配器
	 */
	private CenterCourseAdapter adapter;
	private CenterClassVideoListAdapter videoAdapter;

	/**
	 * RadioGroup切换标志位
	 */
	private String typeFlag = "1,2";

	/**
	 * Page number sent with each class request; pull-down resets it to 1 and pull-up increments
	 * it.
	 */
	private int page = 1;

	private ListView onlineList;

	private RelativeLayout offline;
	private LinearLayout offContext;

	/**
	 * 在Fragment创建时，调用的回调函数
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 覆盖onCreateView函数，创建对应UI布局文件的对象
	 * 
	 * @param layoutInflater
	 *            用于对UI布局文件的解析
	 * @param container
	 * @param savedInstanceState
	 */
	@Override
	public View onCreateView(LayoutInflater layoutInflater,
			ViewGroup container, Bundle savedInstanceState) {
		view = layoutInflater.inflate(R.layout.fragment_center_class,
				container, false);
		this.initView();
		return view;
	}

	/**
	 * 初始化组件
	 */
	@Override
	protected void initView() {
		offline = (RelativeLayout) view.findViewById(R.id.ll_tab);
		offContext = (LinearLayout) view.findViewById(R.id.linear_choose);
		onlineList = (ListView) view.findViewById(R.id.list_view_online);
		onlineList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes videoData directly. An empty id means the course can no longer
				// be opened, so only a toast is shown.
				String classId = videoData.get(position).getId();
				if (TextUtils.isEmpty(classId)) {
					ToastUtils.show(mContext, "您查看的课程已下架");
				} else {
					openClassDetailsVideo(classId, "SEC_COURSE");
				}
			}

		});
		view.findViewById(R.id.radbtn_ongoing_line).setOnClickListener(this);
		view.findViewById(R.id.radbtn_end_line).setOnClickListener(this);
		noDataView = view.findViewById(R.id.inc_no_data);
		tvNoDataView = (TextView) view.findViewById(R.id.tv_no_data_msg);
		radioGroup = (RadioGroup) view.findViewById(R.id.rg_tab);
		ptrListView = (PullToRefreshListView) view
				.findViewById(R.id.list_view);
		mListView = ptrListView.getRefreshableView();
		radioGroup.setOnCheckedChangeListener(this);
		mListView.setOnItemClickListener(this);
		adapter = new CenterCourseAdapter(singleData, mContext);
		// Created here but not attached to onlineList; the list gets an adapter only when a video
		// reply arrives.
		videoAdapter = new CenterClassVideoListAdapter(videoData, mContext);
		// The adapter calls back into onClick for its map icon, which is handled under
		// R.id.iv_course_map.
		adapter.setOnMapClickListener(this);
		mListView.setAdapter(adapter);
		ptrListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Page 1 goes with clearing singleData. Clearing allData makes
						// getCenterClass request the server instead of only re-filtering the
						// cache.
						page = 1;
						singleData.clear();
						allData.clear();
						getCenterClass(page);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Clearing allData forces a new server request for the next page; caseData
						// then rebuilds singleData from the full database contents rather than
						// appending to it.
						page++;
						allData.clear();
						getCenterClass(page);
					}
				});

		this.initData();
	}

	/**
	 * 
	 * 初始化当前页面需要的数据
	 */
	@Override
	protected void initData() {
		getCenterClass(page);
	}

	/**
	 * Replaces allData with the database rows for the current user, then reapplies the tab filter.
	 */
	private void getLocalClass() {
		allData.clear();
		allData = dbUtil.findAllMyClassInfo(user.getId());
		caseData();
	}

	/**
	 * When allData is empty, this clears the visible list, shows the progress dialog and requests
	 * the given page; otherwise it only refilters the cache. The request body carries page and
	 * pageSize as quoted strings, for example "page":"2","pageSize":"10".
	 */
	private void getCenterClass(int page) {
		// 先从本地读取
		if (allData.size() == 0) {
			singleData.clear();
			adapter.notifyDataSetChanged();
			pg.show();
			StringBuffer data = new StringBuffer();
			data.append("{\"status\":").append(String.format("\"%s\"","")).append(",");
			data.append("\"page\":").append("\""+page+"\"").append(",");
			data.append("\"pageSize\":").append("\""+10+"\"");
			data.append("}");
			CenterClassTask centerClassTask = new CenterClassTask(
					mContext, data.toString(), new IDataCallBack() {

						@Override
						public void onSuccess(Object data) {
							pg.dismiss();
							ResData res = (ResData) data;
							// The server reply only decides whether a message is shown; the list
							// itself is always rebuilt from the database by getLocalClass below.
							if (!isNullData(res)) {
								boolean isSuccess = (Boolean) res.getObj();
								if (!isSuccess) {
									showToast(res.getMsg());
								}
							}
							getLocalClass();
						}

						@Override
						public void onFailure(String strMsg) {
							// A failed request still falls back to whatever the database already
							// holds.
							pg.dismiss();
							getLocalClass();
						}
					});

			centerClassTask.getCenterClass();
		} else {
			caseData();
		}
	}
	/**
	 * Requests one page of the user's online course videos for the stored user id, after emptying
	 * the current list and showing the progress dialog.
	 */
	private void getCenterClassVideo(int page) {
		videoData.clear();
		videoAdapter.notifyDataSetChanged();
		String uid = mStoreUtils.getUserInfo().getId();
		pg.show();
		StringBuffer data = new StringBuffer();
		data.append("{\"uid\":").append(String.format("\"%s\"", uid)).append(",");
		data.append("\"page\":").append("\""+page+"\"").append(",");
		data.append("\"pageSize\":").append("\""+10+"\"");
		data.append("}");
		CenterClassVideoTask centerClassTask = new CenterClassVideoTask(
				mContext, data.toString(), new IDataCallBack() {

					@Override
					public void onSuccess(Object data) {
						pg.dismiss();
						ResData res = (ResData) data;
						
						// Results are added to the cleared videoData, and the no-data view then
						// follows whether anything arrived.
						videoData.addAll((Collection<MyClassVideo>) res.getObj());
						if (videoData.size() == 0) {
							noDataView.setVisibility(View.VISIBLE);
						} else {
							noDataView.setVisibility(View.GONE);
						}
						// A new adapter is built and attached on each success, replacing the one
						// bound by the previous reply.
						videoAdapter = new CenterClassVideoListAdapter(videoData,mContext);
						onlineList.setAdapter(videoAdapter);
						videoAdapter.notifyDataSetInvalidated();
					}

					@Override
					public void onFailure(String strMsg) {
						pg.dismiss();
						// On failure the online list stays empty and the no-data view is shown.
						noDataView.setVisibility(View.VISIBLE);
					}
				});

		centerClassTask.getCenterClass();
	}

	/**
	 * 按签到状态区分班级
	 */
	private void caseData() {
		// Filtering uses a substring test on typeFlag. With "1,2" a status of "1" or "2" is kept
		// and "3" is not; with "3" only status "3" is kept.
		singleData.clear();
		for (MyClassInfo cls : allData) {
			System.out.println("........." + cls.getStatus());
			if (typeFlag.contains(cls.getStatus())) {
				singleData.add(cls);
			}
		}
		if (singleData.size() == 0) {
			noDataView.setVisibility(View.VISIBLE);
			tvNoDataView.setText(mContext.getResources().getString(
					R.string.tips_myclass_nodata));
		} else {
			noDataView.setVisibility(View.GONE);
		}
		adapter.notifyDataSetChanged();
		// Ends the pull-to-refresh animation one second later, whether the data came from the
		// server path or only from the cache.
		ptrListView
				.postDelayed(new Runnable() {

					@Override
					public void run() {
						ptrListView.onRefreshComplete();
					}
				}, 1000);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Switching tabs changes the filter and calls getCenterClass; with a filled cache this
		// just refilters without a network request.
		switch (checkedId) {
		case R.id.radbtn_ongoing:
			typeFlag = "1,2";
			getCenterClass(page);
			break;
		case R.id.radbtn_end:
			typeFlag = "3";
			getCenterClass(page);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position is shifted down by one before indexing singleData, so the second row of
		// mListView maps to singleData index 0.
		String classId = singleData.get(position - 1).getId();
		openClassDetails(classId);
	}

	@Override
	public void onClick(View v) {
		if (v == null) {
			return;
		}
		switch (v.getId()) {
		// Returns to the offline view: reloads classes and swaps the offline controls back in over
		// the online list.
		case R.id.radbtn_ongoing_line:
			getCenterClass(page);
			offline.setVisibility(View.VISIBLE);
			offContext.setVisibility(View.VISIBLE);
			ptrListView.setVisibility(View.VISIBLE);
			onlineList.setVisibility(View.GONE);
			break;
		case R.id.radbtn_end_line:
			offline.setVisibility(View.GONE);
			offContext.setVisibility(View.GONE);
			ptrListView.setVisibility(View.GONE);
			onlineList.setVisibility(View.VISIBLE);
			// Online videos always start from page 1, independent of the offline page counter.
			getCenterClassVideo(1);
			break;
		case R.id.iv_course_map:
			// The view's tag is the MyClassInfo for that row. Its id, location, name, address and
			// rank fields are copied into a ClassInfo, the type openMapInfo takes.
			MyClassInfo myClassInfo = (MyClassInfo) v.getTag();
			ClassInfo classInfo = new ClassInfo();
			classInfo.setId(myClassInfo.getId());
			classInfo.setLatitude(myClassInfo.getLatitude());
			classInfo.setLongitude(myClassInfo.getLongitude());
			classInfo.setName(myClassInfo.getName());
			classInfo.setAddress(myClassInfo.getAddress());
			classInfo.setRankPoint(myClassInfo.getRankPoint());
			openMapInfo(classInfo);
			break;
		default:
			break;
		}
		
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

}

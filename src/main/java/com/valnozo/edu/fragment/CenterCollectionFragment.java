/*
 * Shows the user's saved courses under two tabs: offline classes in a swipeable list whose rows
 * can be removed, and online course videos in a plain list. getMyCollection and
 * getMyCollectionVideo each send a JSON request through a task. In the task's callback each clears
 * its list, refills it when the reply status is 0 and toggles the no-data view, or shows the
 * server message when the status is 1. Removal goes from a row's delete button through a
 * confirmation dialog and DeleteCollectionListener to deleteCollection, which drops the item from
 * datas only after the server confirms.
 */
package com.valnozo.edu.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.valnozo.Const;
import com.valnozo.edu.R;
import com.valnozo.edu.adapter.CenterCollectionAdapter;
import com.valnozo.edu.adapter.CenterCollectionClassVideoListAdapter;
import com.valnozo.edu.dialog.DialogDoubleButton;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.MyCollection;
import com.valnozo.edu.model.MyCollectionVideo;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.task.CenterCollectionDelTask;
import com.valnozo.edu.task.CenterCollectionTask;
import com.valnozo.edu.task.CenterCollectionVideoTask;
import com.valnozo.edu.util.DensityUtil;
import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;
import com.fortysevendeg.swipelistview.SwipeListView;
import com.fortysevendeg.swipelistview.SwipeListViewListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collection;

public class CenterCollectionFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private CenterCollectionAdapter adapter;
	private CenterCollectionClassVideoListAdapter vAdapter;

	/**
	 * ListView实例
	 */
	private SwipeListView mListView;
	private ListView vListView;
	private RadioButton offLineClass;
	private RadioButton videoClass;

	/**
	 * Offline collections backing adapter and both row-click paths; row positions index it
	 * directly with no offset.
	 */
	private ArrayList<MyCollection> datas = new ArrayList<MyCollection>();
	private PullToRefreshListView ptrListView;
	/**
	 * Page sent with the offline request; it starts at 1 and no code in this class changes it.
	 */
	private int page = 1;

	/**
	 * Online video collections backing vAdapter.
	 */
	private ArrayList<MyCollectionVideo> classList = new ArrayList<MyCollectionVideo>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater,
			ViewGroup container, Bundle savedInstanceState) {
		view = layoutInflater.inflate(R.layout.fragment_center_collection,
				container, false);
		this.initView();
		return view;
	}

	/**
	 * 初始化组件
	 */
	@Override
	protected void initView() {
		noDataView = view.findViewById(R.id.inc_no_data);
		tvNoDataView = (TextView) view.findViewById(R.id.tv_no_data_msg);
		offLineClass = (RadioButton) view
				.findViewById(R.id.radbtn_ongoing_offline_collection);
		videoClass = (RadioButton) view
				.findViewById(R.id.radbtn_end_online_collection);
		offLineClass.setOnClickListener(this);
		videoClass.setOnClickListener(this);
		mListView = (SwipeListView) view
				.findViewById(R.id.collection_list_view);
		mListView.setOnItemClickListener(this);
		adapter = new CenterCollectionAdapter(datas, mContext);
		// onClick then also receives clicks from the adapter's rows; for R.id.delete_collection it
		// expects the view tag to hold the row position as an Integer.
		adapter.setOnClickListener(this);
		vAdapter = new CenterCollectionClassVideoListAdapter(classList, mContext);
		mListView.setSwipeListViewListener(swipeListViewListener);
		// Left offset is the window width minus 75dp converted to pixels for the screen density,
		// which sets how far an opened row slides.
		mListView.setOffsetLeft(Const.WINDOW_WIDTH
				- DensityUtil.dip2px(mContext, 75));
		mListView.setAdapter(adapter);
		vListView = (ListView) view.findViewById(R.id.collection_list_view_video);
		
		vListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// classList is indexed directly by position; an empty id shows an
				// unavailable-course toast instead of opening the details.
				String classId = classList.get(position).getId();
				if (TextUtils.isEmpty(classId)) {
					ToastUtils.show(mContext, "您查看的课程已下架");
				} else {
					openClassDetailsVideo(classId, "SEC_COLLECT");
				}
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
		getMyCollection(page);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.radbtn_ongoing_offline_collection:
			mListView.setVisibility(View.VISIBLE);
			vListView.setVisibility(View.GONE);
			getMyCollection(page);
			break;
		case R.id.radbtn_end_online_collection:
			mListView.setVisibility(View.GONE);
			vListView.setVisibility(View.VISIBLE);
			// The progress dialog is shown here rather than inside getMyCollectionVideo, which
			// only dismisses it in its callbacks; the no-data view stays hidden until the reply
			// decides.
			String uid = mStoreUtils.getUserInfo().getId();
			pg.show();
			noDataView.setVisibility(View.GONE);
			getMyCollectionVideo(uid);
			break;
		case R.id.delete_collection:
			// The position is captured now and resolved to an item only when the dialog's confirm
			// button is pressed.
			int pos = (Integer) v.getTag();
			DialogDoubleButton ddb = new DialogDoubleButton(mContext,"您确定要取消收藏吗?", "确定");
			ddb.show();
			ddb.setRightBttonOnClickistener(new DeleteCollectionListener(pos,ddb));
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String classId = datas.get(position).getId();
		openClassDetails(classId);
	}

	/**
	 * Closing opened rows whenever the list changes keeps a row from staying swiped open. A tap on
	 * a row's front view opens the same details as onItemClick.
	 */
	private SwipeListViewListener swipeListViewListener = new BaseSwipeListViewListener() {

		@Override
		public void onListChanged() {
			mListView.closeOpenedItems();
		}

		public void onClickFrontView(int position) {
			String classId = datas.get(position).getId();
			openClassDetails(classId);
		}
	};

	@Override
	public boolean onBackPressed() {
		return false;
	}
	
	/**
	 * Requests all video collections for the member id in one call, with no paging fields.
	 */
	public void getMyCollectionVideo(String uid) {
		StringBuffer strB = new StringBuffer();
		strB.append("{");
		strB.append("\"memberId\":").append(String.format("\"%s\"", uid));
		strB.append("}");
		String data = strB.toString();
		CenterCollectionVideoTask centerCollectionTask = new CenterCollectionVideoTask(
				mContext, data, new IDataCallBack() {

					@Override
					public void onSuccess(Object data) {
						pg.dismiss();
						classList.clear();
						vAdapter.notifyDataSetChanged();
						ResData res = (ResData) data;
						// Returning here leaves classList already cleared, and the adapter
						// notified.
						if (isNullData(res)) {
							return;
						}
						if (res.getStatus() == 0) {
							classList.addAll((Collection<MyCollectionVideo>) res
									.getObj());
							if (classList.size() == 0) {
								noDataView.setVisibility(View.VISIBLE);
								tvNoDataView.setText(mContext.getResources()
										.getString(
												R.string.tips_mycollection_nodata));
							} else {
								// vAdapter is attached to vListView only when rows arrived; when
								// the list is empty the no-data view is shown instead.
								vListView.setAdapter(vAdapter);
							}
						} else if (res.getStatus() == 1) {
							showToast(res.getMsg());
						}
					}

					@Override
					public void onFailure(String strMsg) {
						pg.dismiss();
						showToast(strMsg);
						getLocalCollection();
					}
				});
		centerCollectionTask.getCollectionList();
		
	}
	/*
	 * 获取我的收藏
	 */
	private void getMyCollection(int page) {
		// The body sends page and pageSize as bare numbers, giving {"page":1,"pageSize":10} for
		// page 1.
		pg.show();
		StringBuffer strB = new StringBuffer();
		strB.append("{");
		strB.append("\"page\":").append(page + "");
		strB.append(",");
		strB.append("\"pageSize\":").append(10);
		strB.append("}");
		String data = strB.toString();
		CenterCollectionTask centerCollectionTask = new CenterCollectionTask(
				mContext, data, new IDataCallBack() {

					@Override
					public void onSuccess(Object data) {
						pg.dismiss();
						// Every success clears datas first, so each reply replaces the list rather
						// than appending a page.
						datas.clear();
						adapter.notifyDataSetChanged();
						ResData res = (ResData) data;
						if (isNullData(res)) {
							return;
						}
						if (res.getStatus() == 0) {
							datas.addAll((Collection<MyCollection>) res.getObj());
							if (datas.size() == 0) {
								noDataView.setVisibility(View.VISIBLE);
								tvNoDataView.setText(mContext.getResources()
										.getString(
												R.string.tips_mycollection_nodata));
							} else {
								noDataView.setVisibility(View.GONE);
								adapter.notifyDataSetChanged();
								// Scrolls back to the first row after a nonempty load.
								mListView.setSelection(0);
							}
						} else if (res.getStatus() == 1) {
							showToast(res.getMsg());
						}
					}

					@Override
					public void onFailure(String strMsg) {
						// On failure the message passed to the callback is shown and
						// getLocalCollection is called.
						pg.dismiss();
						showToast(strMsg);
						getLocalCollection();
					}
				});
		centerCollectionTask.getCollectionList();
	}

	private void getLocalCollection() {

	}

	private void deleteCollection(final MyCollection myCollection) {
		pg.show();
		StringBuffer data = new StringBuffer();
		data.append("{");
		// The request carries only the item's id, quoted as a JSON string.
		data.append("\"id\":").append(String.format("\"%s\"", myCollection.getId()));
		data.append("}");
		CenterCollectionDelTask collectionDelTask = new CenterCollectionDelTask(
				mContext, data.toString(), new IDataCallBack() {

					@Override
					public void onSuccess(Object data) {
						pg.dismiss();
						ResData res = (ResData) data;
						if (isNullData(res)) {
							return;
						}
						// On a Boolean true reply the same object is removed from datas, so the
						// row vanishes without reloading; otherwise the server message is shown.
						boolean isSuccess = (Boolean) res.getObj();
						if (isSuccess) {
							showToast("取消收藏成功");
							datas.remove(myCollection);
							adapter.notifyDataSetChanged();
						} else {
							showToast(res.getMsg());
						}
					}

					@Override
					public void onFailure(String strMsg) {
						pg.dismiss();
						showToast(strMsg);
					}
				});
		collectionDelTask.deleteCollection();

	}
	
	/**
	 * Holds the row position chosen when delete was tapped and the dialog to close once the user
	 * confirms.
	 */
	private class DeleteCollectionListener implements View.OnClickListener {
		private int position;
		private DialogDoubleButton ddb;

		DeleteCollectionListener(int postion,DialogDoubleButton ddb) {
			this.position = postion;
			this.ddb = ddb;
		}

		@Override
		public void onClick(View v) {
			// Starts the delete request for the item at the saved position, then closes the dialog
			// without waiting for the reply.
			deleteCollection(datas.get(position));
			ddb.dismiss();
		}
	}
}

/*
 * Shows the user's bonus-point exchange records in a pull-to-refresh list, loaded 10 per page
 * through BonusPointExchangeHisTask. initView binds the adapter to the shared list
 * mBonusExchangeHis and starts the first load. Pulling down resets to page 1 and clears the list;
 * pulling up asks for the next page. Each successful response is appended to the shared list, and
 * the view either refreshes the adapter or swaps in a no-data placeholder adapter. Tapping a goods
 * name opens either the goods exchange details or the course details, depending on the tapped
 * row's tag.
 */
package com.valnozo.edu.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valnozo.edu.R;
import com.valnozo.edu.activity.BonusPointShopActivity;
import com.valnozo.edu.activity.DetailsActivity;
import com.valnozo.edu.adapter.BlogListNoDataAdapter;
import com.valnozo.edu.adapter.BonusExchangeHisAdapter;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.BonusExchangeHistory;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.task.BonusPointExchangeHisTask;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collection;

public class BonusPointExchangeHistoryFragment extends BaseFragment implements
		View.OnClickListener {
	/**
	 * Backing list that the adapter holds. Pages are appended here, and a pull-down clears it
	 * before reloading.
	 */
	private ArrayList<BonusExchangeHistory> mBonusExchangeHis = new ArrayList<BonusExchangeHistory>();
	private BonusPointShopActivity parentActivity;
	private ListView mListView;
	private BonusExchangeHisAdapter mBonusExchangeHisAdapter;
	/**
	 * Next page to request, counted from 1: pull-up increments it, pull-down resets it to 1, and a
	 * failed request steps it back.
	 */
	private int page = 1;
	/**
	 * Records whether the list currently shows the placeholder adapter, so the real adapter can be
	 * put back once entries arrive.
	 */
	private boolean noDataAdapterShown = false;
	private PullToRefreshListView ptrListView; // 刷新ListView

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// parentActivity is set only when the host is a BonusPointShopActivity; otherwise it stays
		// null.
		if(activity instanceof BonusPointShopActivity){
			
			parentActivity = (BonusPointShopActivity) activity;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_point_index, container, false);
		initView();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	
	}

	@Override
	protected void initView() {

		mBonusExchangeHisAdapter = new BonusExchangeHisAdapter(mContext,mBonusExchangeHis);
		ptrListView = (PullToRefreshListView) view
				.findViewById(R.id.list_view);
		mListView = ptrListView.getRefreshableView();
		mListView.setAdapter(mBonusExchangeHisAdapter);
		
		mBonusExchangeHisAdapter.setOnClickListener(this);

		ptrListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					// 下拉刷新调用
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {

						page = 1;
						// The list is cleared and the adapter notified before the request, so old
						// rows are not shown while page 1 reloads.
						mBonusExchangeHis.clear();
						mBonusExchangeHisAdapter.notifyDataSetChanged();
						getPointExchangeHis(page);
					}

					// 上拉加载调用
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						page++;
						getPointExchangeHis(page);
					}
				});

		// 设置初始数据
		initData();
	}

	@Override
	protected void initData() {
		getPointExchangeHis(page);
	}

	/**
	 * Builds the request body by hand with both values quoted as strings; page 2 gives
	 * {"page":"2","pageSize":"10"}. The progress dialog shown here is dismissed in both callbacks.
	 */
	private void getPointExchangeHis(int page) {
		pg.show();

		StringBuffer data = new StringBuffer();
		data.append("{");
		data.append("\"page\":").append("\"" + page + "\"").append(",");
		data.append("\"pageSize\":").append("\"" + 10 + "\"");
		data.append("}");

		BonusPointExchangeHisTask mBonusPointExchangeHisTask = new BonusPointExchangeHisTask(
				mContext, data.toString(), new IDataCallBack() {

					@Override
					public void onSuccess(Object obj) {
						pg.dismiss();
						System.out.println("onSuccess.....");
						ResData res = (ResData) obj;
						if (!isNullData(res)) {
							System.out.println("requst data in getPointExchangeHis: ");
							// The response object is cast to a raw Collection and appended to
							// whatever earlier pages already loaded.
							mBonusExchangeHis.addAll((Collection) res.getObj());
							// This checks the size of the whole accumulated list, not just this
							// page. An empty page 3 after 20 entries only refreshes the list; the
							// placeholder appears only when nothing has loaded at all.
							if(mBonusExchangeHis.size()>0){
								if (noDataAdapterShown) {
									// Restores the real adapter in place of the placeholder that
									// an earlier empty result set.
									mListView.setAdapter(mBonusExchangeHisAdapter);
									noDataAdapterShown = false;
								}
								mBonusExchangeHisAdapter.notifyDataSetChanged();
							}else{
								mListView.setAdapter(new BlogListNoDataAdapter(mContext, "您好,您没有任何兑换记录,赶快去兑换吧~"));
								noDataAdapterShown = true;
							}
							
						}

						// This also runs when isNullData rejects the response, so the pull
						// indicator stops either way.
						ptrListView.onRefreshComplete();

					}

					@Override
					public void onFailure(String strMsg) {
						System.out.println("onFailure.....");
						// On failure the shown entries are left unchanged, the indicators are
						// stopped and the page goes back, so the next pull-up asks for it again.
						BonusPointExchangeHistoryFragment.this.page = page - 1;
						ptrListView.onRefreshComplete();
						pg.dismiss();
					}
				});

		    mBonusPointExchangeHisTask.getPointExchangeHisInfo();
	
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onClick(View v)  {
		// The tag is a ResData. A data value of "1" marks physical goods, whose id is carried in
		// msg; any other value opens a course whose id is the tag's id.
		if(v.getId()==R.id.tv_goods_name)
		{
			ResData res = (ResData) v.getTag();
			if("1".equals(res.getData())){//实体商品
				Bundle bundle = new Bundle();
				bundle.putString("GoodsId", res.getMsg());
				bundle.putString("KEY_FRAGMENT", "FRAGMENT_POINT_EXCHANGE_DETAILS");
				BonusPointShopActivity.startActivity(mContext, bundle);
			}else{//虚拟商品
				Bundle bundle = new Bundle();
				bundle.putString("KEY_COURSE_ID", res.getId());
				bundle.putString("KEY_FRAGMENT", "FRAGMENT_CLASS_DETAILS");
				DetailsActivity.startActivity(mContext, bundle);
			}
		
		}
		
		
		
	}

}

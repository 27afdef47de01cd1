/*
 * Shows the user's bonus-point history in a pull-to-refresh list under a header with avatar, name
 * and balance. Each request sends a page number and a fixed page size of 10. On success the
 * response's Boolean flag decides whether records are read from the local database through dbUtil
 * and appended to mBonusHisData, the list the adapter shows. Pulling down clears the list and
 * reloads page 1, pulling up asks for the next page, and a failed request moves the page counter
 * back. When no records are present the adapter is swapped for a no-data adapter and swapped back
 * once records arrive, tracked by noDataAdapterShown.
 */
package com.valnozo.edu.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valnozo.edu.R;
import com.valnozo.edu.activity.BonusPointShopActivity;
import com.valnozo.edu.adapter.BlogListNoDataAdapter;
import com.valnozo.edu.adapter.BonusHisAdapter;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.BonusHisData;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.task.BonusPointHisTask;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class BonusPointHistoryFragment extends BaseFragment {

    private BonusPointShopActivity parentActivity;

    private PullToRefreshListView ptrListView;
    private ListView mListView;

    private View mListHeaderView;

    private SimpleDraweeView headerView;

    private TextView tvName;

    private TextView tvCurrentPoint;

    private BonusHisAdapter mBonusHisAdapter;

    /**
     * Shared with mBonusHisAdapter and changed in place, so each change is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<BonusHisData> mBonusHisData = new ArrayList<BonusHisData>();

    /**
     * Last page asked for: a pull-up raises it before the request and a failure lowers it again.
     */
    private int page = 1;
    /**
     * True while the no-data adapter is installed on mListView.
     */
    private boolean noDataAdapterShown = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof BonusPointShopActivity) {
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
        view = inflater.inflate(R.layout.fragment_point_index,
                container, false);

        initView();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initView() {
        // 获取列表控件
        ptrListView = (PullToRefreshListView) view.findViewById(R.id.list_view);
        // The inner ListView takes the header and the adapters; the wrapper only handles the pull
        // gestures.
        mListView = ptrListView.getRefreshableView();

        // 实现刷新回调接口
        ptrListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                // 刷新第1页
                page = 1;
                // Rows are cleared and the adapter told before the request, so old rows vanish at
                // once and page 1 is not appended to them.
                mBonusHisData.clear();
                mBonusHisAdapter.notifyDataSetChanged();
                getPointHistoryData(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                // 加载下一页
                page++;
                // Example: after page 3 this asks for page 4, and its records are appended below
                // the shown ones.
                getPointHistoryData(page);
            }
        });

        // Inflated without a parent because addHeaderView attaches it. It is added before
        // setAdapter, which ListView required before API 19.
        mListHeaderView = LayoutInflater.from(mContext).inflate(R.layout.fragment_point_history_head,null);
        headerView = (SimpleDraweeView) mListHeaderView.findViewById(R.id.icon_header);
        // The avatar is set only when a value exists; otherwise the view keeps its layout default.
        if (!TextUtils.isEmpty(user.getAvarst())) {
            headerView.setImageURI(Uri.parse(user.getAvarst()));
        }
        tvName = (TextView) mListHeaderView.findViewById(R.id.tv_name);
        tvCurrentPoint = (TextView) mListHeaderView.findViewById(R.id.tv_current_point);

        tvName.setText(user.getName());
        tvCurrentPoint.setText("当前积分："+user.getBonusPoint());
        mListView.addHeaderView(mListHeaderView);

        mBonusHisAdapter = new BonusHisAdapter(mContext, mBonusHisData);
        mListView.setAdapter(mBonusHisAdapter);

        initData();
    }

    @Override
    protected void initData() {
        // First load asks for page 1, matching the initial value of page.
        getPointHistoryData(1);

    }

    /**
     * 获取积分历史数据.
     *
     * @param page 获取数据的页数.
     */
    private void getPointHistoryData(int page) {
        // The progress dialog is dismissed in both callbacks.
        pg.show();
        // 传递json数据设置
        StringBuffer data = new StringBuffer();
        // Example body for page 2: {"page":"2","pageSize":"10"}.
        data.append("{");
        data.append("\"page\":");
        data.append("\"" + page + "\"");
        data.append(",");
        data.append("\"pageSize\":");
        data.append("\"10\"");
        data.append("}");
        // 获取积分历史任务
        BonusPointHisTask mBonusPointHisTask
                = new BonusPointHisTask(mContext, data.toString(), new IDataCallBack() {
            @Override
            public void onSuccess(Object o) {
                pg.dismiss();
                ResData res = (ResData) o;
                // getObj() must hold a Boolean here; false leaves the list as it is but still ends
                // the refresh animation.
                if ((Boolean) res.getObj()) {
                    getLocalPointHis();
                }
                ptrListView.onRefreshComplete();
            }

            @Override
            public void onFailure(String strMsg) {
                pg.dismiss();
                // 从数据库中获取离线数据
                // The stored records are the last page fetched, which the list already shows when
                // it holds any. The page goes back, so the next pull-up asks for it again.
                if (mBonusHisData.isEmpty()) {
                    getLocalPointHis();
                }
                // The parameter page is the one that was requested: a pull-up from 3 to 4 that
                // fails sets the field back to 3, and a failed first load sets it to 0 so the next
                // pull-up asks for page 1.
                BonusPointHistoryFragment.this.page = page - 1;
                ptrListView.onRefreshComplete();
            }
        });
        mBonusPointHisTask.getPointHisInfo();

    }

    /**
     * 显示本地的积分历史
     */
    private void getLocalPointHis() {

        // Database records are appended after any rows already in the list.
        mBonusHisData.addAll(dbUtil.getPointHis());

        if (mBonusHisData.size() > 0) {
            // Puts the real adapter back if the no-data adapter replaced it on an earlier empty
            // load.
            if (noDataAdapterShown) {
                mListView.setAdapter(mBonusHisAdapter);
                noDataAdapterShown = false;
            }
            mBonusHisAdapter.notifyDataSetChanged();
        }
        else {

            // 如果没有数据的话,显示无数据提示
            mListView.setAdapter(new BlogListNoDataAdapter(mContext, "您好,您没有积分,赶快去赚积分吧~"));
            // Records the swap so the next non-empty load restores mBonusHisAdapter.
            noDataAdapterShown = true;
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}

/*
 * Shows the signed-in user's orders in two tabs: offline class orders in a pull-to-refresh list,
 * and video orders in a plain list. Each tab is filled by its own paged request task. Replies land
 * in callbacks that append to orderList or videoList and notify the matching adapter. The adapters
 * send pay and cancel button clicks back to onClick, with the order data in each view's ResData
 * tag. The online flag records the visible tab and picks the pay screen and the empty-state
 * handling. A countdown broadcast receiver and the timer service start and stop together with
 * resume, pause and visibility changes.
 */
package com.valnozo.edu.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.valnozo.EducationApplication;
import com.valnozo.edu.R;
import com.valnozo.edu.activity.CenterDetailsActivity;
import com.valnozo.edu.activity.DetailsActivity;
import com.valnozo.edu.activity.PayActivity;
import com.valnozo.edu.adapter.MyOrderAdapter;
import com.valnozo.edu.adapter.MyVideOrderAdapter;
import com.valnozo.edu.dialog.DialogDoubleButton;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ClassClass;
import com.valnozo.edu.model.OrderInfo;
import com.valnozo.edu.model.OrderVideoInfo;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.service.TimerService;
import com.valnozo.edu.task.CancelOrderTask;
import com.valnozo.edu.task.CancelVideoOrderTask;
import com.valnozo.edu.task.MainClassVideoTask;
import com.valnozo.edu.task.MyOrderTask;
import com.valnozo.edu.task.MyOrderVideoTask;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 我的 ：订单
 */
public class OrderFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private ListView mListViewOrder;
    private PullToRefreshListView ptrListView;
    private MyOrderAdapter orderAdapter;
    /**
     * Offline orders; the offline callback appends pages here, and item clicks and cancel index
     * into it, so positions must match what orderAdapter shows.
     */
    private ArrayList<OrderInfo> orderList = new ArrayList<OrderInfo>();
    /**
     * One counter serves both requests. Pull-down resets it to 1 and pull-up increments it; a
     * tab switch reloads from page 1.
     */
    private int page = 1;// 默认是请求第一页
    /**
     * orderId, orderStatus and classId are written only in onClick, from a pay button's tag, just
     * before they go into the PayActivity bundle.
     */
    private String orderId;
    private String orderStatus;
    private String classId;

    /**
     * Action name the countdown receiver filters on.
     */
    public static final String COUNTDOWN = "countdown";
    public static final String TIMER = "time";
    private ListView mVideoList;
    private MyVideOrderAdapter orderVideoAdapter;
    /**
     * "0" while the offline tab shows, "1" after the video tab is chosen; pay routing and the
     * video empty view read it.
     */
    private String online = "0";
    private RadioButton offline_class;
    private RadioButton video_class;
    protected EducationApplication mAppcation;
    /**
     * Non-null exactly while registered, so resume, pause and visibility changes can call register
     * and unregister repeatedly without registering twice.
     */
    private ChangReceiver mChangReceiver;
    private LocalBroadcastManager broadcastManager;
    /**
     * Video orders, shared with orderVideoAdapter and indexed by video item clicks and video
     * cancel.
     */
    private ArrayList<OrderVideoInfo> videoList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating and wiring views here means the first requests fire from initView, before
        // onActivityCreated runs.
        view = inflater.inflate(R.layout.fragment_my_order, container, false);
        initView();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // onActivityCreated comes before onResume in the lifecycle, so both values are ready when
        // onResume registers the receiver and starts the timer service.
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        mAppcation = (EducationApplication) getActivity().getApplication();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initView() {
        video_class = (RadioButton) view.findViewById(R.id.radbtn_end_online_order);
        offline_class = (RadioButton) view.findViewById(R.id.radbtn_ongoing_offline_order);
        offline_class.setOnClickListener(this);
        video_class.setOnClickListener(this);
        noDataView = view.findViewById(R.id.inc_no_data);
        mVideoList = (ListView) view.findViewById(R.id.my_order_listview_video);
        // The position is used directly as the videoList index.
        mVideoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String classId = videoList.get(position).getItemId();
                String itemType = videoList.get(position).getItemType();

                //1为升级VIP
                String itemOrderState = videoList.get(position).getOrderStatus(); //订单状态  0为未支付  1为已支付  9 为已取消

                Log.i("mStoreUtils.getUpVip()", "mStoreUtils.getUpVip():"+mStoreUtils.getUservip());
                // Type "1" marks a VIP upgrade order and any other type a class order. Example:
                // type "1", status "1" and stored VIP flag "1" open the VIP help page; status "0"
                // opens the upgrade page; status "9" does nothing.
                if (itemType.equals("1")) {
                    if (!itemOrderState.equals("9")) { //订单取消 什么也不做
                        if (itemOrderState.equals("1")&&mStoreUtils.getUservip().equals("1")){  //已支付且已是vip
                            CenterDetailsActivity.startActivity(mContext, "FRAGMENT_CENTER_HELP_MYVIP");
                        }else { //vip
                            DetailsActivity.startActivity(mContext, "FRAGMENT_CLASS_UPDATE_VIP");
                        }

                    }
                } else {


                // A class order with no item id opens no page and only shows a toast.
                if (TextUtils.isEmpty(classId)){
                                /* 课程不存在 */
                    ToastUtils.show(mContext,"您查看的课程已下架");
                }else {
                    openClassDetailsVideo(classId, "SEC_ORDER");

                }

            }}
        });
        // Both adapters get this fragment as click listener, so their pay and cancel buttons
        // arrive in onClick with the order data in the view tag.
        orderAdapter = new MyOrderAdapter(orderList, mContext);
        orderAdapter.setOnClickListener(this);
        orderVideoAdapter = new MyVideOrderAdapter(videoList, mContext, getActivity());
        orderVideoAdapter.setOnClickListener(this);
        mVideoList.setAdapter(orderVideoAdapter);
        tvNoDataView = (TextView) view.findViewById(R.id.tv_no_data_msg);
        ptrListView = (PullToRefreshListView) view.findViewById(R.id.my_order_listview);
        // The offline list is the refreshable view inside the pull-to-refresh wrapper, which is
        // why onItemClick subtracts one from positions.
        mListViewOrder = ptrListView.getRefreshableView();
        mListViewOrder.setAdapter(orderAdapter);
        mListViewOrder.setOnItemClickListener(this);

        ptrListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 下拉刷新
                page = 1;
                // Clearing and notifying before the request empties the screen at once rather than
                // showing stale rows until the reply.
                orderList.clear();
                orderAdapter.notifyDataSetChanged();
                getMyOrder(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The callback appends this page to the existing rows, because only page 1 clears
                // the list.
                page++;
                getMyOrder(page);
            }
        });
        // initData runs only after both adapters are attached, so the first replies always have an
        // adapter to notify.
        initData();
    }

    @Override
    protected void initData() {
        // Both lists load page 1 at creation, so the video tab already has data before it is first
        // opened.
        getMyOrder(page);
        getMyOrderVideo(page);
    }

    @Override
    public void onStart() {
        super.onStart();
        mBackPressListener.setSelectedFragment(this);
    }

    // 获取我得视频订单数据
    private void getMyOrderVideo(final int page) {
        // The uid goes into the request body; for page 2 the body is
        // {"page":"2","uid":"<id>","pageSize":"10"}, with every value sent as a quoted string.
        String uid = mStoreUtils.getUserInfo().getId();
        pg.show();
        StringBuffer strB = new StringBuffer();
        strB.append("{");
        strB.append("\"page\":");
        strB.append("\"" + page + "\"");
        strB.append(",");
        strB.append("\"uid\":");
        strB.append("\"" + uid + "\"");
        strB.append(",");
        strB.append("\"pageSize\":");
        strB.append("\"10\"");
        strB.append("}");

        String data = strB.toString();
        MyOrderVideoTask myorderTask = new MyOrderVideoTask(mContext, data,
                new IDataCallBack() {

                    @Override
                    public void onSuccess(Object o) {
                        // The progress dialog shown before the request is dismissed first,
                        // whatever the reply.
                        pg.dismiss();
                        ResData res = (ResData) o;

                        if (!isNullData(res)) {
                            // 服务器正常
                            if (res.getStatus() == 0) {
                                if (page == 1) // 如果是第一页，则要清空列表
                                    videoList.clear();
                                videoList.addAll((Collection<OrderVideoInfo>) res
                                        .getObj());
                                System.out.println("orderList.size..."
                                        + videoList.size());

                                // 最新列表
                                if (videoList.size() == 0) {
                                    // The empty view is touched only while the video tab is
                                    // active, so an empty video reply during the offline tab
                                    // leaves the offline empty state alone; the message text is
                                    // set either way.
                                    mVideoList.setVisibility(View.GONE);
                                    if ("1".equals(online))
                                        noDataView.setVisibility(View.VISIBLE);
                                    tvNoDataView.setText(mContext
                                            .getResources()
                                            .getString(
                                                    R.string.tips_myorder_nodata));
                                } else {
                                    if ("1".equals(online))
                                        noDataView.setVisibility(View.GONE);
                                    orderVideoAdapter.notifyDataSetChanged();
                                }
                            } else if (res.getStatus() == 1) {
                                // Status 1 carries a server message to show; other statuses change
                                // nothing.
                                showToast(res.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String strMsg) {
                        pg.dismiss();
                        showToast("获取订单失败");
                        ptrListView.onRefreshComplete();
                    }
                });
        // This starts the request; results come back only through the callback above.
        myorderTask.getOrderInfo();
    }

    // 获取我得订单数据
    private void getMyOrder(final int page) {
        // Unlike the video request, no uid is sent; page 3, for example, sends
        // {"page":"3","pageSize":"10"}.
        pg.show();
        StringBuffer strB = new StringBuffer();
        strB.append("{");
        strB.append("\"page\":");
        strB.append("\"" + page + "\"");
        strB.append(",");
        strB.append("\"pageSize\":");
        strB.append("\"10\"");
        strB.append("}");

        String data = strB.toString();

        MyOrderTask myorderTask = new MyOrderTask(mContext, data,
                new IDataCallBack() {

                    @Override
                    public void onSuccess(Object o) {
                        pg.dismiss();
                        ResData res = (ResData) o;

                        // onRefreshComplete runs after every reply, whatever the status, so the
                        // pull indicator stops.
                        if (!isNullData(res)) {
                            // 服务器正常
                            if (res.getStatus() == 0) {
                                if (page == 1) // 如果是第一页，则要清空列表
                                    orderList.clear();

                                // The reply object is cast straight to a collection of OrderInfo,
                                // so a good reply must carry a list there.
                                orderList
                                        .addAll((Collection<OrderInfo>) res
                                                .getObj());
                                System.out.println("orderList.size..."
                                        + orderList.size());

                                // 最新列表
                                if (orderList.size() == 0) {
                                    // The no-data view is shown here whatever tab is active,
                                    // unlike the video callback, which checks online first.
                                    noDataView.setVisibility(View.VISIBLE);
                                    tvNoDataView.setText(mContext
                                            .getResources()
                                            .getString(
                                                    R.string.tips_myorder_nodata));
                                    ptrListView.onRefreshComplete();
                                } else {
                                    noDataView.setVisibility(View.GONE);
                                    orderAdapter.notifyDataSetChanged();
                                    ptrListView.onRefreshComplete();
                                }
                            } else if (res.getStatus() == 1) {
                                showToast(res.getMsg());
                                ptrListView.onRefreshComplete();
                            }
                        }
                        ptrListView.onRefreshComplete();
                    }

                    @Override
                    public void onFailure(String strMsg) {
                        pg.dismiss();
                        showToast("获取订单失败");
                        ptrListView.onRefreshComplete();
                    }
                });
        myorderTask.getOrderInfo();
    }

    // 取消订单
    public void cancelOrder(final String Id, final int index) {
        // The progress dialog stays up until one of the callbacks dismisses it.
        pg.show();
        StringBuffer strB = new StringBuffer();
        strB.append("{");
        strB.append("\"orderId\":");
        // Id is inserted as-is between quotes, giving {"orderId":"<Id>"}.
        strB.append(String.format("\"%s\"", Id));
        strB.append("}");

        String data = strB.toString();
        System.out.println("cancelOrder: " + data);
        CancelOrderTask cancelOrderTask = new CancelOrderTask(mContext, data,
                new IDataCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        pg.dismiss();

                        ResData res = (ResData) o;
                        // The reply object is read as a Boolean. True marks the row cancelled
                        // locally without reloading the list; false only shows a toast.
                        if ((Boolean) res.getObj()) {
                            showToast("取消订单成功");
                            // index comes from the cancel button's tag and must still point at the
                            // same order in orderList; "9" is the same cancelled value the video
                            // click handler checks.
                            orderList.get(index).setOrderStatus("9");
                            orderAdapter.notifyDataSetChanged();

                        } else {
                            showToast("取消订单失败");
                        }
                    }

                    @Override
                    public void onFailure(String strMsg) {
                        pg.dismiss();
                        showToast("取消订单失败");
                    }
                });
        cancelOrderTask.cancelOrder();
    }

    // 取消订单
    public void cancelVideoOrder(final String Id, final int index, String uid) {
        // Same flow as cancelOrder, but the body also carries the user id and the result updates
        // videoList.
        StringBuffer strB = new StringBuffer();
        strB.append("{");
        strB.append("\"orderId\":");
        strB.append(String.format("\"%s\"", Id));
        strB.append(",");
        strB.append("\"uid\":");
        strB.append(String.format("\"%s\"", uid));
        strB.append("}");

        String data = strB.toString();
        System.out.println("cancelOrder: " + data);
        CancelVideoOrderTask cancelOrderTask = new CancelVideoOrderTask(mContext, data,
                new IDataCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        pg.dismiss();

                        ResData res = (ResData) o;
                        if ((Boolean) res.getObj()) {
                            showToast("取消订单成功");
                            // For a VIP upgrade order, the video click handler then ignores this
                            // row.
                            videoList.get(index).setOrderStatus("9");
                            orderVideoAdapter.notifyDataSetChanged();

                        } else {
                            showToast("取消订单失败");
                        }
                    }

                    @Override
                    public void onFailure(String strMsg) {
                        pg.dismiss();
                        showToast("取消订单失败");
                    }
                });
        cancelOrderTask.cancelOrder();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onClick(final View v) {
        // Pay buttons from both adapters share one id, so the online flag picks the target:
        // offline goes to the step-two shopping screen, video to the video one. In the tag, msg
        // holds the order status, data the order id and id the class id. Only status "0" opens
        // PayActivity.
        if (v.getId() == R.id.btn_pay_money && !"1".equals(online)) {
            ResData resOrder = (ResData) v.getTag();
            orderStatus = resOrder.getMsg();

            if (orderStatus.equals("0")) {
                orderId = resOrder.getData();
                classId = resOrder.getId();
                Bundle bundle = new Bundle();
                bundle.putSerializable("classId", classId);
                bundle.putSerializable("orderId", orderId);
                bundle.putString("KEY_USER_ID", "orderFragment");
                bundle.putString("KEY_FRAGMENT",
                        "FRAGMENT_SHOPPING_STEP_TWO");
                PayActivity.startActivity(mContext, bundle);
            }
        } else if (v.getId() == R.id.btn_pay_money) {
            ResData resOrder = (ResData) v.getTag();
            orderStatus = resOrder.getMsg();

            if (orderStatus.equals("0")) {
                orderId = resOrder.getData();
                classId = resOrder.getId();
                Bundle bundle = new Bundle();
                bundle.putSerializable("classId", classId);
                bundle.putSerializable("orderId", orderId);
                bundle.putString("KEY_USER_ID", "orderFragment");
                bundle.putString("KEY_FRAGMENT",
                        "FRAGMENT_SHOPPING_STEP_VIDEO");
                PayActivity.startActivity(mContext, bundle);
            }
        } else if (v.getId() == R.id.tv_cancel) {
            // The cancel tag reuses ResData fields: data is the order id and status holds the list
            // position. The cancel request runs only from the dialog's right button.
            ResData resData = new ResData();
            resData = (ResData) v.getTag(); // 订单信息
            final String Id = resData.getData();
            final int index = resData.getStatus();// 订单在列表中的位置
            final DialogDoubleButton ddb = new DialogDoubleButton(mContext,
                    "您确定取消该订单？", "取消", "确定");
            ddb.show();
            ddb.setRightBttonOnClickistener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    ddb.dismiss();
                    cancelOrder(Id, index);

                }
            });
        } else if (v.getId() == R.id.tv_cancel_video) {
            // The video cancel reads the uid when the user confirms, not when the dialog opens.
            ResData resData = new ResData();
            resData = (ResData) v.getTag(); // 订单信息
            final String Id = resData.getData();
            final int index = resData.getStatus();// 订单在列表中的位置
            final DialogDoubleButton ddb = new DialogDoubleButton(mContext,
                    "您确定取消该订单？", "取消", "确定");
            ddb.show();
            ddb.setRightBttonOnClickistener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    ddb.dismiss();
                    String uid = mStoreUtils.getUserInfo().getId();
                    cancelVideoOrder(Id, index, uid);
                }
            });
        } else if (v.getId() == R.id.radbtn_end_online_order) {
            // Switching to the video tab reloads that list from page 1. It also
            // refreshes the stored VIP flag that video item clicks compare against.
            mVideoList.setVisibility(View.VISIBLE);
            ptrListView.setVisibility(View.GONE);
            getMyOrderVideo(1);
            online = "1";
             getIndexInfoUp();
        } else if (v.getId() == R.id.radbtn_ongoing_offline_order) {
            // Switching back reloads the offline list from page 1.
            ptrListView.setVisibility(View.VISIBLE);
            mVideoList.setVisibility(View.GONE);
            // Resetting page means later pull-ups continue from page 2 after a tab switch; online
            // "0" sends pay buttons to the offline screen again.
            page = 1;
            getMyOrder(page);
            online = "0";
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                            long arg3) {
        // Positions in the refreshable list are one ahead of orderList, so position 1 opens
        // orderList index 0.
        String classId = orderList.get(position - 1).getId();
        openClassDetails(classId);

    }

    /**
     * 注册广播
     */
    private void registBroadcastReceiver() {
        // Resume and visibility changes both call this, and the null check keeps them from
        // registering twice.
        if (mChangReceiver == null) {
            mChangReceiver = new ChangReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(COUNTDOWN);
            broadcastManager.registerReceiver(mChangReceiver, filter);
        }
    }

    /**
     * 取消广播注册
     */
    private void unRegistBroadcastReceiver() {
        if (mChangReceiver != null){
            broadcastManager.unregisterReceiver(mChangReceiver);
        }
        // Clearing the reference lets the next register build a fresh receiver.
        mChangReceiver = null;
    }

    private class ChangReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // On each countdown broadcast, each adapter whose list has rows is handed a time of 0.
            if (intent.getAction().equals(COUNTDOWN)) {
                int time = 0;
                if (orderList.size() > 0) {
                    orderAdapter.setServerTime(time);
                }
                if (videoList.size() > 0) {
                    orderVideoAdapter.setServerVideoTime(time);
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility changes, resume and pause each start or stop the timer and the receiver
        // together; the null checks in the receiver helpers absorb repeated calls.
        if (isVisibleToUser) {
            TimerService.actionStart(mAppcation);
            registBroadcastReceiver();
        } else {
            TimerService.actionStop(mAppcation);
            unRegistBroadcastReceiver();
        }
    }

    @Override
    public void onPause() {

        TimerService.actionStop(mAppcation);
        unRegistBroadcastReceiver();
        super.onPause();
    }

    @Override
    public void onResume() {
        TimerService.actionStart(mAppcation);
        registBroadcastReceiver();
        super.onResume();
    }

    public void getIndexInfoUp() {
        // Sends {"memberId":"<user id>"}; the VIP flag changes only when the reply object is true.
        String commentId = mStoreUtils.getUserInfo().getId();

        StringBuffer strB = new StringBuffer();
        strB.append("{\"memberId\":");
        strB.append(String.format("\"%s\"", commentId));
        strB.append("}");

        String data = strB.toString();
        MainClassVideoTask mainclassnew = new MainClassVideoTask(mContext, data, new IDataCallBack() {
            @Override
            public void onSuccess(Object o) {
                pg.dismiss();
                ResData res = (ResData) o;

                if (!isNullData(res)) {
                    if ((Boolean) res.getObj()) {
                        ClassClass classNew = new ClassClass();
                        // Reads the record stored under "class" from the local database. isVip "0"
                        // sets the stored flag to "0" and any other value sets "1"; video
                        // VIP-order clicks compare that flag.
                        classNew = dbUtil.findClassClass("class");


                        if (classNew.getIsVip().equals("0")) { //普通用户
                            mStoreUtils.setUservip("0");
                        } else {  //vip
                            mStoreUtils.setUservip("1");
                        }


                    }
                }
            }

            @Override
            public void onFailure(String strMsg) {
                pg.dismiss();
                showToast("获取失败");
            }
        });
        mainclassnew.getMainClass();
    }
}

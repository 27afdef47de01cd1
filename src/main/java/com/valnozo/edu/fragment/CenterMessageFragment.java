/*
 * Lists the user's messages with pull-down refresh, pull-up paging, mark-all-read, delete-all,
 * single delete and copy. Every list fetch, whether it succeeds or fails, ends in
 * getLocalMessageInfo, which rebuilds datas from the local database through dbUtil. The response
 * object is only checked so that its message can be toasted when it is false. Read and delete
 * actions call the server through one task per action and update the local store through dbUtil.
 * setUnReadMsg keeps the stored unread count in step and notifies the static
 * updateMessageListener, while page and agosize carry paging state between requests.
 */
package com.valnozo.edu.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.valnozo.edu.R;
import com.valnozo.edu.adapter.CenterMessageAdapter;
import com.valnozo.edu.dialog.DialogDoubleButton;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.interfaces.IUpdateMessageListener;
import com.valnozo.edu.model.MessageInfo;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.task.CenterMessageDelAllTask;
import com.valnozo.edu.task.CenterMessageDelTask;
import com.valnozo.edu.task.CenterMessageReadAllTask;
import com.valnozo.edu.task.CenterMessageReadTask;
import com.valnozo.edu.task.CenterMessageTask;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ray.commonapi.view.AlertView;

import java.util.ArrayList;

/**
 *
 *
 * 我的消息界面
 */
public class CenterMessageFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener,IDataCallBack {
    private ListView mListView;
    /**
     * Static, so one listener is shared by every instance and stays set after this fragment is
     * gone; while it is null, count changes notify nobody.
     */
    private static IUpdateMessageListener updateMessageListener;
    private PullToRefreshListView mPullToRefreshListView;
    private TextView mTvRead;
    private TextView mTvDelete;
    private ArrayList<MessageInfo> datas = new ArrayList<MessageInfo>();
    private CenterMessageAdapter adapter;
    private AlertView alert=null;
    /**
     * Starts at 1; pull-down resets it to 1 and pull-up adds one before each request.
     */
    private int page=1;
    /**
     * Size of the local list after the last load, used to tell that a pull-up brought no new
     * messages.
     */
    private int agosize=0;

    public static void setUpdateMessageListener(IUpdateMessageListener update) {
        updateMessageListener = update;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        alert=new AlertView(mContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_center_message,container,false);
        // This user's stored messages are cleared when the view is created, the same step
        // pull-down refresh takes before it fetches again.
        dbUtil.delMessageAll(user.getId());
        initView();
        return view;
    }

    @Override
    protected void initView() {
        noDataView = view.findViewById(R.id.inc_no_data);
        tvNoDataView = (TextView) view.findViewById(R.id.tv_no_data_msg);
        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.list_view);
        mListView = mPullToRefreshListView.getRefreshableView();
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting agosize to 0 keeps the next load from being taken as "no more
                // messages".
                agosize=0;
                page=1;
                dbUtil.delMessageAll(user.getId());
                getMessageInfo();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page is advanced before the request and is not rolled back when the request
                // fails.
                page+=1;
                getMessageInfo();
            }
        });
        mTvRead = (TextView) view.findViewById(R.id.tv_message_read);
        mTvDelete = (TextView) view.findViewById(R.id.tv_message_del);
        // Both buttons stay disabled until getLocalMessageInfo gets a non-null list from the
        // database.
        mTvRead.setEnabled(false);
        mTvDelete.setEnabled(false);
        mListView.setOnItemClickListener(this);
        mTvRead.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);
        adapter = new CenterMessageAdapter(datas, mContext);
        // This fragment is the adapter's delete and copy listener, so taps on an item's tv_del or
        // tv_copy reach the switch in onClick with the MessageInfo in the view's tag.
        adapter.setOnDeleteListener(this);
        adapter.setOnCopyListener(this);
        mListView.setAdapter(adapter);
        initData();
    }

    @Override
    protected void initData() {
        getMessageInfo();
    }

    private void getMessageInfo() {
        // Body example: page 2 gives {"status":"","page":"2","pageSize":"20"}, with each number
        // sent as a quoted string.
        pg.show();
        StringBuffer data = new StringBuffer();
        data.append("{\"status\":");
        data.append("\"\"");
        data.append(",");
        data.append("\"page\":");
        data.append("\""+page+"\"");
        data.append(",");
        data.append("\"pageSize\":");
        data.append("\""+20+"\"");
        data.append("}");
        CenterMessageTask centerMessageTask = new CenterMessageTask(mContext, data.toString(), this);
        centerMessageTask.getMessageInfo();
    }

    @Override
    public void onClick(final View v) {
        if (v == mTvRead) {
            // Each loaded message is marked read and written to the database before the server is
            // asked. setUnReadMsg with 0 sets the stored count to zero. A server failure is
            // ignored and nothing is reverted.
            for (int i = 0; i < datas.size(); i++) {
                datas.get(i).setReader(true);
                setUnReadMsg(0, datas.get(i));
            }
            adapter.notifyDataSetChanged();
            CenterMessageReadAllTask readAllTask = new CenterMessageReadAllTask(mContext, null, new IDataCallBack() {
                @Override
                public void onSuccess(Object o) {
                    ResData res = (ResData) o;
                    if (!isNullData(res)) {
                        if ((boolean) res.getObj()) {

                        } else {
                            showToast(res.getMsg());
                        }
                    }
                }
                @Override
                public void onFailure(String strMsg) {
                }
            });
            readAllTask.readMessageInfo();
        } else if (v == mTvDelete) {
            // Only the dialog's right button starts the delete-all request.
            final DialogDoubleButton ddb=new DialogDoubleButton(mContext,"您确定要删除全部消息吗？","确定");
            ddb.show();
            ddb.setRightBttonOnClickistener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    ddb.dismiss();
                    pg.show();
                    CenterMessageDelAllTask delAllTask = new CenterMessageDelAllTask(mContext, null, new IDataCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            pg.dismiss();
                            ResData res = (ResData) o;
                            if (!isNullData(res)) {
                                if ((boolean) res.getObj()) {
                                    // Local rows, the unread count and the list are cleared only
                                    // after the server agrees. With an empty list setUnReadMsg is
                                    // never called, so the listener is not notified.
                                    dbUtil.delMessageAll(user.getId());
                                    for (int i = 0; i < datas.size(); i++) {
                                        setUnReadMsg(0, datas.get(i));
                                    }
                                    datas.clear();
                                    adapter.notifyDataSetChanged();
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
                    delAllTask.deleteMessageAll();
                }
            });

        } else {
            switch (v.getId()) {
                case R.id.tv_del:
                    final DialogDoubleButton ddb=new DialogDoubleButton(mContext,"您确定要删除这条消息吗？",
                            "确定");
                    ddb.show();
                    ddb.setRightBttonOnClickistener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            ddb.dismiss();
                            adapter.mLastPosition = -1;
                            // the message is attached to the clicked delete view, not the dialog button
                            MessageInfo msg = (MessageInfo) v.getTag();
                            deleteMessage(msg);
                        }
                    });
                    break;
                case R.id.tv_copy:
                    MessageInfo msg = (MessageInfo) v.getTag();
                    ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the message content to the system clipboard.
                    cmb.setText(msg.getContent());
                    showToast("复制成功");
                    break;
            }

        }
    }

    /**
     * count 0 resets the unread count to zero. Any other count is subtracted and clamped at zero:
     * 3 unread minus 1 gives 2, and 0 minus 1 gives -1, which becomes 0. msgInfo is written back
     * to the database each time, and the count is stored through mStoreUtils.
     */
    private void setUnReadMsg(int count, MessageInfo msgInfo) {
        int unread = user.getMsgs();
        if (count == 0) {
            unread = 0;
        } else {
            unread -= count;
            if (unread < 0) {
                unread = 0;
            }
        }
        dbUtil.updateMessageInfo(user.getId(), msgInfo);
        mStoreUtils.setUnreadMsg(unread);
        if (updateMessageListener != null) {
            updateMessageListener.updateMessage();
        }
    }

    private void deleteMessage(final MessageInfo message) {
        pg.show();
        StringBuffer data = new StringBuffer();
        data.append("{");
        data.append("\"id\":");
        // Body example: message id 7 gives {"id":"7"}.
        data.append(String.format("\"%s\"", message.getId()));
        data.append("}");
        CenterMessageDelTask messageDelTask = new CenterMessageDelTask(mContext, data.toString(), new IDataCallBack() {
            @Override
            public void onSuccess(Object o) {
                pg.dismiss();
                ResData res = (ResData) o;
                if (!isNullData(res)) {
                    if ((boolean) res.getObj()) {
                        // The message is removed from datas and from the local database only after
                        // the server confirms the delete.
                        datas.remove(message);
                        adapter.notifyDataSetChanged();
                        dbUtil.delMessage(message.getId(), user.getId());
                        // Only a message that was still unread lowers the stored unread count, by
                        // one.
                        if (!message.isReader()) {
                            setUnReadMsg(1, message);
                        }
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
        messageDelTask.deleteMessage();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is offset by one to match the header row the pull-to-refresh list adds before
        // the data rows; position 3 is datas index 2.
        if (!datas.get(position - 1).isReader()) {
            // The message is marked read and the count is lowered before the server call, and
            // neither the server's result nor a failure undoes this.
            datas.get(position - 1).setReader(true);
            String msgId = datas.get(position - 1).getId();
            setUnReadMsg(1, datas.get(position - 1));
            StringBuffer data = new StringBuffer();
            data.append("{\"msgId\":");
            data.append("\"" + msgId + "\"");
            data.append("}");
            CenterMessageReadTask readTask = new CenterMessageReadTask(mContext, data.toString(), new IDataCallBack() {
                @Override
                public void onSuccess(Object o) {
                    ResData res = (ResData) o;
                    if (!isNullData(res)) {
                        if ((boolean) res.getObj()) {

                        } else {
                            showToast(res.getMsg());
                        }
                    }
                }
                @Override
                public void onFailure(String strMsg) {

                }
            });
            readTask.readMessageInfo();
        }
        // Runs on every item click, whether the message was already read or not.
        adapter.changeContentVisable(view, position - 1);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onSuccess(Object o) {
        pg.dismiss();
        ResData res = (ResData) o;
        if (!isNullData(res)) {
            if ((boolean) res.getObj()) {

            } else {
                showToast(res.getMsg());
            }
        }
        // The list is rebuilt from the database whatever the response said, and onRefreshComplete
        // ends the pull indicator.
        getLocalMessageInfo();
        mPullToRefreshListView.onRefreshComplete();
    }

    @Override
    public void onFailure(String strMsg) {
        pg.dismiss();
        // A failed fetch shows no toast, but it still reloads the stored messages and ends the
        // pull indicator.
        getLocalMessageInfo();
        mPullToRefreshListView.onRefreshComplete();
    }

    private void getLocalMessageInfo() {
        datas.clear();
        ArrayList<MessageInfo> tempMsg = dbUtil.getMessageList(user.getId());
        // A null result disables both buttons and shows the no-data view. An empty list keeps the
        // buttons enabled and also shows the no-data text.
        if (tempMsg != null) {
            datas.addAll(tempMsg);
            adapter.notifyDataSetChanged();

            mTvRead.setEnabled(true);
            mTvDelete.setEnabled(true);

            noDataView.setVisibility(View.GONE);
            if(tempMsg.size()==0){
                tvNoDataView.setText(mContext.getResources().getString(R.string.tips_mymsg_nodata));
                noDataView.setVisibility(View.VISIBLE);
            }
            // The same non-zero size as the last load means paging brought nothing new. If 20 were
            // loaded and a pull-up still gives 20, the toast shows; 35 instead sets agosize to 35.
            if(agosize==tempMsg.size()&&agosize!=0){
                ToastUtils.show(mContext,"没有更多消息了！");
            }else{
                agosize=tempMsg.size();
            }

        } else {
            mTvRead.setEnabled(false);
            mTvDelete.setEnabled(false);
            tvNoDataView.setText(mContext.getResources().getString(R.string.tips_mymsg_nodata));
            noDataView.setVisibility(View.VISIBLE);
        }
    }
}

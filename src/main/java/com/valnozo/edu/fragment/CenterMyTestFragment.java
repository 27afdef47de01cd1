/*
 * Shows the user's tests in a ListView with three buttons: ongoing offline tests, finished online
 * tests and certification. Each button runs its own task with a JSON body built from the user id,
 * and initView loads the offline set first. Every success callback calls initData without looking
 * at res. initData rebuilds the list from dbUtil.getCateMyTestList() with a new adapter, so all
 * three buttons show whatever that list holds once their request returns. On failure, pg is
 * dismissed and a toast is shown.
 */
package com.valnozo.edu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valnozo.edu.R;
import com.valnozo.edu.adapter.CenterMyTestAdapter;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.CenterMyTestInfo;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.task.CenterMyTestCertificatTask;
import com.valnozo.edu.task.CenterMyTestOffTask;
import com.valnozo.edu.task.CenterMyTestOnTask;

import java.util.ArrayList;
import java.util.List;

public class CenterMyTestFragment extends BaseFragment implements View.OnClickListener {


    /**
     * One list is shared by all three buttons and is cleared before each refill, so entries from
     * the previous button never mix with the new ones.
     */
    private List<CenterMyTestInfo> mDataList = new ArrayList<CenterMyTestInfo>();
    private CenterMyTestAdapter mCenterMyTestAdapter;
    private ListView mListView;

    @Override
    protected void initView() {
        mListView = (ListView) view.findViewById(R.id.center_my_test_listview);
        view.findViewById(R.id.radbtn_ongoing_offline_test).setOnClickListener(this);
        view.findViewById(R.id.radbtn_end_online_test).setOnClickListener(this);
        view.findViewById(R.id.radbtn_end_line_certification).setOnClickListener(this);
        // The offline set is requested when the view is first built, before any button is pressed.
        getDataOffLine();
    }


    @Override
    protected void initData() {

        mDataList.clear();
        mDataList.addAll(dbUtil.getCateMyTestList());
        // A new adapter is created on every refresh rather than notifying the old one. Both wrap
        // the same mDataList.
        mCenterMyTestAdapter = new CenterMyTestAdapter(mContext, mDataList);
        mListView.setAdapter(mCenterMyTestAdapter);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_center_my_test, null);
        initView();
        return view;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Only the three button ids are registered with this listener; any other id falls through
        // the switch and does nothing.
        switch (v.getId()) {
            case R.id.radbtn_ongoing_offline_test: {
                getDataOffLine();
                break;
            }
            case R.id.radbtn_end_online_test: {
                getDataOnLine();
                break;
            }
            case R.id.radbtn_end_line_certification:
            {
                getDataCertificat();
                break;
            }
        }
    }

    private void getDataOffLine() {

        String uid = mStoreUtils.getUserInfo().getId();
        StringBuffer strB = new StringBuffer();
        strB.append("{");
        // The offline request sends the id under "uid". The online and certification requests send
        // it under "memberId".
        strB.append("\"uid\":").append(String.format("\"%s\"", uid));
        strB.append("}");
        String data = strB.toString();
        CenterMyTestOffTask medaltask = new CenterMyTestOffTask(
                mContext, data, new IDataCallBack() {

            @Override
            public void onSuccess(Object o) {
                pg.dismiss();
                ResData data = (ResData) o;

                // initData runs on every success, even when res is null, because the result is
                // never checked.
                initData();


            }

            @Override
            public void onFailure(String strMsg) {
                pg.dismiss();
                showToast("获取数据失败");

            }
        });
        medaltask.getDetail();

    }


    private void getDataOnLine() {

        String uid = mStoreUtils.getUserInfo().getId();
        StringBuffer strB = new StringBuffer();
        strB.append("{");
        strB.append("\"memberId\":").append(String.format("\"%s\"", uid));
        strB.append(",");
        strB.append("\"memberId\":").append(String.format("\"%s\"", uid));
        strB.append("}");
        String data = strB.toString();
        CenterMyTestOnTask medaltask = new CenterMyTestOnTask(
                mContext, data, new IDataCallBack() {

            @Override
            public void onSuccess(Object o) {
                pg.dismiss();
                ResData data = (ResData) o;
                // As with the offline request, the list is rebuilt from dbUtil whatever the
                // response holds.
                initData();


            }

            @Override
            public void onFailure(String strMsg) {
                pg.dismiss();
                showToast("获取视频详情失败");

            }
        });
        medaltask.getDetail();

    }

    private void getDataCertificat() {

        String uid = mStoreUtils.getUserInfo().getId();
        StringBuffer strB = new StringBuffer();
        strB.append("{");
        strB.append("\"memberId\":").append(String.format("\"%s\"", uid));
        strB.append(",");
        strB.append("\"memberId\":").append(String.format("\"%s\"", uid));
        strB.append("}");
        String data = strB.toString();
        CenterMyTestCertificatTask medaltask = new CenterMyTestCertificatTask(
                mContext, data, new IDataCallBack() {

            @Override
            public void onSuccess(Object o) {
                pg.dismiss();
                ResData data = (ResData) o;
                // The certification request also refreshes from dbUtil.getCateMyTestList(), the
                // same source as the other two buttons.
                initData();


            }

            @Override
            public void onFailure(String strMsg) {
                pg.dismiss();
                showToast("获取视频详情失败");

            }
        });
        medaltask.getDetail();

    }
}

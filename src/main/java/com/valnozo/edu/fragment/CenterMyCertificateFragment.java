/*
 * Shows the current user's certificates in a ListView. onCreateView inflates the layout, and
 * initView finds the list and at once requests the data through CenterMyCertificateTask, sending
 * the user id. When isNullData reports the response as not empty, initData reloads the rows from
 * dbUtil.getCateMyCertificateList() and sets a new adapter, so the rows come from dbUtil and not
 * from res. Both callbacks dismiss pg, and a failure also shows a toast.
 */
package com.valnozo.edu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valnozo.edu.R;
import com.valnozo.edu.adapter.CenterMyCertificateAdapter;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.CenterMyCertificateInfo;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.task.CenterMyCertificateTask;

import java.util.ArrayList;
import java.util.List;

public class CenterMyCertificateFragment extends BaseFragment {
    /**
     * One list instance is cleared and refilled in place, and each new adapter is given this same
     * list.
     */
    private List<CenterMyCertificateInfo> mDataList = new ArrayList<CenterMyCertificateInfo>();
    private CenterMyCertificateAdapter mAdapter;
    private ListView mListView;

    @Override
    protected void initView() {
        mListView = (ListView) view.findViewById(R.id.normal_list_view);
        // The request is sent as soon as the view is set up, so every time the view is created the
        // data is loaded again.
        getData();

    }

    @Override
    protected void initData() {

        mDataList.clear();
        mDataList.addAll(dbUtil.getCateMyCertificateList());
        mAdapter = new CenterMyCertificateAdapter(mContext, mDataList);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // With a null parent, the layout params declared on the root of the XML are not applied.
        view = inflater.inflate(R.layout.list_view, null);
        initView();
        return view;
    }

    private void getData() {

        String uid = mStoreUtils.getUserInfo().getId();
        StringBuffer strB = new StringBuffer();
        strB.append("{");
        // String.format wraps the id in quotes, so an id of 42 gives the body {"uid":"42"}.
        strB.append("\"uid\":").append(String.format("\"%s\"", uid));
        strB.append("}");
        String data = strB.toString();
        CenterMyCertificateTask medaltask = new CenterMyCertificateTask(
                mContext, data, new IDataCallBack() {

            @Override
            public void onSuccess(Object o) {
                pg.dismiss();
                ResData res = (ResData) o;
                // The list is rebuilt only when isNullData returns false. Otherwise only pg is
                // dismissed and the list is left as it was.
                if (!isNullData(res)) {
                    initData();

                }

            }

            @Override
            public void onFailure(String strMsg) {
                pg.dismiss();
                showToast("获取视频详情失败");

            }
        });
        medaltask.getDetail();

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}

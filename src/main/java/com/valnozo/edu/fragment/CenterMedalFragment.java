/*
 * Shows the user's medals in a grid. Creating the view calls initView, which only starts
 * CenterMedalTask with an empty request body. The grid is built in initData, which runs only when
 * the task reports success. It reads the medals for the current user from the local database
 * through dbUtil, not from the response.
 */
package com.valnozo.edu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.valnozo.edu.R;
import com.valnozo.edu.adapter.CenterMedalAdapter;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.CenterMedal;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.task.CenterMedalTask;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 勋章页面
 */
public class CenterMedalFragment extends BaseFragment {
    private GridView gridView;
    private CenterMedalAdapter centerMedalAdapter;
    private List<CenterMedal> CenterMedalList = new ArrayList<CenterMedal>();

    @Override
    protected void initData() {
        // The grid is looked up here, not in initView, so until a successful response arrives the
        // grid has no adapter.
        gridView = (GridView) view.findViewById(R.id.center_medal_gridView);
        // The adapter gets the list before it is filled; it shares the same list, so the refill
        // below is what it shows once it is set on the grid.
        centerMedalAdapter = new CenterMedalAdapter(mContext, CenterMedalList);
        CenterMedalList.clear();
        CenterMedalList.addAll(dbUtil.getCateMedalList(user.getId()));
        gridView.setAdapter(centerMedalAdapter);
    }

    private void getIndexInfo() {
        StringBuffer strB = new StringBuffer();
        // Nothing is appended, so the request body is the empty string.
        String data = strB.toString();
        CenterMedalTask medaltask = new CenterMedalTask(mContext, data, new IDataCallBack() {
            @Override
            public void onSuccess(Object o) {
                pg.dismiss();
                ResData res = (ResData) o;
                if (!isNullData(res)) {
                    // getObj() is unboxed to boolean; false leaves the grid unbuilt with no toast.
                    if ((boolean) res.getObj()) {
                        initData();
                    }
                }
            }

            @Override
            public void onFailure(String strMsg) {
                pg.dismiss();
                // On failure a fixed message is toasted and the server's text is not shown.
                showToast("获取勋章失败");
            }
        });
        medaltask.getMedal();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    protected void initView() {
        getIndexInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.center_medal, container, false);
        initView();
        return view;
    }
}

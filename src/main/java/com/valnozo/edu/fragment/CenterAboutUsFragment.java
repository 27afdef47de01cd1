/*
 * Shows the about-us page: when the view is created, its WebView loads TaskUtil.ABOUT_US with
 * JavaScript enabled, and no other data is loaded.
 */
package com.valnozo.edu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.valnozo.edu.R;
import com.valnozo.edu.util.TaskUtil;

/**
 * 关于我们
 */
public class CenterAboutUsFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_user_item, container, false);
        initView();
        return view;
    }

    @Override
    protected void initView() {
        WebView webUserItem = (WebView) view.findViewById(R.id.web_user_item);
        // JavaScript is enabled before loading so the page's scripts can run.
        webUserItem.getSettings().setJavaScriptEnabled(true);
        webUserItem.loadUrl(TaskUtil.ABOUT_US);
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean onBackPressed() {
        // Returns true, where the purchase fragment returns false; what that changes is up to the
        // caller of onBackPressed.
        return true;
    }
}

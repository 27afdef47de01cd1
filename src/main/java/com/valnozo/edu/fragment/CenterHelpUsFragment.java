/*
 * Shows a web page in a WebView with JavaScript enabled, loading the address held in
 * TaskUtil.HELP_US as soon as the layout is inflated.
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
 *
 * 帮助留言反馈
 */
public class CenterHelpUsFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_user_item,container,false);
        initView();
        return view;
    }

    @Override
    protected void initView() {
        WebView wv_user_item= (WebView)view.findViewById(R.id.web_user_item);
        // JavaScript is switched on before loadUrl, so scripts on the page already run on the
        // first load.
        wv_user_item.getSettings().setJavaScriptEnabled(true);
        wv_user_item.loadUrl(TaskUtil.HELP_US);
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean onBackPressed() {
        return true;
    }
}

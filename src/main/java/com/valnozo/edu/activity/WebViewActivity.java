/*
 * Shows the page named by the "url" intent extra in a WebView and loads every link inside that
 * same WebView. A custom action bar sits on top, and tapping any of its views finishes the
 * activity.
 */
package com.valnozo.edu.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.valnozo.edu.R;

public class WebViewActivity extends BaseEActivity implements View.OnClickListener {
	private WebView wvDetail;

	private TextView mTvBack;
	private TextView mNavTitle;
	private ImageView mTvBackImage;
	private TextView mTvFunc;
	private String courseId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before init looks up web_view_1.
		setContentView(R.layout.activity_web_view);
		init();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void init() {
		wvDetail = (WebView) findViewById(R.id.web_view_1);
		wvDetail.getSettings().setJavaScriptEnabled(true);

		// The "url" extra is loaded below, while courseId is only stored in a field.
		String url = getIntent().getStringExtra("url");
		courseId = getIntent().getStringExtra("courseId");
		WebSettings setting = wvDetail.getSettings();
		//设置js可用
		setting.setJavaScriptEnabled(true);
		setting.setAllowFileAccess(true);
		//设置自适应屏幕，两者合用
		setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//非常重要：排版适应屏幕
		setting.setDisplayZoomControls(true);
		//设置应用支持缩放
		setting.setSupportZoom(true);
		//设置支持手势缩放
		setting.setBuiltInZoomControls(true);
		//设置网页自适应屏幕
		setting.setLoadWithOverviewMode(true);
		setting.setDomStorageEnabled(true);
		setting.setUseWideViewPort(true);
		setting.setDefaultFontSize(15);
		setting.setSupportMultipleWindows(true);
		setting.setPluginState(WebSettings.PluginState.ON);
		// Pages loaded from file URLs still may not use script to reach other files or other
		// origins.
		setting.setAllowUniversalAccessFromFileURLs(false);
		setting.setAllowFileAccessFromFileURLs(false);
		setting.setMediaPlaybackRequiresUserGesture(true);
		setting.setJavaScriptCanOpenWindowsAutomatically(true);

		String cacheDir = mContext.getDir("cache", Context.MODE_PRIVATE).getPath();
		setting.setAppCachePath(cacheDir);
		setting.setAppCacheEnabled(false);

		// Cache and history are cleared first, so the page is fetched fresh and back navigation
		// starts from it.
		wvDetail.clearCache(true);
		wvDetail.clearHistory();
		wvDetail.loadUrl(url);

		wvDetail.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loads each link in this WebView and returns true, so no other app is asked to
				// open it.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// Errors are only logged; the WebView keeps whatever it shows.
				System.out.println("errorCode:" + errorCode + "description:" + description + "failingUrl" + failingUrl);
			}
		});

	}

    /**
     * The bundle may be null; callers put the page address under "url".
     */
    public static void startActivity(Context con, Bundle bundle) {
		Intent intent = new Intent(con, WebViewActivity.class);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		con.startActivity(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setCustomView(R.layout.view_general_details);
        mTvBack = (TextView) mActionBar.getCustomView().findViewById(R.id.nav_back);
        mTvBack.setEnabled(true);
        mTvBack.setOnClickListener(this);
        // The back text reads "课程详情"; the title and the right button are wired to onClick but
        // hidden.
        mTvBack.setText("课程详情");
        mTvBackImage = (ImageView) mActionBar.getCustomView().findViewById(R.id.nav_left_arrrow);
        mTvBackImage.setEnabled(true);
        mTvBackImage.setOnClickListener(this);
        mTvBackImage.setVisibility(View.VISIBLE);
        mNavTitle = (TextView) mActionBar.getCustomView().findViewById(R.id.nav_title);
        mNavTitle.setEnabled(true);
        mNavTitle.setOnClickListener(this);
        mNavTitle.setText(getResources().getString(R.string.login));
        mNavTitle.setVisibility(View.INVISIBLE);
        mTvFunc = (TextView) mActionBar.getCustomView().findViewById(R.id.nav_right_func);
        mTvFunc.setOnClickListener(this);
        mTvFunc.setText(getResources().getString(R.string.register));
        mTvFunc.setVisibility(View.INVISIBLE);
		
        return true;
	}

	@Override
	public void onClick(View v) {
		// Both branches finish the activity, so any registered view, not just nav_back, closes the
		// screen.
		switch (v.getId()) {
		case R.id.nav_back:
			finish();
			break;
		default:
			finish();
			break;
		}
	}

}

/*
 * Shows three full-screen welcome images in a BGABanner. Tapping the last image marks the app as
 * no longer on its first run and opens MainActivity.
 */
package com.valnozo.edu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.baidu.mobstat.StatService;
import com.valnozo.edu.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 *
 */
public class WelcomeActivity extends BaseEActivity implements View.OnClickListener {
	private BGABanner topBanner;
	private List<View> bannerViews;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        topBanner = (BGABanner)findViewById(R.id.welcome_view_pager);

		// Each image's array index is stored as its view tag, so onClick can tell which page was
		// tapped.
		int[] welcomeImg={R.drawable.welcome_01, R.drawable.welcome_02, R.drawable.welcome_03};
        // 创建引导页图片
		bannerViews = new ArrayList<View>();
		for (int i = 0; i < welcomeImg.length; i++) {
			// Inflated with a null parent because BGABanner takes ownership of the views through
			// setViews.
			SimpleDraweeView simpleDraweeView = (SimpleDraweeView)getLayoutInflater().inflate(R.layout.welcome_view_image, null);
			simpleDraweeView.setTag(String.valueOf(i));
			simpleDraweeView.setImageResource(welcomeImg[i]);
			// 为ImageView添加OnClickLister
			simpleDraweeView.setOnClickListener(this);
			bannerViews.add(simpleDraweeView);
		}
		
		topBanner.setViews(bannerViews);
    }
    
	@Override
	public void onClick(View v) {
		String tag = (String) v.getTag();
		// Only tag "2", the third and last image, acts; taps on the first two images do nothing.
		// The first-run flag is cleared before MainActivity starts, and this activity is not
		// finished.
		if ("2".equals(tag)) {
			mStoreUtils.setFirstRunApp(false);
			// 点击最后一页，跳转到主界面
			Intent intent = new Intent();
	        intent.setClass(mContext, MainActivity.class);
	        startActivity(intent);
		}
	}
	
	// 百度统计
	@Override
	protected void onPause() {
		// Reports the page pause and resume to Baidu statistics.
		StatService.onPause(mContext);
		super.onPause();
	}

	@Override
	protected void onResume() {
		StatService.onResume(mContext);
		super.onResume();
	}

}

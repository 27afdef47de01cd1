/*
 * Shows the images listed in the IMAGES_PATH extra full screen, one ViewPager page per URL in list
 * order; tapping any image closes the screen.
 */
package com.valnozo.edu.activity;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnozo.edu.adapter.ViewPagerAdapter;

import java.util.ArrayList;

/**
 * 全屏查看图片：extras中IMAGES_PATH为图片地址列表，左右滑动切换，点击图片关闭
 */
public class PhotoDisplayActivity extends BaseEActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Requested before super.onCreate and setContentView, because window features cannot
		// change after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		ArrayList<View> views = new ArrayList<View>();
		for (String url : getIntent().getStringArrayListExtra("IMAGES_PATH")) {
			SimpleDraweeView image = new SimpleDraweeView(mContext);
			image.setImageURI(Uri.parse(url));
			// Each image gets its own listener, so a tap on whichever page is showing finishes the
			// activity.
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			views.add(image);
		}
		ViewPager pager = new ViewPager(mContext);
		// Black fills the area around images that do not cover the screen.
		pager.setBackgroundColor(Color.BLACK);
		pager.setAdapter(new ViewPagerAdapter(views));
		setContentView(pager);
	}
}

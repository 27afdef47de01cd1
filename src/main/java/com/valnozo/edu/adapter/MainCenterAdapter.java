/*
 * Supplies the personal center pager with one fragment per title, in a fixed order: collection,
 * class, setting, message, feedback. getItem creates each fragment on its first request and keeps
 * it in a field, so later requests for the same position return that instance. The page count and
 * the titles come only from the titles array passed in.
 */
package com.valnozo.edu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valnozo.edu.fragment.BaseFragment;
import com.valnozo.edu.fragment.CenterClassFragment;
import com.valnozo.edu.fragment.CenterCollectionFragment;
import com.valnozo.edu.fragment.CenterFeedBackFragment;
import com.valnozo.edu.fragment.CenterMessageFragment;
import com.valnozo.edu.fragment.CenterSettingFragment;

/**个人中心
 */
public class MainCenterAdapter extends FragmentPagerAdapter {

	/**
	 * The order must match getItem's positions, since titles[i] labels the fragment built for
	 * position i.
	 */
	private String[] titles = null;
	private CenterCollectionFragment mDataumFragment;
	private CenterClassFragment mCourseFragment;
	private CenterFeedBackFragment mFeedBackFragment;
	private CenterMessageFragment mMessageFragment;
	private CenterSettingFragment mSettingFragment;

	public MainCenterAdapter(FragmentManager fm,String[] titles) {
		super(fm);
		this.titles = titles;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

	@Override
	public int getCount() {

		 return titles.length;
	}

	@Override
	public Fragment getItem(int position) {

		BaseFragment f = null;
		switch (position) {
		case 0:
			if (mDataumFragment == null) {
				mDataumFragment = new CenterCollectionFragment();
			}
			f = mDataumFragment;
			break;

		case 1:
			if (mCourseFragment == null) {
				mCourseFragment = new CenterClassFragment();
			}
			f = mCourseFragment;
			break;

		case 2:
			if(mSettingFragment == null){
				mSettingFragment = new CenterSettingFragment();
			}
			f = mSettingFragment;
			break;
			
		case 3:
			if(mMessageFragment == null){
				mMessageFragment = new CenterMessageFragment();
			}
			f = mMessageFragment;
			break;
			
		case 4:
			if(mFeedBackFragment == null){
				mFeedBackFragment = new CenterFeedBackFragment();
			}
			f = mFeedBackFragment;
			break;
		}

		return f;
	}
}

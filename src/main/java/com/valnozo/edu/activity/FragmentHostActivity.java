/*
 * Base for activities that show one fragment page at a time in R.id.content, picked by a string
 * flag. onCreate and onNewIntent read the flag and arguments from the intent extras and call
 * setFragmentSelection. That method asks the subclass's newFragment for a page, keeps at most one
 * page per flag in fragments, and shows it while hiding the rest. Titles come from the titles map
 * that newFragment fills and are applied to the action bar once it exists. Back presses go first
 * to the page registered through setSelectedFragment.
 */
package com.valnozo.edu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.valnozo.edu.R;
import com.valnozo.edu.fragment.BaseFragment;

import java.util.HashMap;

/**
 * DetailsActivity与PayActivity共用：按KEY_FRAGMENT在R.id.content中新建并显示页面（启动的extras即页面参数），
 * 动作栏为view_general_details，返回先交给正在显示的页面。
 */
abstract class FragmentHostActivity extends BaseEActivity implements View.OnClickListener {
	protected Bundle bundle;
	/**
	 * Key of the page now being built or shown; newFragment and showFragment both read it.
	 */
	protected String detailsFlag;
	private BaseFragment mBackHandedFragment;
	protected TextView mTvTitle;
	// 已创建的页面及其标题，按标识保存
	protected HashMap<String, BaseFragment> fragments = new HashMap<String, BaseFragment>();
	protected HashMap<String, String> titles = new HashMap<String, String>();

	/** detailsFlag对应的新页面（并记下标题）；没有页面时为null */
	protected abstract BaseFragment newFragment();

	/** newFragment为null时调用 */
	protected void onNoFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_center_details);
		bundle = getIntent().getExtras();
		detailsFlag = bundle.getString("KEY_FRAGMENT");
		removeRestoredFragments(savedInstanceState, R.id.content);
		setFragmentSelection(bundle);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// An intent without extras leaves the current page unchanged.
		if (intent.getExtras() != null) {
			bundle = intent.getExtras();
			detailsFlag = bundle.getString("KEY_FRAGMENT");
			setFragmentSelection(bundle);
		}
	}

	/**
	 * 按args新建detailsFlag对应的页面（替换同标识的旧页面）并显示
	 */
	protected void setFragmentSelection(Bundle args) {
		BaseFragment fragment = newFragment();
		if (fragment == null) {
			onNoFragment();
			return;
		}
		fragment.setArguments(args);
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Remove and add go in one transaction, so the old page for this flag never shows beside
		// the new one.
		if (fragments.containsKey(detailsFlag)) {
			transaction.remove(fragments.get(detailsFlag));
		}
		fragments.put(detailsFlag, fragment);
		transaction.add(R.id.content, fragment);
		showFragment(transaction, fragment);
	}

	protected void showFragment(FragmentTransaction transaction, BaseFragment fragment) {
		// Every other kept page is hidden, which leaves only the given page visible after the
		// commit.
		for (BaseFragment f : fragments.values()) {
			if (f != fragment) {
				transaction.hide(f);
			}
		}
		transaction.show(fragment).commit();
		// mTvTitle is null until the options menu is built; onCreateOptionsMenu then sets the
		// title itself.
		if (mTvTitle != null) {
			mTvTitle.setText(titles.get(detailsFlag));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		mActionBar.setDisplayHomeAsUpEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		mActionBar.setCustomView(R.layout.view_general_details);
		mActionBar.getCustomView().findViewById(R.id.nav_back).setOnClickListener(this);
		mActionBar.getCustomView().findViewById(R.id.nav_left_arrrow).setOnClickListener(this);
		mTvTitle = (TextView) mActionBar.getCustomView().findViewById(R.id.nav_title);
		mTvTitle.setText(titles.get(detailsFlag));
		mTvTitle.setVisibility(View.VISIBLE);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onClick(View v) {
		// Every click registered here (back and left arrow) means back. Subclasses catch their own
		// views before calling this.
		onBackPressed();
	}

	/**
	 * 正在显示的页面先处理返回，否则关闭
	 */
	@Override
	public void onBackPressed() {
		// The page gets the back press only while it is attached and visible. If its onBackPressed
		// returns false, the activity's default back runs.
		if (mBackHandedFragment == null || !mBackHandedFragment.isAdded() || mBackHandedFragment.isHidden()
				|| !mBackHandedFragment.onBackPressed()) {
			super.onBackPressed();
		}
	}

	public void setSelectedFragment(BaseFragment selectedFragment) {
		this.mBackHandedFragment = selectedFragment;
	}
}

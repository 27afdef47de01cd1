/*
 * Shows one course's video details in a single hosted fragment, chosen by the string under
 * KEY_FRAGMENT in the launch extras. onCreate reads those extras and hides the platform action
 * bar. It then either sends the user back to MainActivity, when MainActivity.Video_Class_STATU is
 * -1, or shows the fragment through setFragmentSelect. onCreateOptionsMenu builds a custom action
 * bar whose back label and arrow both lead to onBackPressed. onBackPressed first offers the press
 * to the fragment registered through setSelectedFragment.
 */
package com.valnozo.edu.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.valnozo.edu.R;
import com.valnozo.edu.fragment.BaseFragment;
import com.valnozo.edu.fragment.DetialVideoFragment;
import com.valnozo.edu.interfaces.AppListener;

public class ClassDetailVideoActivity extends BaseEActivity implements
		View.OnClickListener, AppListener.IBackPressListener {
	/**
	 * Created on the first selection and reused after that; hideFragments hides it before each new
	 * selection.
	 */
	private DetialVideoFragment mDetialVideoFragment;
	private TextView mTvBack;
	private String actionBarTitle;
	/**
	 * Fragment that gets the first chance at back presses; it stays null until a fragment
	 * registers through setSelectedFragment.
	 */
	private BaseFragment mBackHandedFragment;
	private Bundle bundle;
	/*
	 * 为true表示关注 未true表示未关注
	 */
	private boolean isAttention = false;
	public static int flag = -1;
	private TextView mTvTitle;// actionbaronclick的菜单项
	private ImageView mTvShareImage;// actionbaronclick的菜单项
	private ImageView mTvBackImage;// actionbaronclick的菜单项
	private ImageView mIvShoppingCard;// actionbaronclick的菜单项
	private MenuItem mMenuItem;
	/**
	 * Holds the KEY_FRAGMENT extra; only "FRAGMENT_CLASS_VIDEO_DETAILS" leads to the fragment and
	 * the custom bar.
	 */
	private String detailsFlag;
	private String classId;

	@SuppressLint("InlinedApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_center_details);
		// 隐藏ActionBar
		ActionBar nActionBar = getActionBar();
		nActionBar.hide();
		// The extras are read first because setFragmentSelect and onCreateOptionsMenu both read
		// detailsFlag, and the same bundle is later handed whole to the fragment as its arguments.
		bundle = getIntent().getExtras();
		detailsFlag = bundle.getString("KEY_FRAGMENT");
		classId = bundle.getString("KEY_COURSE_ID");
		removeRestoredFragments(savedInstanceState, R.id.content);
		// A status of -1 in MainActivity sends the user to MainActivity instead of building this
		// screen.
		if(MainActivity.Video_Class_STATU == -1) {
			protectApp();
		} else {
			setFragmentSelect();
		}
	}
	
	/**
	 * FLAG_ACTIVITY_CLEAR_TOP drops any activities above an existing MainActivity, and finish
	 * removes this one, so pressing back does not return here.
	 */
	protected void protectApp() {
		Intent main = new Intent(this, MainActivity.class);
		main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(main);
		finish();
	}

	@Override
	public void setSelectedFragment(BaseFragment selectedFragment) {
		mBackHandedFragment = selectedFragment;
	}

	/**
	 * Called by the system when the device configuration changes while your
	 * activity is running.
	 * 
	 * @param newConfig
	 *            Indicates new device configuration information from the
	 *            previous configuration.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
		}

	}

	@SuppressWarnings("deprecation")
	private void setFragmentSelect() {
		// In one committed transaction this hides the current fragment, adds the details fragment
		// on the first call, hands it the launch extras and shows it. With any other flag, only
		// the hide is committed.
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		hideFragments(fragmentTransaction);
		if (detailsFlag.equals("FRAGMENT_CLASS_VIDEO_DETAILS")) {
			if (mDetialVideoFragment == null) {
				mDetialVideoFragment = new DetialVideoFragment();
				fragmentTransaction.add(R.id.content, mDetialVideoFragment);
			}
			if (bundle != null) {
				mDetialVideoFragment.setArguments(bundle);
			}
			fragmentTransaction.show(mDetialVideoFragment);
			mActionBar.setTitle(R.string.blog_single_list);
		}
		fragmentTransaction.commit();
	}

	private void hideFragments(FragmentTransaction fragmentTransaction) {
		if (mDetialVideoFragment != null) {
			fragmentTransaction.hide(mDetialVideoFragment);
		}
	}

	@Override
	public void onBackPressed() {
		// If no fragment is registered, or the fragment returns false, the press pops one back
		// stack entry. When the stack is empty, it goes to the superclass instead.
		if (mBackHandedFragment == null
				|| !mBackHandedFragment.onBackPressed()) {
			// 根据是否存在backStack栈决定进行activity的退出还是fragment的回退
			if (fragmentManager.getBackStackEntryCount() == 0) {
				super.onBackPressed();
			} else {
				fragmentManager.popBackStack();
			}
		}

	}

	/**
	 * Replaces the standard action bar contents with the view_general_details layout. onClick
	 * reacts to the back label and the left arrow.
	 */
	private void initClassDetailsActionbar() {
		// Turning off the home, up and title displays leaves only the custom layout visible.
		mActionBar.setDisplayHomeAsUpEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		mActionBar.setCustomView(R.layout.view_general_details);
		mTvBack = (TextView) mActionBar.getCustomView().findViewById(
				R.id.nav_back);
		mTvBack.setEnabled(true);
		mTvBack.setOnClickListener(this);
		mTvBackImage = (ImageView) mActionBar.getCustomView().findViewById(
				R.id.nav_left_arrrow);
		mTvBackImage.setEnabled(true);
		mTvBackImage.setOnClickListener(this);

		mTvShareImage = (ImageView) mActionBar.getCustomView().findViewById(
				R.id.nav_right_func_image);
		mTvShareImage.setImageResource(R.drawable.ic_share);
		mTvShareImage.setVisibility(View.VISIBLE);
		mTvShareImage.setEnabled(true);
		mTvShareImage.setOnClickListener(this);

		mTvTitle = (TextView) mActionBar.getCustomView().findViewById(
				R.id.nav_title);
		// actionBarTitle has to be set before this method runs; onCreateOptionsMenu does that.
		mTvTitle.setText(actionBarTitle);
		mTvTitle.setVisibility(View.VISIBLE);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The custom bar is built only once the options menu is created, and only for the
		// video-details flag.
		if (detailsFlag.equals("FRAGMENT_CLASS_VIDEO_DETAILS")) {
			actionBarTitle = "课程详细";
			initClassDetailsActionbar();
		}
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * The bundle built here holds only KEY_FRAGMENT, so KEY_COURSE_ID is absent and classId is
	 * null.
	 */
	public static void startActivity(Context mContext, String value) {
		Bundle bundle = new Bundle();
		bundle.putString("KEY_FRAGMENT", value);
		startActivity(mContext, bundle);
	}

	/**
	 * The bundle becomes the intent extras, which this activity later passes on to its fragment.
	 */
	public static void startActivity(Context mContext, Bundle bundle) {
		Intent intent = new Intent(mContext, ClassDetailVideoActivity.class);
		intent.putExtras(bundle);

		mContext.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		if (v == mTvBackImage || v == mTvBack) {
			onBackPressed();
		}
		
	}

}

/*
 * Runs the forgot-password flow inside one activity by swapping fragments in the getback_password
 * container. mainFlag records which screen is current. The fragments report moves through
 * updateDetailsFlag and pass a phone number through updateMobile. That number is stored and handed
 * to the mobile or email fragment as its "mobile" argument when that screen is built. The custom
 * action-bar back control steps from the mobile or email screen to the entry screen, and otherwise
 * goes to onBackPressed.
 */
package com.valnozo.edu.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.valnozo.edu.R;
import com.valnozo.edu.fragment.BaseFragment;
import com.valnozo.edu.fragment.GetPwdByEmailFragment;
import com.valnozo.edu.fragment.GetPwdByMobileFragment;
import com.valnozo.edu.fragment.GetbackPasswordFragment;
import com.valnozo.edu.fragment.GetbackPasswordSuccessFragment;
import com.valnozo.edu.interfaces.AppListener;

public class FogPasswordActivity extends BaseEActivity implements
		View.OnClickListener, AppListener.IReplaceFragmentListener, AppListener.IMobileListener, AppListener.IBackPressListener {
	private TextView mTvBack;
	private ImageView mTvBackImage;

	// 当前主页面fragment标识:找回密码入口界面
	private String mainFlag = "FRAGMENT_FORGOT_PWD_INDEX";
	private GetbackPasswordFragment getPwdFragment;
	private GetPwdByMobileFragment getPwdByMobileFragment;
	private GetPwdByEmailFragment getPwdByEmailFragment;
	private GetbackPasswordSuccessFragment getbackPwdSuccessFragment;

	private String mobile;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fogpassword);
		mActionBar.setTitle(getResources().getString(R.string.forgot_password));
		mActionBar.setDisplayHomeAsUpEnabled(true);
		// Called with the same container id that setTabSelection fills, before initData adds the
		// first fragment.
		removeRestoredFragments(savedInstanceState, R.id.getback_password);
		initData();
	}

	private void initData() {
		setTabSelection(mainFlag);
	}

	/**
	 * Replaces the plain title set in onCreate with a custom bar whose text and arrow both route
	 * to onClick; it runs from onCreateOptionsMenu, so these views exist only once the menu is
	 * created.
	 */
	private void initIndexActionBar() {
		mActionBar.setDisplayHomeAsUpEnabled(false);// 是否显示应用程序图标，默认false
		mActionBar.setDisplayShowTitleEnabled(false);// 是否显示标题栏，默认true
		mActionBar.setDisplayShowHomeEnabled(false);// 是否显示标题栏的应用程序图标，默认true
		mActionBar.setDisplayShowCustomEnabled(true);// 是否显示自定义动作栏
		mActionBar.setCustomView(R.layout.view_general_details);

		mTvBack = (TextView) mActionBar.getCustomView().findViewById(
				R.id.nav_back);
		mTvBack.setText(getResources().getString(R.string.getback_password));
		mTvBack.setEnabled(true);
		mTvBack.setOnClickListener(this);
		mTvBackImage = (ImageView) mActionBar.getCustomView().findViewById(
				R.id.nav_left_arrrow);
		mTvBackImage.setEnabled(true);
		mTvBackImage.setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		initIndexActionBar();
		return true;
	}

	@Override
	public void setSelectedFragment(BaseFragment selectedFragment) {
	}

	/**
	 * Unknown flags commit a transaction that only removes the index fragment and hides the others.
	 * "mobile" goes into the arguments each time the mobile or email fragment is shown, so
	 * updateMobile must run before that switch.
	 */
	private void setTabSelection(String index) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		if (index.equals("FRAGMENT_FORGOT_PWD_INDEX")) {
			if (null == getPwdFragment) {
				getPwdFragment = new GetbackPasswordFragment();
				transaction.add(R.id.getback_password, getPwdFragment);
			}
			transaction.show(getPwdFragment);
		} else if (index.equals("FRAGMENT_FORGOT_PWD_MOBILE")) {
			// Any existing instance is removed and the field cleared, so the check below always
			// builds a new fragment whose arguments carry the current mobile value.
			if (null != getPwdByMobileFragment) {
				transaction.remove(getPwdByMobileFragment);
				getPwdByMobileFragment = null;
			}
			if (null == getPwdByMobileFragment) {
				getPwdByMobileFragment = new GetPwdByMobileFragment();
				Bundle bundle = new Bundle();
				System.out.println("mobile in activity: " + mobile);
				bundle.putString("mobile", mobile);
				getPwdByMobileFragment.setArguments(bundle);
				transaction.add(R.id.getback_password, getPwdByMobileFragment);
			}
			transaction.show(getPwdByMobileFragment);
		} else if (index.equals("FRAGMENT_FORGOT_PWD_SUCCESS")) {
			// Unlike the mobile and email screens, the success screen keeps its first instance and
			// is only shown again on later switches.
			if (null == getbackPwdSuccessFragment) {
				getbackPwdSuccessFragment = new GetbackPasswordSuccessFragment();
				transaction.add(R.id.getback_password,
						getbackPwdSuccessFragment);
			}
			transaction.show(getbackPwdSuccessFragment);
		} else if (index.equals("FRAGMENT_FORGOT_PWD_EMAIL")) {
			if (null != getPwdByEmailFragment) {
				transaction.remove(getPwdByEmailFragment);
				getPwdByEmailFragment = null;
			}
			if (null == getPwdByEmailFragment) {
				getPwdByEmailFragment = new GetPwdByEmailFragment();
				Bundle bundle = new Bundle();
				System.out.println("mobile in activity: " + mobile);
				bundle.putString("mobile", mobile);
				getPwdByEmailFragment.setArguments(bundle);
				transaction.add(R.id.getback_password, getPwdByEmailFragment);
			}
			transaction.show(getPwdByEmailFragment);
		}
		transaction.commit();
	}

	/**
	 * Only the index fragment is removed, and its reference is cleared so a later return builds a
	 * new instance. Fragments for other flags are hidden.
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (null != getPwdFragment) {
			transaction.remove(getPwdFragment);
			getPwdFragment = null;
		}
		if (null != getPwdByMobileFragment) {
			transaction.hide(getPwdByMobileFragment);
		}
		if (null != getPwdByEmailFragment) {
			transaction.hide(getPwdByEmailFragment);
		}
		if (null != getbackPwdSuccessFragment) {
			transaction.hide(getbackPwdSuccessFragment);
		}
	}

	@Override
	public void onClick(View arg0) {
		if (arg0 == mTvBack || arg0 == mTvBackImage) {
			// Example: on the email screen a back tap returns to the entry screen and resets
			// mainFlag; on the entry or success screen it goes to onBackPressed instead.
			if (mainFlag.equals("FRAGMENT_FORGOT_PWD_EMAIL") || mainFlag.equals("FRAGMENT_FORGOT_PWD_MOBILE") ) {
				setTabSelection("FRAGMENT_FORGOT_PWD_INDEX");
				mainFlag = "FRAGMENT_FORGOT_PWD_INDEX";
			} else {
				onBackPressed();
			}
		}
	}

	@Override
	public void updateDetailsFlag(String fragment) {
		// Stored first so that later back taps in onClick see the screen that is now shown.
		mainFlag = fragment;
		setTabSelection(mainFlag);
	}

	@Override
	public void updateMobile(String mobile) {
		 // Only stored here; it reaches a fragment at the next switch to the mobile or email
		 // screen.
		 this.mobile = mobile;
	}

}

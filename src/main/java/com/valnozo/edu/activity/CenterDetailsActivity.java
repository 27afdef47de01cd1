/*
 * Hosts the personal-center pages in one activity, choosing which page to show from the
 * KEY_FRAGMENT string in the launching intent's extras. onCreate and onNewIntent read that string
 * into detailsFlag and call setFragmentSelection. setFragmentSelection hides every page already
 * created, then adds the selected page on first use or shows it again. onCreateOptionsMenu
 * replaces the stock action bar with a custom title-and-back view for most flags. Back presses and
 * the custom back controls return the settings sub-pages to settings, and leave every other page
 * for MainActivity's center tab.
 */
package com.valnozo.edu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.baidu.mobstat.StatService;
import com.valnozo.edu.R;
import com.valnozo.edu.fragment.BaseFragment;
import com.valnozo.edu.fragment.BecomeTeacherFragment;
import com.valnozo.edu.fragment.BlogSingleListFragment;
import com.valnozo.edu.fragment.CenterAboutUsFragment;
import com.valnozo.edu.fragment.CenterClassFragment;
import com.valnozo.edu.fragment.CenterCollectionFragment;
import com.valnozo.edu.fragment.CenterFeedBackFragment;
import com.valnozo.edu.fragment.CenterHelpUsFragment;
import com.valnozo.edu.fragment.CenterMedalFragment;
import com.valnozo.edu.fragment.CenterMessageFragment;
import com.valnozo.edu.fragment.CenterModifyPasswordFragment;
import com.valnozo.edu.fragment.CenterMyCertificateFragment;
import com.valnozo.edu.fragment.CenterMyCouponsFragment;
import com.valnozo.edu.fragment.CenterMyTestFragment;
import com.valnozo.edu.fragment.CenterMyVipFragment;
import com.valnozo.edu.fragment.CenterProfileFragment;
import com.valnozo.edu.fragment.CenterSettingFragment;
import com.valnozo.edu.fragment.ClassVideoListFragment;
import com.valnozo.edu.fragment.OrderFragment;
import com.valnozo.edu.interfaces.AppListener;

public class CenterDetailsActivity extends BaseEActivity implements
		View.OnClickListener, AppListener.IBackPressListener, AppListener.IExitListener {
	/**
	 * Each page fragment is created on its first selection and kept, so a page keeps its state
	 * while other pages are shown.
	 */
	private CenterClassFragment mCenterClassFragment;
	private CenterMyTestFragment mCenterMyTestFragment;
	private CenterMyCouponsFragment mCenterMyCouponsFragment;
	private CenterMedalFragment mCenterMedalFragment;
	private CenterMyVipFragment mCenterMyVipFragment;
	private CenterMyCertificateFragment mCenterMyCertificateFragment;

	private CenterProfileFragment mCenterProfileFragment;
	private CenterModifyPasswordFragment mCenterModifyPasswordFragment;
	private CenterCollectionFragment mCenterCollectionFragment;
	private CenterSettingFragment mCenterSettingFragment;
	private CenterAboutUsFragment mCenterAboutUsFragment;
	private CenterFeedBackFragment mCenterFeedBackFragment;
	private CenterMessageFragment mCenterMessageFragment;
	private CenterHelpUsFragment mCenterHelpUsFragment;
	private BlogSingleListFragment mBlogSingleListFragment;
	private BecomeTeacherFragment mBecomeTeacherFragment;
	private OrderFragment myOrderFragment;
	/**
	 * Extras of the latest intent; setFragmentSelection passes them on as arguments to the class
	 * video list.
	 */
	private Bundle bundle;
	/**
	 * The KEY_FRAGMENT value that drives page selection, the action bar title and back navigation;
	 * onBackPressed and onClick can also reset it to the settings flag.
	 */
	private String detailsFlag;
	private BaseFragment mBackHandedFragment;
	private TextView mTvTitle, mTvSend, mTvBack;
	/**
	 * Read by initDetailsActionbar, so callers assign it before calling that method.
	 */
	private String actionBarTitile;
	private ImageView mTvBackImage;
	private ClassVideoListFragment mClassVideoListFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_center_details);
		bundle = getIntent().getExtras();
		System.out.println("bundle in on create: " + bundle);
		// Runs before initData adds any page to R.id.content. The fragment fields start null on
		// every creation, so hideFragments can only hide pages made by this instance.
		removeRestoredFragments(savedInstanceState, R.id.content);
		initData();
	}

	/**
	 * With no extras nothing is selected, and detailsFlag stays null.
	 */
	public void initData() {
		if (bundle != null) {
			detailsFlag = bundle.getString("KEY_FRAGMENT");
			System.out.println("detailsFlag in on create: " + detailsFlag);
			setFragmentSelection();
		}
	}

	/**
	 * Each call sets a new custom view and looks up its back text, back arrow and title again, so
	 * the fields always point at the bar on screen. Both back controls route their clicks to
	 * onClick.
	 */
	private void initDetailsActionbar() {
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

		mTvTitle = (TextView) mActionBar.getCustomView().findViewById(
				R.id.nav_title);
		mTvTitle.setText(actionBarTitile);
		mTvTitle.setVisibility(View.VISIBLE);

	}

	/**
	 * Picks the custom bar's title from detailsFlag. The title is assigned before
	 * initDetailsActionbar runs, since that method reads it. The profile and become-teacher checks
	 * are separate ifs, but the flags are distinct strings, so only one branch matches. Flags with
	 * no branch, such as the dynamic flag, keep the stock action bar.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (detailsFlag.equals("FRAGMENT_CENTER_PROFILE")) {
			actionBarTitile = getResources().getString(R.string.profile);
			initDetailsActionbar();
		}
		if (detailsFlag.equals("FRAGMENT_CENTER_BETEACHER")) {
			actionBarTitile = getResources().getString(R.string.become_teacher1);
			initDetailsActionbar();
		}
		// The password page hides the title rather than setting one, so whatever actionBarTitile
		// held before is never shown. The back text reads as the profile page it returns from.
		if (detailsFlag.equals("FRAGMENT_CENTER_PROFILE_MODIFYPWD")) {
			initDetailsActionbar();
			mTvTitle.setVisibility(View.GONE);
			mTvBack.setText(R.string.profile);
		} else if (detailsFlag.equals("FRAGMENT_CENTER_COURSE")) {
			actionBarTitile = getResources().getString(R.string.course);
			initDetailsActionbar();
		} else if (detailsFlag.equals("FRAGMENT_CENTER_MEDAL")) {
			actionBarTitile = getResources().getString(R.string.medal);
			initDetailsActionbar();
		} else if (detailsFlag.equals("FRAGMENT_CENTER_CERTIFICATE")) {
			actionBarTitile = getResources().getString(R.string.certificate);
			initDetailsActionbar();
		} else if (detailsFlag.equals("FRAGMENT_CENTER_HELP_MYVIP")) {
			actionBarTitile = getResources().getString(R.string.my_vip);
			initDetailsActionbar();
		} else if (detailsFlag.equals("FRAGMENT_CENTER_COUPONS")) {
			actionBarTitile = getResources().getString(R.string.coupons);
			initDetailsActionbar();
		} else if (detailsFlag.equals("FRAGMENT_CENTER_TEST")) {
			actionBarTitile = getResources().getString(R.string.center_my_test);
			initDetailsActionbar();
		} else if (detailsFlag.equals("FRAGMENT_CENTER_COLLECTION")) {
			actionBarTitile = getResources().getString(R.string.collection);
			initDetailsActionbar();
		} else if (detailsFlag.equals("FRAGMENT_ORDER_INFO")) {
			// The order page's title comes from stored state rather than a string resource.
			actionBarTitile = mStoreUtils.getOrderTitle();
			initDetailsActionbar();
		} else if (detailsFlag.equals("FRAGMENT_CENTER_FEEDBACK")) {
			actionBarTitile = getResources().getString(R.string.feedback);
			initDetailsActionbar();
		} else if (detailsFlag.equals("FRAGMENT_CENTER_SETTING")) {
			actionBarTitile = getResources().getString(R.string.setting);
			initDetailsActionbar();
		} else if (detailsFlag.equals("FRAGMENT_CENTER_MESSAGE")) {
			actionBarTitile = getResources().getString(R.string.message);
			initDetailsActionbar();
		} else if (detailsFlag.equals("FRAGMENT_CENTER_ABOUT_US")) {
			actionBarTitile = getResources().getString(R.string.about_us);
			initDetailsActionbar();
		} else if (detailsFlag.equals("FRAGMENT_CENTER_HELP_CENTER")) {
			actionBarTitile = getResources().getString(R.string.help_center);
			initDetailsActionbar();
		} else if (detailsFlag.equals("FRAGMENT_CLASS_VIDEO_LIST")) {
			actionBarTitile = getResources().getString(R.string.help_center);
			initDetailsActionbar();
		}

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Handles an intent delivered to this existing instance. The extras are replaced first so that
	 * a new video list receives the new arguments, and the page is then switched without
	 * recreating the activity.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		bundle = intent.getExtras();
		System.out.println("mBundle in new intent: " + bundle);
		if (bundle != null) {
			detailsFlag = bundle.getString("KEY_FRAGMENT");
			System.out.println("detailsFlag in new intent: " + detailsFlag);
			setFragmentSelection();
		}
	}

	/**
	 * Builds one transaction that hides every existing page, then adds or shows only the selected
	 * one, and commits it. For example, selecting the course page and then the medal page first
	 * adds and shows the course page. The second call hides it and adds the medal page, so both
	 * stay attached with only the medal page visible. A new page type needs a branch here and a
	 * line in hideFragments.
	 */
	private void setFragmentSelection() {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		if (detailsFlag.equals("FRAGMENT_CENTER_PROFILE")) {
			if (mCenterProfileFragment == null) {
				mCenterProfileFragment = new CenterProfileFragment();
				transaction.add(R.id.content, mCenterProfileFragment);
			}
			transaction.show(mCenterProfileFragment);
			mActionBar.setTitle(R.string.profile);
		}
		if (detailsFlag.equals("FRAGMENT_CENTER_BETEACHER")) {
			if (mBecomeTeacherFragment == null) {
				mBecomeTeacherFragment = new BecomeTeacherFragment();
				transaction.add(R.id.content, mBecomeTeacherFragment);
			}
			transaction.show(mBecomeTeacherFragment);
			mActionBar.setTitle(R.string.become_teacher1);
		}
		if (detailsFlag.equals("FRAGMENT_CENTER_PROFILE_MODIFYPWD")) {
			if (mCenterModifyPasswordFragment == null) {
				mCenterModifyPasswordFragment = new CenterModifyPasswordFragment();
				transaction.add(R.id.content, mCenterModifyPasswordFragment);
			}
			transaction.show(mCenterModifyPasswordFragment);
			System.out.println("FRAGMENT_CENTER_PROFILE_MODIFYPWD..");
		} else if (detailsFlag.equals("FRAGMENT_CENTER_COURSE")) {
			if (mCenterClassFragment == null) {
				mCenterClassFragment = new CenterClassFragment();
				transaction.add(R.id.content, mCenterClassFragment);
			}
			transaction.show(mCenterClassFragment);
			mActionBar.setTitle(R.string.course);
		} else if (detailsFlag.equals("FRAGMENT_CENTER_MEDAL")) {
			if (mCenterMedalFragment == null) {
				mCenterMedalFragment = new CenterMedalFragment();
				transaction.add(R.id.content, mCenterMedalFragment);
			}
			transaction.show(mCenterMedalFragment);
			mActionBar.setTitle(R.string.medal);
		} else if (detailsFlag.equals("FRAGMENT_CENTER_COUPONS")) {
			if (mCenterMyCouponsFragment == null) {
				mCenterMyCouponsFragment = new CenterMyCouponsFragment();
				transaction.add(R.id.content, mCenterMyCouponsFragment);
			}
			transaction.show(mCenterMyCouponsFragment);
			mActionBar.setTitle(R.string.coupons);
		} else if (detailsFlag.equals("FRAGMENT_CENTER_TEST")) {
			if (mCenterMyTestFragment == null) {
				mCenterMyTestFragment = new CenterMyTestFragment();
				transaction.add(R.id.content, mCenterMyTestFragment);
			}
			transaction.show(mCenterMyTestFragment);
			mActionBar.setTitle(R.string.center_my_test);
		} else if (detailsFlag.equals("FRAGMENT_CENTER_CERTIFICATE")) {
			if (mCenterMyCertificateFragment == null) {
				mCenterMyCertificateFragment = new CenterMyCertificateFragment();
				transaction.add(R.id.content, mCenterMyCertificateFragment);
			}
			transaction.show(mCenterMyCertificateFragment);
			mActionBar.setTitle(R.string.certificate);
		} else if (detailsFlag.equals("FRAGMENT_CENTER_HELP_MYVIP")) {
			if (mCenterMyVipFragment == null) {
				mCenterMyVipFragment = new CenterMyVipFragment();
				transaction.add(R.id.content, mCenterMyVipFragment);
			}
			transaction.show(mCenterMyVipFragment);
			mActionBar.setTitle(R.string.my_vip);
		} else if (detailsFlag.equals("FRAGMENT_CENTER_DYNAMIC")) {
			startBlogSingle(user.getId());
		} else if (detailsFlag.equals("FRAGMENT_ORDER_INFO")) {
			if (myOrderFragment == null) {
				myOrderFragment = new OrderFragment();
				transaction.add(R.id.content, myOrderFragment);
			}
			transaction.show(myOrderFragment);
			mActionBar.setTitle(R.string.orders);
		} else if (detailsFlag.equals("FRAGMENT_CENTER_COLLECTION")) {
			if (mCenterCollectionFragment == null) {
				mCenterCollectionFragment = new CenterCollectionFragment();
				transaction.add(R.id.content, mCenterCollectionFragment);
			}
			transaction.show(mCenterCollectionFragment);
			mActionBar.setTitle(R.string.collection);
		} else if (detailsFlag.equals("FRAGMENT_CENTER_MESSAGE")) {
			if (mCenterMessageFragment == null) {
				mCenterMessageFragment = new CenterMessageFragment();
				transaction.add(R.id.content, mCenterMessageFragment);
			}
			transaction.show(mCenterMessageFragment);
			mActionBar.setTitle(R.string.message);
		} else if (detailsFlag.equals("FRAGMENT_CENTER_FEEDBACK")) {
			if (mCenterFeedBackFragment == null) {
				mCenterFeedBackFragment = new CenterFeedBackFragment();
				transaction.add(R.id.content, mCenterFeedBackFragment);
			}
			transaction.show(mCenterFeedBackFragment);
			mActionBar.setTitle(R.string.feedback);
		} else if (detailsFlag.equals("FRAGMENT_CENTER_SETTING")) {
			if (mCenterSettingFragment == null) {
				mCenterSettingFragment = new CenterSettingFragment();
				transaction.add(R.id.content, mCenterSettingFragment);
			}
			transaction.show(mCenterSettingFragment);
			mActionBar.setTitle(R.string.setting);
		} else if (detailsFlag.equals("FRAGMENT_CENTER_ABOUT_US")) {
			if (mCenterAboutUsFragment == null) {
				mCenterAboutUsFragment = new CenterAboutUsFragment();
				transaction.add(R.id.content, mCenterAboutUsFragment);
			}
			transaction.show(mCenterAboutUsFragment);
			mActionBar.setTitle(R.string.about_us);
		} else if (detailsFlag.equals("FRAGMENT_CENTER_HELP_CENTER")) {
			if (mCenterHelpUsFragment == null) {
				mCenterHelpUsFragment = new CenterHelpUsFragment();
				transaction.add(R.id.content, mCenterHelpUsFragment);
			}
			transaction.show(mCenterHelpUsFragment);
			mActionBar.setTitle(R.string.help_center);
		} else if (detailsFlag.equals("FRAGMENT_CLASS_VIDEO_LIST")) {
			// A new list is created on every selection with the current intent extras, as an added
			// fragment takes no new arguments. The previous one is removed.
			if (mClassVideoListFragment != null) {
				transaction.remove(mClassVideoListFragment);
			}
			mClassVideoListFragment = new ClassVideoListFragment();
			mClassVideoListFragment.setArguments(bundle);
			transaction.add(R.id.content, mClassVideoListFragment);
			transaction.show(mClassVideoListFragment);
			mActionBar.setTitle(R.string.help_center);
		}

		transaction.commit();
	}

	/**
	 * Passes the user id and the blog-list flag to DetailsActivity, which picks its own page from
	 * KEY_FRAGMENT the same way this activity does.
	 */
	private void startBlogSingle(String userid) {
		Bundle bundle = new Bundle();
		bundle.putString("KEY_FRAGMENT", "FRAGMENT_BLOG_SINGLE_LIST");
		bundle.putString("KEY_USER_ID", userid);
		Intent intent = new Intent(mContext, DetailsActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Hides every page that has been created, whatever is about to be shown. A page missing from
	 * this list would stay visible beneath the newly selected one.
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (mCenterClassFragment != null)
			transaction.hide(mCenterClassFragment);
		if (mCenterMyTestFragment != null)
			transaction.hide(mCenterMyTestFragment);
		if (mCenterMyCouponsFragment != null)
			transaction.hide(mCenterMyCouponsFragment);
		if (mCenterMyCertificateFragment != null)
			transaction.hide(mCenterMyCertificateFragment);
		if (mCenterMedalFragment != null)
			transaction.hide(mCenterMedalFragment);
		if (mCenterProfileFragment != null)
			transaction.hide(mCenterProfileFragment);
		if (mCenterModifyPasswordFragment != null)
			transaction.hide(mCenterModifyPasswordFragment);
		if (mCenterCollectionFragment != null)
			transaction.hide(mCenterCollectionFragment);
		if (mCenterMessageFragment != null)
			transaction.hide(mCenterMessageFragment);
		if (mCenterFeedBackFragment != null)
			transaction.hide(mCenterFeedBackFragment);
		if (mCenterSettingFragment != null)
			transaction.hide(mCenterSettingFragment);
		if (mCenterAboutUsFragment != null)
			transaction.hide(mCenterAboutUsFragment);
		if (mCenterHelpUsFragment != null)
			transaction.hide(mCenterHelpUsFragment);
		if (myOrderFragment != null)
			transaction.hide(myOrderFragment);
		if (mBlogSingleListFragment != null)
			transaction.hide(mBlogSingleListFragment);
		if (mBecomeTeacherFragment != null)
			transaction.hide(mBecomeTeacherFragment);
		if (mCenterMyVipFragment != null)
			transaction.hide(mCenterMyVipFragment);
		if (mClassVideoListFragment != null)
			transaction.hide(mClassVideoListFragment);
	}

	/**
	 * super is not called, so the back key never simply finishes this activity. The password,
	 * help, about and feedback pages go back to settings within this activity. Every other page
	 * opens MainActivity at its center tab. onClick repeats this logic for the custom back
	 * controls, so the two have to be changed together.
	 */
	@Override
	public void onBackPressed() {
		if (detailsFlag.equals("FRAGMENT_CENTER_PROFILE_MODIFYPWD")
				|| detailsFlag.equals("FRAGMENT_CENTER_HELP_CENTER")
				|| detailsFlag.equals("FRAGMENT_CENTER_ABOUT_US")
				|| detailsFlag.equals("FRAGMENT_CENTER_FEEDBACK")) {
			// The flag is reset before the page switch, so later back presses treat the settings
			// page as the current one.
			detailsFlag = "FRAGMENT_CENTER_SETTING";
			setFragmentSelection();
			actionBarTitile = getResources().getString(R.string.setting);
			// The bar is rebuilt because the password page hid its title and changed the back
			// text.
			initDetailsActionbar();
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("KEY_FRAGMENT", "FRAGMENT_MAIN_CENTER");
			MainActivity.startActivity(mContext, bundle);
		}
	}

	@Override
	public void onClick(View v) {
		// mTvSend is never assigned in this class, so this branch only matches if another method
		// sets that field.
		if (v == mTvSend) {
			showToast("发表");
		} else if (v == mTvBack || v == mTvBackImage) {
			if (detailsFlag.equals("FRAGMENT_CENTER_PROFILE_MODIFYPWD")
					|| detailsFlag.equals("FRAGMENT_CENTER_HELP_CENTER")
					|| detailsFlag.equals("FRAGMENT_CENTER_ABOUT_US")
					|| detailsFlag.equals("FRAGMENT_CENTER_FEEDBACK")) {
				detailsFlag = "FRAGMENT_CENTER_SETTING";
				setFragmentSelection();
				actionBarTitile = getResources().getString(R.string.setting);
				initDetailsActionbar();
			} else {
				Bundle bundle = new Bundle();
				bundle.putString("KEY_FRAGMENT", "FRAGMENT_MAIN_CENTER");
				MainActivity.startActivity(mContext, bundle);
			}
		}
	}

	@Override
	public void setSelectedFragment(BaseFragment selectedFragment) {
	}
	
	/**
	 * Wraps the page flag in a bundle together with an empty order-id entry.
	 */
	public static void startActivity(Context mContext, String value) {
		Bundle bundle = new Bundle();
		bundle.putString("KEY_FRAGMENT", value);
		bundle.putSerializable("KEY_ORDER_ID", "");
		startActivity(mContext, bundle);
	}

	/**
	 * Extras become this activity's bundle, and KEY_FRAGMENT selects the page.
	 */
	public static void startActivity(Context mContext, Bundle bundle) {
		Intent intent = new Intent(mContext, CenterDetailsActivity.class);
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}

	/**
	 * Clears the login flag and stored login info before calling mManager.exit(), then opens
	 * LoginActivity with a fromFlag extra.
	 */
	@Override
	public void exitAppliacation() {
		mStoreUtils.setLogin(false);
		deleteLoginInfo();
		mManager.exit();
		Intent intent = new Intent(mContext, LoginActivity.class);
		intent.putExtra("fromFlag", "1");
		mContext.startActivity(intent);
	}

	/**
	 * Reports the pause to the Baidu statistics service before the activity's own pause handling
	 * runs.
	 */
	@Override
	protected void onPause() {
		StatService.onPause(mContext);
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Reports the resume to the statistics service, paired with the report in onPause.
		StatService.onResume(mContext);
		super.onResume();
	}
}

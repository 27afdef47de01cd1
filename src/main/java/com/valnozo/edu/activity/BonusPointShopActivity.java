/*
 * Hosts the bonus point shop pages in one container, R.id.point_shop, switching among seven
 * fragment pages by a string key. The key comes from the launch intent's "KEY_FRAGMENT" extra,
 * from onNewIntent, or from a fragment calling updateDetailsFlag. Each of these ends in
 * setTabSelection, which removes every held fragment, builds a new one for the key, sets the
 * action bar title and commits. Most detail pages are pushed on the back stack, while the
 * virtual-exchange and success pages clear it first. onBackPressed and the action bar back
 * controls unwind that stack, and the id stored by updateBonusId is later handed to the success
 * page.
 */
package com.valnozo.edu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnozo.edu.R;
import com.valnozo.edu.fragment.BaseFragment;
import com.valnozo.edu.fragment.BonusPointExchangeActualFragment;
import com.valnozo.edu.fragment.BonusPointExchangeHistoryFragment;
import com.valnozo.edu.fragment.BonusPointExchangeSuccessFragment;
import com.valnozo.edu.fragment.BonusPointExchangeVirtualFragment;
import com.valnozo.edu.fragment.BonusPointGoodsDetailsFragment;
import com.valnozo.edu.fragment.BonusPointHistoryFragment;
import com.valnozo.edu.fragment.BonusPointShopIndexFragment;
import com.valnozo.edu.interfaces.AppListener;

/**
 * 积分商城
 */
public class BonusPointShopActivity extends BaseEActivity implements
		AppListener.IBackPressListener, AppListener.IReplaceFragmentListener,
		AppListener.IBonusIdListener, View.OnClickListener {
	/**
	 * Extras of the latest intent; replaced in onNewIntent, so the details, virtual and actual
	 * pages and the "KEY_COURSE_ID" check always read the newest extras.
	 */
	private Bundle bundle;

	/**
	 * Page key shown when the intent names none; must match one of the strings tested in
	 * setTabSelection.
	 */
	private String mainFlag = "FRAGMENT_POINT_SHOP_INDEX";

	private TextView mTvBack;
	private TextView mTvTitle;
	private ImageView mTvBackImage;

	private BaseFragment mBackHandedFragment;

	private BonusPointShopIndexFragment pointShopIndexFragment;
	private BonusPointExchangeHistoryFragment bonusPointExchangeHistoryFragment;
	private BonusPointHistoryFragment bonusPointHistoryFragment;
	private BonusPointGoodsDetailsFragment bonusPointGoodsDetailsFragment;
	private BonusPointExchangeVirtualFragment bonusPointExchangeVirtualFragment;
	private BonusPointExchangeActualFragment bonusPointExchangeActualFragment;
	private BonusPointExchangeSuccessFragment bonusPointExchangeSuccessFragment;

	private String userUrl;
	private String userpoint;

	/**
	 * Static, so an id set through updateBonusId outlives this activity instance and is still
	 * there when the success page is built.
	 */
	private static String goodId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_point_shop);

		// The activity must be started with extras, as both startActivity helpers do; initData
		// reads this bundle without a null check.
		bundle = getIntent().getExtras();

		initData();
	}

	private void initData() {
		// A missing key keeps the default index page rather than passing null into
		// setTabSelection, where index.equals would throw.
		if (bundle.getString("KEY_FRAGMENT") != null) {
			mainFlag = bundle.getString("KEY_FRAGMENT");
		}

		setTabSelection(mainFlag);
	}

	/**
	 * Rebuilds the custom action bar on every page switch and refetches the back views, so earlier
	 * visibility or listener changes are dropped.
	 */
	public void initActionbar(String actionBarTitle) {
		mActionBar.setDisplayHomeAsUpEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowHomeEnabled(false);

		mActionBar.setDisplayShowCustomEnabled(true);
		mActionBar.setCustomView(R.layout.view_general_details);
		mTvBack = (TextView) mActionBar.getCustomView().findViewById(
				R.id.nav_back);
		mTvBack.setEnabled(true);
		// Only on the index page does the back text leave the shop for MainActivity's
		// "FRAGMENT_MAIN_CENTER" page; on other pages it goes through onClick to onBackPressed.
		if ("积分兑换".equals(actionBarTitle)) {
			mTvBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					MainActivity.startActivity(mContext, "FRAGMENT_MAIN_CENTER");
				}
			});
		} else {
			mTvBack.setOnClickListener(this);
		}
		mTvBackImage = (ImageView) mActionBar.getCustomView().findViewById(
				R.id.nav_left_arrrow);
		mTvBackImage.setEnabled(true);
		mTvBackImage.setOnClickListener(this);

		mTvTitle = (TextView) mActionBar.getCustomView().findViewById(
				R.id.nav_title);
		mTvTitle.setText(actionBarTitle);
		mTvTitle.setVisibility(View.VISIBLE);
	}

	/**
	 * index must be non-null. A key that matches no branch still commits the removals, leaving the
	 * container empty.
	 */
	private void setTabSelection(String index) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Removes and nulls every held fragment, so each branch below always builds a new instance
		// and the replace never reuses an old one.
		hideFragments(transaction);

		if (index.equals("FRAGMENT_POINT_SHOP_INDEX")) {
			if (pointShopIndexFragment == null) {
				pointShopIndexFragment = new BonusPointShopIndexFragment();
			}
			// This local bundle hides the field, so the index page gets only the header url and
			// point count, not the intent extras.
			Bundle bundle = new Bundle();
			bundle.putString("headerUrl", userUrl);
			bundle.putString("pointNum", userpoint);
			pointShopIndexFragment.setArguments(bundle);
			transaction.replace(R.id.point_shop, pointShopIndexFragment);
			transaction.show(pointShopIndexFragment);
			initActionbar("积分兑换");
		}

		if (index.equals("FRAGMENT_POINT_EXCHANGE_HISTORY")) {
			if (bonusPointExchangeHistoryFragment == null) {
				bonusPointExchangeHistoryFragment = new BonusPointExchangeHistoryFragment();
			}
			System.out
					.println("......."
							+ fragmentManager.getBackStackEntryCount());
			transaction.replace(R.id.point_shop,
					bonusPointExchangeHistoryFragment);
			transaction.show(bonusPointExchangeHistoryFragment);
			transaction.addToBackStack(null);
			initActionbar("兑换历史查询");
		}

		if (index.equals("FRAGMENT_POINT_BONUS_HISTORY")) {
			if (bonusPointHistoryFragment == null) {
				bonusPointHistoryFragment = new BonusPointHistoryFragment();
			}
			System.out
					.println("......."
							+ fragmentManager.getBackStackEntryCount());
			transaction.replace(R.id.point_shop, bonusPointHistoryFragment);
			transaction.show(bonusPointHistoryFragment);
			// When the caller put "userInfoFragment" under "KEY_COURSE_ID", this page is not
			// pushed, so back does not return to a shop page inside this activity.
			if (!"userInfoFragment".equals(bundle
					.getString("KEY_COURSE_ID")))
				transaction.addToBackStack(null);
			initActionbar("积分历史查询");
		}

		// 商品详情
		if (index.equals("FRAGMENT_POINT_EXCHANGE_DETAILS")) {
			if (bonusPointGoodsDetailsFragment == null) {
				bonusPointGoodsDetailsFragment = new BonusPointGoodsDetailsFragment();
			}
			// Passes the activity's own extras bundle as the arguments, so the page reads whatever
			// the caller or onNewIntent supplied.
			bonusPointGoodsDetailsFragment.setArguments(bundle);
			transaction.replace(R.id.point_shop, bonusPointGoodsDetailsFragment);
			transaction.show(bonusPointGoodsDetailsFragment);
			initActionbar("商品详情");
			transaction.addToBackStack(null);
		}

		// 虚拟商品兑换
		if (index.equals("FRAGMENT_POINT_EXCHANGE_VIRTUAL")) {
			if (bonusPointExchangeVirtualFragment == null) {
				bonusPointExchangeVirtualFragment = new BonusPointExchangeVirtualFragment();
			}
			// The count is read once and one pop is queued per entry, so the whole stack is
			// cleared before this page is shown without being pushed; back from here then finishes
			// the activity.
			int backStackCount = fragmentManager.getBackStackEntryCount();
			for (int i = 0; i < backStackCount; i++) {
				fragmentManager.popBackStack();
			}

			bonusPointExchangeVirtualFragment.setArguments(bundle);
			transaction.replace(R.id.point_shop,
					bonusPointExchangeVirtualFragment);
			transaction.show(bonusPointExchangeVirtualFragment);
			initActionbar("兑换详情");
		}

		// 实物商品兑换
		if (index.equals("FRAGMENT_POINT_EXCHANGE_ACTUAL")) {
			if (bonusPointExchangeActualFragment == null) {
				bonusPointExchangeActualFragment = new BonusPointExchangeActualFragment();
			}
			bonusPointExchangeActualFragment.setArguments(bundle);
			transaction.replace(R.id.point_shop,
					bonusPointExchangeActualFragment);
			transaction.show(bonusPointExchangeActualFragment);
			initActionbar("兑换详情");
			transaction.addToBackStack(null);
		}

		// 兑换成功
		if (index.equals("FRAGMENT_POINT_EXCHANGE_SUCCESS")) {
			if (bonusPointExchangeSuccessFragment == null) {
				bonusPointExchangeSuccessFragment = new BonusPointExchangeSuccessFragment();
			}
			int backStackCount = fragmentManager.getBackStackEntryCount();
			for (int i = 0; i < backStackCount; i++) {
				fragmentManager.popBackStack();
			}
			// Hands the id stored by updateBonusId to the success page under "BonusId"; it is null
			// if updateBonusId was never called.
			Bundle bundle = new Bundle();
			bundle.putString("BonusId", goodId);
			bonusPointExchangeSuccessFragment.setArguments(bundle);
			transaction.replace(R.id.point_shop,
					bonusPointExchangeSuccessFragment);
			transaction.show(bonusPointExchangeSuccessFragment);
			initActionbar("兑换完成");
			// Must come after initActionbar, which reassigns mTvBack and mTvBackImage; hiding them
			// before would act on the views it replaces.
			mTvBack.setVisibility(View.INVISIBLE);
			mTvBackImage.setVisibility(View.INVISIBLE);
		}

		transaction.commit();
	}

	private void hideFragments(FragmentTransaction transaction) {
		if (pointShopIndexFragment != null) {
			transaction.remove(pointShopIndexFragment);
			pointShopIndexFragment = null;
		}

		if (bonusPointExchangeHistoryFragment != null) {
			transaction.remove(bonusPointExchangeHistoryFragment);
			bonusPointExchangeHistoryFragment = null;
		}

		if (bonusPointHistoryFragment != null) {
			transaction.remove(bonusPointHistoryFragment);
			bonusPointHistoryFragment = null;
		}

		if (bonusPointGoodsDetailsFragment != null) {
			transaction.remove(bonusPointGoodsDetailsFragment);
			bonusPointGoodsDetailsFragment = null;
		}

		if (bonusPointExchangeVirtualFragment != null) {
			transaction.remove(bonusPointExchangeVirtualFragment);
			bonusPointExchangeVirtualFragment = null;
		}

		if (bonusPointExchangeActualFragment != null) {
			transaction.remove(bonusPointExchangeActualFragment);
			bonusPointExchangeActualFragment = null;
		}

		if (bonusPointExchangeSuccessFragment != null) {
			transaction.remove(bonusPointExchangeSuccessFragment);
			bonusPointExchangeSuccessFragment = null;
		}
	}

	@Override
	public void setSelectedFragment(BaseFragment selectedFragment) {
	}

	/**
	 * Wraps a page key as "KEY_FRAGMENT" so initData or onNewIntent opens that page.
	 */
	public static void startActivity(Context mContext, String value) {
		Bundle bundle = new Bundle();
		bundle.putString("KEY_FRAGMENT", value);
		BonusPointShopActivity.startActivity(mContext, bundle);
	}

	public static void startActivity(Context mContext, Bundle bundle) {
		Intent intent = new Intent(mContext, BonusPointShopActivity.class);
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		System.out.println("BonusActivity onNewIntent.......");
		// The new extras must carry "KEY_FRAGMENT"; a missing key leaves mainFlag null and
		// setTabSelection throws.
		bundle = intent.getExtras();
		mainFlag = bundle.getString("KEY_FRAGMENT");

		setTabSelection(mainFlag);
	}

	@Override
	public void updateDetailsFlag(String fragment) {
		mainFlag = fragment;
		setTabSelection(mainFlag);
	}

	@Override
	public void updateBonusId(String id) {
		goodId = id;
	}

	@Override
	public void onBackPressed() {
		System.out.println("Bonus Activity onBackPressed.......");
		System.out.println("fragmentManager.getBackStackEntryCount(): "
				+ fragmentManager.getBackStackEntryCount());
		// A fragment set as back handler may consume the press; otherwise an empty stack finishes
		// the activity and a non-empty one is popped.
		if (mBackHandedFragment == null || !mBackHandedFragment.onBackPressed()) {
			if (fragmentManager.getBackStackEntryCount() == 0) {
				super.onBackPressed();
			} else {
				fragmentManager.popBackStack();
				// popBackStack only queues the pop, so the count still shows the depth before
				// popping. For example, history opened from the index gives 1, and going back
				// restores the "积分兑换" title.
				if (fragmentManager.getBackStackEntryCount() == 1) {
					initActionbar("积分兑换");
				}
			}
		}

	}

	@Override
	public void onClick(View v) {
		// Both the back text, when not on the index page, and the arrow image route here, so they
		// behave like the system back key.
		if (v == mTvBack || v == mTvBackImage) {
			onBackPressed();
		}
	}
}

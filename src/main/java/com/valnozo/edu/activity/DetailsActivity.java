/*
 * Hosts one details screen, chosen by the KEY_FRAGMENT extra, on top of FragmentHostActivity's
 * page switching. newFragment maps each flag to a page and its title, and any unknown flag falls
 * to the personal blog list. openTeacherDetails and updateDetailsFlag switch pages inside the same
 * activity. The share icon in the action bar shows only while the class details flag is current,
 * and it forwards to that page. A scanned sign-in code arriving through onActivityResult goes to
 * whichever listener a page registered.
 */
package com.valnozo.edu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.actionbarsherlock.view.Menu;
import com.valnozo.Constants;
import com.valnozo.edu.R;
import com.valnozo.edu.fragment.BaseFragment;
import com.valnozo.edu.fragment.BlogNewsListFragment;
import com.valnozo.edu.fragment.BlogSingleListFragment;
import com.valnozo.edu.fragment.CenterMyCouponsFragment;
import com.valnozo.edu.fragment.ClassDetailsFragment;
import com.valnozo.edu.fragment.MainClassFragment3;
import com.valnozo.edu.fragment.QusetionMineFragment;
import com.valnozo.edu.fragment.TeacherDetailsFragment;
import com.valnozo.edu.fragment.VideoUpdateVIPFragment;
import com.valnozo.edu.interfaces.AppListener;
import com.valnozo.edu.interfaces.IAttentionAllListener;
import com.valnozo.edu.interfaces.ISendSignCodeListener;

/**
 * 详情页：按KEY_FRAGMENT在R.id.content中显示课程详情、讲师、个人动态、新消息、课程列表、会员升级、
 * 选择优惠券或课程问答。启动的extras即页面参数。课程详情页的动作栏有分享按钮。
 */
public class DetailsActivity extends FragmentHostActivity implements AppListener.IBackPressListener,
		AppListener.ITeacherListener, AppListener.IReplaceFragmentListener,
		IAttentionAllListener.IShowAttentionListener {
	private ImageView mIvShare;
	private boolean isAttention = false;
	private IAttentionAllListener.ISetAttentionListener setAttentionListener;
	private ISendSignCodeListener sendSignCodeListener;

	@Override
	protected void showFragment(FragmentTransaction transaction, BaseFragment fragment) {
		// mIvShare stays null until the options menu is built, so before then the menu code sets
		// the icon itself.
		super.showFragment(transaction, fragment);
		if (mIvShare != null) {
			mIvShare.setVisibility("FRAGMENT_CLASS_DETAILS".equals(detailsFlag) ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	protected BaseFragment newFragment() {
		// Each case stores its title before returning, because showFragment reads
		// titles.get(detailsFlag) right after the page is created.
		switch (detailsFlag) {
		case "FRAGMENT_CLASS_DETAILS":
			titles.put(detailsFlag, "课程详情");
			return new ClassDetailsFragment();
		case "FRAGMENT_TEACHER_DETAILS":
			titles.put(detailsFlag, "讲师详情");
			return new TeacherDetailsFragment();
		case "FRAGMENT_BLOG_NEWS_LIST":
			titles.put(detailsFlag, "新消息");
			return new BlogNewsListFragment();
		case "FRAGMENT_MAIN_CLASS_OFFONLIN":
			titles.put(detailsFlag, "课程列表");
			return new MainClassFragment3();
		case "FRAGMENT_CLASS_UPDATE_VIP":
			titles.put(detailsFlag, "会员升级");
			return new VideoUpdateVIPFragment();
		case "FRAGMENT_CENTER_COUPONS":
			titles.put(detailsFlag, getResources().getString(R.string.using_coupons));
			return new CenterMyCouponsFragment();
		case "FRAGMENT_QUESTION_MINE":
			titles.put(detailsFlag, "课程问答");
			return new QusetionMineFragment();
		default:
			// FRAGMENT_BLOG_SINGLE_LIST、FRAGMENT_BLOG_SINGLE_LIST_EVALUE
			titles.put(detailsFlag, "个人动态");
			return new BlogSingleListFragment();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		// 课程详情页右上角分享
		mIvShare = (ImageView) mActionBar.getCustomView().findViewById(R.id.nav_right_func_image);
		mIvShare.setImageResource(R.drawable.ic_share);
		mIvShare.setOnClickListener(this);
		// The first page may already be showing by now, so visibility is set here as well as in
		// showFragment.
		mIvShare.setVisibility("FRAGMENT_CLASS_DETAILS".equals(detailsFlag) ? View.VISIBLE : View.GONE);
		return result;
	}

	@Override
	public void onClick(View v) {
		// The icon is visible only on the class details flag, so that page exists when it is
		// clicked. Other clicks (back and left arrow) fall to the base, which treats them as back.
		if (v == mIvShare) {
			((ClassDetailsFragment) fragments.get("FRAGMENT_CLASS_DETAILS")).showShare();
		} else {
			super.onClick(v);
		}
	}

	/**
	 * 扫码签到：结果（scan_result）交给课程详情
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// All conditions must hold. Another request code, a cancelled scan, a missing listener or
		// an empty scan_result is dropped silently.
		if (requestCode == Constants.SCANNIN_GREQUEST_CODE && resultCode == RESULT_OK && data != null && sendSignCodeListener != null
				&& !TextUtils.isEmpty(data.getStringExtra("scan_result"))) {
			sendSignCodeListener.sendSignCSId(data.getStringExtra("scan_result"));
		}
	}

	@Override
	public void openTeacherDetails(String teacherId) {
		Bundle args = new Bundle();
		args.putString("KEY_TEACHER_ID", teacherId);
		// The flag is set before setFragmentSelection because newFragment reads it. A second call
		// replaces the earlier teacher page rather than stacking a new one.
		detailsFlag = "FRAGMENT_TEACHER_DETAILS";
		setFragmentSelection(args);
	}

	@Override
	public void updateDetailsFlag(String flag) {
		detailsFlag = flag;
		// Only shows a page already created for flag; it does not build one.
		showFragment(fragmentManager.beginTransaction(), fragments.get(flag));
	}

	@Override
	public void setAttentionView(boolean isAttention) {
		this.isAttention = isAttention;
	}

	public void setSetAttentionListener(IAttentionAllListener.ISetAttentionListener setAttentionListener) {
		this.setAttentionListener = setAttentionListener;
	}

	public void setSendSignCodeListener(ISendSignCodeListener sendSignCodeListener) {
		this.sendSignCodeListener = sendSignCodeListener;
	}

	public static void startActivity(Context mContext, String value) {
		Bundle bundle = new Bundle();
		bundle.putString("KEY_FRAGMENT", value);
		// An empty order id travels alongside the page flag.
		bundle.putSerializable("KEY_ORDER_ID", "");
		startActivity(mContext, bundle);
	}

	public static void startActivity(Context mContext, Bundle bundle) {
		// The bundle becomes the extras that FragmentHostActivity reads back as the flag and page
		// arguments.
		Intent intent = new Intent(mContext, DetailsActivity.class);
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}
}

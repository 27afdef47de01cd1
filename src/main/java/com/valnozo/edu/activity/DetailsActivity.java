package com.valnozo.edu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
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

import java.util.HashMap;

/**
 * 详情页：按KEY_FRAGMENT在R.id.content中显示课程详情、讲师、个人动态、新消息、课程列表、会员升级、
 * 选择优惠券或课程问答。启动的extras即页面参数。课程详情页的动作栏有分享按钮。
 */
public class DetailsActivity extends BaseEActivity implements View.OnClickListener,
		AppListener.IBackPressListener, AppListener.ITeacherListener, AppListener.IReplaceFragmentListener,
		IAttentionAllListener.IShowAttentionListener {
	private Bundle bundle;
	private String detailsFlag;
	private BaseFragment mBackHandedFragment;
	private TextView mTvTitle;
	private ImageView mIvShare;
	// 已创建的页面及其标题，按标识保存
	private HashMap<String, BaseFragment> fragments = new HashMap<String, BaseFragment>();
	private HashMap<String, String> titles = new HashMap<String, String>();
	private boolean isAttention = false;
	private IAttentionAllListener.ISetAttentionListener setAttentionListener;
	private ISendSignCodeListener sendSignCodeListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_center_details);
		bundle = getIntent().getExtras();
		detailsFlag = bundle.getString("KEY_FRAGMENT");
		setFragmentSelection(bundle);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent.getExtras() != null) {
			bundle = intent.getExtras();
			detailsFlag = bundle.getString("KEY_FRAGMENT");
			setFragmentSelection(bundle);
		}
	}

	/**
	 * 按args新建detailsFlag对应的页面（替换同标识的旧页面）并显示
	 */
	private void setFragmentSelection(Bundle args) {
		BaseFragment fragment = newFragment();
		fragment.setArguments(args);
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (fragments.containsKey(detailsFlag)) {
			transaction.remove(fragments.get(detailsFlag));
		}
		fragments.put(detailsFlag, fragment);
		transaction.add(R.id.content, fragment);
		showFragment(transaction, fragment);
	}

	private void showFragment(FragmentTransaction transaction, BaseFragment fragment) {
		for (BaseFragment f : fragments.values()) {
			if (f != fragment) {
				transaction.hide(f);
			}
		}
		transaction.show(fragment).commit();
		if (mTvTitle != null) {
			mTvTitle.setText(titles.get(detailsFlag));
			mIvShare.setVisibility("FRAGMENT_CLASS_DETAILS".equals(detailsFlag) ? View.VISIBLE : View.GONE);
		}
	}

	private BaseFragment newFragment() {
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
		// 课程详情页右上角分享
		mIvShare = (ImageView) mActionBar.getCustomView().findViewById(R.id.nav_right_func_image);
		mIvShare.setImageResource(R.drawable.ic_share);
		mIvShare.setOnClickListener(this);
		mIvShare.setVisibility("FRAGMENT_CLASS_DETAILS".equals(detailsFlag) ? View.VISIBLE : View.GONE);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onClick(View v) {
		if (v == mIvShare) {
			((ClassDetailsFragment) fragments.get("FRAGMENT_CLASS_DETAILS")).showShare();
		} else {
			onBackPressed();
		}
	}

	/**
	 * 正在显示的页面先处理返回（讲师页回到课程详情），否则关闭
	 */
	@Override
	public void onBackPressed() {
		if (mBackHandedFragment == null || !mBackHandedFragment.isAdded() || mBackHandedFragment.isHidden()
				|| !mBackHandedFragment.onBackPressed()) {
			super.onBackPressed();
		}
	}

	/**
	 * 扫码签到：结果（scan_result）交给课程详情
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 111 && resultCode == RESULT_OK && data != null && sendSignCodeListener != null
				&& !TextUtils.isEmpty(data.getStringExtra("scan_result"))) {
			sendSignCodeListener.sendSignCSId(data.getStringExtra("scan_result"));
		}
	}

	@Override
	public void setSelectedFragment(BaseFragment selectedFragment) {
		this.mBackHandedFragment = selectedFragment;
	}

	@Override
	public void openTeacherDetails(String teacherId) {
		Bundle args = new Bundle();
		args.putString("KEY_TEACHER_ID", teacherId);
		detailsFlag = "FRAGMENT_TEACHER_DETAILS";
		setFragmentSelection(args);
	}

	@Override
	public void updateDetailsFlag(String flag) {
		detailsFlag = flag;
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
		bundle.putSerializable("KEY_ORDER_ID", "");
		startActivity(mContext, bundle);
	}

	public static void startActivity(Context mContext, Bundle bundle) {
		Intent intent = new Intent(mContext, DetailsActivity.class);
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}
}

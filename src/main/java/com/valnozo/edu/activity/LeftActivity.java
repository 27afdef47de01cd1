/*
 * Hosts either the class-type or the blog-type list, chosen by the KEY_FRAGMENT extra it was
 * started with, and sets up a matching custom action bar. A selection in the blog list opens
 * MainActivity on the blog screen with the chosen type. A selection in the class list is only
 * stored, and it travels with a later search into SearchResultActivity. The back controls end in
 * onBackPressed, which pops the fragment back stack or falls through to the default behavior.
 */
package com.valnozo.edu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.valnozo.edu.R;
import com.valnozo.edu.fragment.BaseFragment;
import com.valnozo.edu.fragment.BlogTypeFragment;
import com.valnozo.edu.fragment.ClassTypeFragment;
import com.valnozo.edu.interfaces.AppListener;

public class LeftActivity extends BaseEActivity implements AppListener.IBackPressListener,
		AppListener.ISendClassTypeIdListener, View.OnClickListener, AppListener.ISendBlogTypeIdListener, SearchView.OnQueryTextListener {

	private BaseFragment mBackHandedFragment;
	private ClassTypeFragment mClassTypeFragment;
	private BlogTypeFragment mBlogTypeFragment;
	private Bundle bundle;
	/**
	 * Read from the extras in initData; onCreateOptionsMenu calls equals on it, so the activity
	 * expects to be launched with KEY_FRAGMENT set.
	 */
	private String detailsFlag;
	private MenuItem mMenuItem;
	private TextView mTvConfirm, mTvBack;
	private ImageView mTvBackImage;
	/**
	 * Last class type reported through sendClassTypeId; it is null until then and is sent as
	 * KEY_CLASS_ID with a button search.
	 */
	private String typeId;
	private String typeName;
	private ImageButton search;
	private EditText et_search;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_left);
		bundle = getIntent().getExtras();
		removeRestoredFragments(savedInstanceState, R.id.content);
		initData();
	}

	private void initData() {
		if (bundle != null) {
			detailsFlag = bundle.getString("KEY_FRAGMENT");
			setFragmentSelection();
		}
	}

	private void initClassTypeActionBar() {
		mActionBar.setDisplayHomeAsUpEnabled(false);// 是否显示应用程序图标，默认false
		mActionBar.setDisplayShowTitleEnabled(false);// 是否显示标题栏，默认true
		mActionBar.setDisplayShowHomeEnabled(false);// 是否显示标题栏的应用程序图标，默认true
		mActionBar.setDisplayShowCustomEnabled(true);// 是否显示自定义动作栏
		mActionBar.setCustomView(R.layout.view_class_type);
		// The search button and field are looked up on the activity right after the class-type
		// custom view is set, and the button routes to onClick.
		search = (ImageButton) findViewById(R.id.imgbtn_actionbar_search);
		search.setEnabled(true);
		search.setOnClickListener(this);
		et_search = (EditText) findViewById(R.id.et_actionbar_search);
		mTvBack = (TextView) mActionBar.getCustomView().findViewById(
				R.id.nav_back);
		mTvBack.setEnabled(true);
		mTvBack.setOnClickListener(this);
		mTvBackImage = (ImageView) mActionBar.getCustomView().findViewById(
				R.id.nav_left_arrrow);
		mTvBackImage.setEnabled(true);
		mTvBackImage.setOnClickListener(this);
	}



	/**
	 * The blog-type bar carries only the back text and arrow, with no search controls.
	 */
	private void initBlogTypeActionBar() {
		mActionBar.setDisplayHomeAsUpEnabled(false);// 是否显示应用程序图标，默认false
		mActionBar.setDisplayShowTitleEnabled(false);// 是否显示标题栏，默认true
		mActionBar.setDisplayShowHomeEnabled(false);// 是否显示标题栏的应用程序图标，默认true
		mActionBar.setDisplayShowCustomEnabled(true);// 是否显示自定义动作栏
		mActionBar.setCustomView(R.layout.view_general_details);

		mTvBack = (TextView) mActionBar.getCustomView().findViewById(
				R.id.nav_back);
		mTvBack.setEnabled(true);
		mTvBack.setOnClickListener(this);
		mTvBackImage = (ImageView) mActionBar.getCustomView().findViewById(
				R.id.nav_left_arrrow);
		mTvBackImage.setEnabled(true);
		mTvBackImage.setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Neither branch runs for other flags, which leaves the action bar unchanged.
		if (detailsFlag.equals("FRAGMENT_CLASS_TYPE")) {
			initClassTypeActionBar();
		} else if (detailsFlag.equals("FRAGMENT_BLOG_TYPE")) {
			initBlogTypeActionBar();
		}
		return true;
	}

	/**
	 * 跳转
	 * 
	 * @param mContext
	 * @param value
	 */
	public static void startActivity(Context mContext, String value) {
		// Wraps the fragment flag under KEY_FRAGMENT, the key that initData reads back.
		Bundle bundle = new Bundle();
		bundle.putString("KEY_FRAGMENT", value);
		startActivity(mContext, bundle);
	}

	/**
	 * 跳转
	 * 
	 * @param mContext
	 * @param bundle
	 */
	public static void startActivity(Context mContext, Bundle bundle) {
		Intent intent = new Intent(mContext, LeftActivity.class);
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}

	/**
	 * Builds a new fragment on each call; hideFragments first removes any previous instance, so
	 * the container holds one list.
	 */
	private void setFragmentSelection() {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		if (detailsFlag.equals("FRAGMENT_CLASS_TYPE")) {
			mClassTypeFragment = new ClassTypeFragment();
			transaction.add(R.id.content, mClassTypeFragment);
			transaction.show(mClassTypeFragment);
		} else if (detailsFlag.equals("FRAGMENT_BLOG_TYPE")) {
			mBlogTypeFragment = new BlogTypeFragment();
			transaction.add(R.id.content, mBlogTypeFragment);
			transaction.show(mBlogTypeFragment);
		}

		transaction.commit();
	}

	private void hideFragments(FragmentTransaction transaction) {
		if (null != mClassTypeFragment) {
			transaction.remove(mClassTypeFragment);
		}
		if (null != mBlogTypeFragment) {
			transaction.remove(mBlogTypeFragment);
		}
	}

	@Override
	public void setSelectedFragment(BaseFragment selectedFragment) {
	}

	@Override
	public void sendTypeId(String typeName, String typeId) {
		// Opens MainActivity on FRAGMENT_MAIN_BLOG with the chosen type's id and name; no finish
		// call follows, so this activity stays beneath it.
		Bundle bundle = new Bundle();
		bundle.putString("KEY_FRAGMENT", "FRAGMENT_MAIN_BLOG");
		bundle.putString("KEY_CLASS_ID", typeId);
		bundle.putString("KEY_TYPE_NAME", typeName);
		MainActivity.startActivity(mContext, bundle);
	}

	@Override
	public void sendClassTypeId(String typeName, String typeId) {
		this.typeId = typeId;
		this.typeName = typeName;
	}

	public void onBackPressed() {
		// mBackHandedFragment gets first refusal when it is set; otherwise a non-empty back stack
		// is popped, and an empty one falls through to the default back behavior.
		if (mBackHandedFragment == null
				|| !mBackHandedFragment.onBackPressed()) {
			if (fragmentManager.getBackStackEntryCount() == 0) {
				super.onBackPressed();
			} else {
				fragmentManager.popBackStack();
			}
		}
	}

	@Override
	public void onClick(View v) {

		if (v == mTvConfirm) {
			Bundle bundle = new Bundle();
			bundle.putString("KEY_FRAGMENT", "FRAGMENT_CLASS_SEARCH");
			bundle.putString("KEY_CLASS_ID", typeId);
			bundle.putString("KEY_TYPE_NAME", typeName);
			SearchResultActivity.startActivity(mContext, bundle);
		} else if (v == mTvBack || v == mTvBackImage) {
			onBackPressed();
		} else if(v == search){
			Bundle bundle = new Bundle();
			bundle.putString("KEY_FRAGMENT", "FRAGMENT_CLASS_SEARCH");
			bundle.putString("KEY_CLASS_ID", typeId);
			bundle.putString("KEY_TYPE_NAME", typeName);
			// Overwrites the typeName put just above, so the search carries the typed text under
			// KEY_TYPE_NAME; for example, a stored type "Math" with "algebra" typed sends
			// "algebra".
			bundle.putString("KEY_TYPE_NAME", et_search.getText().toString());
			SearchResultActivity.startActivity(mContext, bundle);
		}
	}

	@Override
	public boolean onQueryTextSubmit(String queryText) {
		// Null or empty queries start nothing. A submitted query searches with an empty class id,
		// unlike the button path, which sends typeId; returning true marks the submit as handled.
		if(!TextUtils.isEmpty(queryText)){
			Bundle bundle = new Bundle();
			bundle.putString("KEY_FRAGMENT", "FRAGMENT_CLASS_SEARCH");
			bundle.putString("KEY_CLASS_ID", "");
			bundle.putString("KEY_TYPE_NAME", queryText);
			SearchResultActivity.startActivity(mContext, bundle);
		}
		return true;
	}

	@Override
	public boolean onQueryTextChange(String queryText) {
		return true;
	}

}

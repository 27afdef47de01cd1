/*
 * Hosts one of two fragments in R.id.content, chosen by the KEY_FRAGMENT extra, and rebuilds the
 * video list fragment each time the action-bar search runs. onCreate reads the extras into bundle,
 * detailsFlag and classId, then calls setFragmentSelect, which hides any existing fragment and
 * shows or replaces the chosen one in a single transaction. The same bundle object serves as the
 * launch extras and as the arguments of each fragment, so search keys written into it reach the
 * newly built list fragment. onCreateOptionsMenu installs the custom search bar only in the class
 * mode. The search button and the keyboard search action both switch detailsFlag to the list mode
 * before calling setFragmentSelect.
 */
package com.valnozo.edu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.valnozo.edu.R;
import com.valnozo.edu.fragment.BaseFragment;
import com.valnozo.edu.fragment.ClassOnlineFragment;
import com.valnozo.edu.fragment.ClassVideoListFragment;
import com.valnozo.edu.interfaces.AppListener;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 课程列表
 *
 */
public class NewClassOnlineActivity extends BaseEActivity implements
		View.OnClickListener, AppListener.IBackPressListener, TextWatcher {
	/**
	 * Fragment last reported through setSelectedFragment; onBackPressed asks it first whether it
	 * consumed the back press.
	 */
	private BaseFragment mBackHandedFragment;

	private String classId;

	private ClassOnlineFragment mClassOnlineFragment;
	private ClassVideoListFragment mClassVideoListFragment;

	private ImageView mTvShareImage, mTvBackImage;
	private MenuItem mMenuItem;

	private String actionBarTitle;

	private String detailsFlag;
	private TextView tvTitle;
	private TextView tvLogin;
	private SimpleDraweeView sdvUserIcon;

	protected View view;
	private ImageView mIvMap;

	private boolean isAttention = false;

	private EditText et_search;

	private ImageButton search;

	private ImageView mIvShoppingCard;

	private ImageView mIvClassType;
	private String typeId = "";
	private String typeName = "";
	/**
	 * Search text taken from et_search when a search runs; it is reset to "" once the search bar
	 * is built.
	 */
	private String keyWord = "";

	private Bundle bundle;
	private TextView mTvTitle;
	private TextView mTvBack;
	private TextView mTvSend;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_center_details);
		Log.i("edu", "视频课程");
		// The extras Bundle is kept and later reused as fragment arguments, so each search adds
		// keys to this same object.
		bundle = getIntent().getExtras();
		// Must be non-null, because setFragmentSelect and onCreateOptionsMenu call equals on it; a
		// value matching neither mode adds no fragment.
		detailsFlag = bundle.getString("KEY_FRAGMENT");
		classId = bundle.getString("KEY_COURSE_ID");
		removeRestoredFragments(savedInstanceState, R.id.content);
		setFragmentSelect();
	}

	@Override
	public void setSelectedFragment(BaseFragment selectedFragment) {
		this.mBackHandedFragment = selectedFragment;
	}

	private void setFragmentSelect() {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Hiding first means only the fragment shown below stays visible when both have been
		// created.
		hideFragments(transaction);
		if (detailsFlag.equals("FRAGMENT_CLASS_CLASS_OFFLINE")) {
			// The class fragment is created and added only once; later calls just show it again.
			if (mClassOnlineFragment == null) {
				mClassOnlineFragment = new ClassOnlineFragment();
				transaction.add(R.id.content, mClassOnlineFragment);
			}
			if (null != bundle) {
				// Passes the launch extras, including KEY_COURSE_ID, to the class fragment as its
				// arguments.
				mClassOnlineFragment.setArguments(bundle);
			}
			transaction.show(mClassOnlineFragment);
			mActionBar.setTitle(R.string.blog_single_list);

		} else if (detailsFlag.equals("FRAGMENT_CLASS_VIDEO_LIST")) {
			// A new list fragment is added on every call, such as each search, and the previous
			// one is removed, so only the newest one stays attached.
			if (mClassVideoListFragment != null) {
				transaction.remove(mClassVideoListFragment);
			}
			mClassVideoListFragment = new ClassVideoListFragment();
			transaction.add(R.id.content, mClassVideoListFragment);
			if (bundle == null) {
				bundle = new Bundle();
			}
			// Written into the shared bundle, so the marker also stays in place for every later
			// list fragment.
			bundle.putString("PRE_PAGE", "VIDIO_TYPE_LIST");
			mClassVideoListFragment.setArguments(bundle);

			transaction.show(mClassVideoListFragment);
		}

		// commit is asynchronous, so the added fragments attach on a later turn of the main loop,
		// not during this call.
		transaction.commit();
	}

	/**
	 * 将所有的fragment都置为hide状态
	 * 
	 * @param transaction
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (null != mClassOnlineFragment) {
			transaction.hide(mClassOnlineFragment);
		}
		if (null != mClassVideoListFragment) {
			transaction.hide(mClassVideoListFragment);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The selected fragment gets the first chance to handle back; if it returns false, a
		// back-stack entry is popped, or the default back handling runs when the stack is empty.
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
	public boolean onCreateOptionsMenu(Menu menu) {
		// Only the class mode installs the custom search bar; the list mode keeps the default
		// action bar.
		if (detailsFlag.equals("FRAGMENT_CLASS_CLASS_OFFLINE")) {

			actionBarTitle = "课程详细";

			initClassActionbar();
		} else if (detailsFlag.equals("FRAGMENT_CLASS_VIDEO_LIST")) {

		}
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Launches with only KEY_FRAGMENT set, so classId is null in the new activity.
	 */
	public static void startActivity(Context mContext, String value) {
		Bundle bundle = new Bundle();
		bundle.putString("KEY_FRAGMENT", value);
		startActivity(mContext, bundle);
	}

	/**
	 * The bundle's keys become the intent extras read in onCreate, so the bundle must carry
	 * KEY_FRAGMENT.
	 */
	public static void startActivity(Context mContext, Bundle bundle) {
		Intent intent = new Intent(mContext, NewClassOnlineActivity.class);
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}

	/**
	 * 初始化头部栏
	 */
	private void initClassActionbar() {

		mActionBar.setDisplayHomeAsUpEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		mActionBar.setCustomView(R.layout.view_main_class_type_video);
		mTvBackImage = (ImageView) mActionBar.getCustomView().findViewById(
				R.id.nav_left_arrrow);
		mTvBackImage.setEnabled(true);
		mTvBackImage.setOnClickListener(this);

		search = (ImageButton) findViewById(R.id.imgbtn_actionbar_search);
		search.setEnabled(true);
		search.setOnClickListener(this);

		et_search = (EditText) findViewById(R.id.et_actionbar_search);
		// The focus listener keeps the hint in the view tag while the field has focus.
		et_search.setOnFocusChangeListener(onFocusAutoClearHintListener);
		et_search.setText(keyWord);
		et_search.addTextChangedListener(this);
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Fires on the keyboard search action or on an Enter key event. It returns true
				// even when the text is empty, so the action is consumed but no fragment is built;
				// typing "java" and searching puts keyword "java" and KEY_CLASS_ID "all" into
				// bundle and creates a new list fragment.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					keyWord = et_search.getText().toString();
					Log.i("keyWord", "keyWord=" + keyWord);
					detailsFlag = "FRAGMENT_CLASS_VIDEO_LIST";
					if (!TextUtils.isEmpty(keyWord)) {
						bundle.putSerializable("KEY_CLASS_ID", "all");
						bundle.putSerializable("keyword", keyWord);
						setFragmentSelect();
					}
					return true;
				}
				return false;
			}
		});
		// Cleared after the field has been filled, so the next bar setup starts with empty text.
		keyWord = "";
	}

	@Override
	public void onClick(View v) {
		if (v == search) {
			// A click with empty text does nothing; otherwise it takes the same path as the
			// keyboard search.
			keyWord = et_search.getText().toString();
			if (!TextUtils.isEmpty(keyWord)) {

				Log.i("keyWord", "keyWord=" + keyWord);
				detailsFlag = "FRAGMENT_CLASS_VIDEO_LIST";
				System.out.println("keyWord" + keyWord);
				System.out.println("search" + et_search.getText());
				System.out.println("keyWord" + keyWord.length());

				if (keyWord != null || keyWord.length() != 0) {
					bundle.putSerializable("KEY_CLASS_ID", "all");
					bundle.putSerializable("keyword", keyWord);
					setFragmentSelect();
				}
			}

		} else if (v == mTvBackImage) {
			// The back arrow goes through the same fragment-first back logic as the hardware key.
			onBackPressed();
		}

	}

	/**
	 * EditText获取焦点时清空提示文字，失去焦点时恢复
	 * */
	private static View.OnFocusChangeListener onFocusAutoClearHintListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			EditText textView = (EditText) v;
			if (hasFocus) {
				String hint = textView.getHint().toString();
				textView.setTag(hint);
				textView.setHint("");
			} else {
				String hint = textView.getTag().toString();
				textView.setHint(hint);
			}
		}
	};

	/**
	 * The TextWatcher callbacks do nothing; searches run only on an explicit action.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}

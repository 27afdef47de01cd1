/*
 * Hosts course screens in one container and switches among a map fragment, a video list and a
 * coupon fragment by the KEY_FRAGMENT string held in mainFlag. Launch extras are copied into
 * fields by initData, and a new intent replaces mainFlag through onNewIntent; both paths end in
 * setTabSelection. For the video list, a custom action bar with a search box writes the keyword
 * back into the fields and reruns setTabSelection, which rebuilds the list fragment from them.
 * Back presses go first to the fragment registered through setSelectedFragment. Pause and resume
 * are reported to Baidu StatService.
 */
package com.valnozo.edu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.baidu.mobstat.StatService;
import com.valnozo.edu.R;
import com.valnozo.edu.fragment.BaseFragment;
import com.valnozo.edu.fragment.ClassVideoListFragment;
import com.valnozo.edu.fragment.MapClassFragment;
import com.valnozo.edu.fragment.VideoBuyUseCouponFragment;
import com.valnozo.edu.interfaces.AppListener;
import com.facebook.drawee.view.SimpleDraweeView;

public class ClassListActivity extends BaseEActivity implements View.OnClickListener, AppListener.IBackPressListener, TextWatcher {
	// 全部课程列表
	private ClassVideoListFragment mClassVideoListFragment;
	private VideoBuyUseCouponFragment mVideoBuyUseCouponFragment;
	private MapClassFragment myClassFragment;

	// search框
	private EditText et_search;
	private ImageButton search;
	private SimpleDraweeView sdvUserIcon;
	private TextView tvTitle;
	private TextView tvLogin;
	private ImageView mTvBackImage;
	private BaseFragment mBackHandedFragment;
	private ImageView mIvMap;
	private ImageView mIvClassType;
	/**
	 * Starts as the map flag; initData replaces it with the KEY_FRAGMENT extra whenever launch
	 * extras exist.
	 */
	private String mainFlag = "FRAGMENT_MAP_CLASS";
	/**
	 * Holds the original launch extras and is given to the map fragment. The field bundle, by
	 * contrast, is replaced on each onNewIntent and given to the coupon fragment.
	 */
	private Bundle mBundle = null;
	/* 菜单子项对应的course_id */
	private String typeId = "";
	private String typeName = "";
	private String keyWord="";
	private String secondId ="";
	private String isAllCategory;// 全部课程
	private Bundle bundle;
	private String position;
	private String comFrom;

	/**
	 * Shared by every search box. On focus it saves the hint into the view's tag and clears it; on
	 * focus loss it restores the hint from that tag, so focus must be gained before it is lost.
	 */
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

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_class_list);
		mBundle = getIntent().getExtras();
		bundle = getIntent().getExtras();
		removeRestoredFragments(savedInstanceState, R.id.content);
		initView();
	}

	private void initView() {
		initData();
	}

	public void initData() {
		if (mBundle != null) {
			// The type name arrives under the KEY_ORDER_ID key.
			mainFlag = mBundle.getString("KEY_FRAGMENT");
			typeId = mBundle.getString("KEY_COURSE_ID");
			typeName = mBundle.getString("KEY_ORDER_ID");

			secondId = mBundle.getString("secondId");
			
			isAllCategory = mBundle.getString("isAllCategory");
			position = mBundle.getString("position");
			keyWord = mBundle.getString("keyWord");
			comFrom = mBundle.getString("comFrom"); 
			// A fragment is selected here only when extras exist; without them the container stays
			// empty.
			setTabSelection();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		bundle = intent.getExtras();
		// bundle is overwritten even when the new intent has no extras; in that case the current
		// fragment stays.
		if ( intent.getExtras() == null) {
			return;
		}
		// Only KEY_FRAGMENT is taken from the new intent; typeId, keyWord and the other fields
		// keep their earlier values.
		mainFlag = intent.getExtras().getString("KEY_FRAGMENT");
		setTabSelection();
	}

	@SuppressWarnings("deprecation")
	private void setTabSelection() {
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// The map and list fragments are only hidden, but the coupon fragment is removed and
		// nulled, so it is built afresh each time it is selected.
		hideFragments(fragmentTransaction);

		if (mainFlag.equals("FRAGMENT_MAP_CLASS")) {
			// The map fragment is built once with the launch extras and simply shown again on
			// later selections.
			if (myClassFragment == null) {
				myClassFragment = new MapClassFragment();
				myClassFragment.setArguments(mBundle);
				fragmentTransaction.add(R.id.content, myClassFragment);
			}
			fragmentTransaction.show(myClassFragment);
		} 
		//点击分类放回的的列表
		else if (mainFlag.equals("FRAGMENT_CLASS_VIDEO_LIST")) {
			// A new list fragment is created on every selection, so each search gets arguments
			// built from the current fields. The previous one is removed.
			if (mClassVideoListFragment != null) {
				fragmentTransaction.remove(mClassVideoListFragment);
			}
			mClassVideoListFragment = new ClassVideoListFragment();
			fragmentTransaction.add(R.id.content, mClassVideoListFragment);
			// Example: after an editor search for "math", these arguments carry keyword "math",
			// KEY_CLASS_ID "all" and isAllCategory "0", with PRE_PAGE fixed to VIDIO_TYPE_LIST.
			Bundle bundle = new Bundle();
			bundle.putString("PRE_PAGE", "VIDIO_TYPE_LIST");
			bundle.putString("KEY_CLASS_ID", typeId);
			bundle.putString("KEY_TYPE_NAME", typeName);
			bundle.putString("secondId", secondId);
			bundle.putString("keyword", keyWord);
			bundle.putSerializable("isAllCategory", isAllCategory);
			bundle.putSerializable("position", position);
			bundle.putSerializable("comFrom", comFrom);
			mClassVideoListFragment.setArguments(bundle);
			fragmentTransaction.show(mClassVideoListFragment);
			// The custom bar is rebuilt on every list selection, and the current keyWord is
			// written back into the search box.
			initClassActionbar();
		}
		else if (mainFlag.equals("FRAGMENT_USE_COUPON")) {
			// hideFragments has just nulled this field, so this branch runs on every selection.
			// replace removes the other fragments already added to the container.
			if (mVideoBuyUseCouponFragment == null) {
				mVideoBuyUseCouponFragment = new VideoBuyUseCouponFragment();
				fragmentTransaction.replace(R.id.content, mVideoBuyUseCouponFragment);
				fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			}
			
			// The coupon fragment receives the extras of the latest intent rather than the launch
			// extras.
			mVideoBuyUseCouponFragment.setArguments(bundle);
			fragmentTransaction.show(mVideoBuyUseCouponFragment);
			mActionBar.setTitle(R.string.shopping_card);
		}
		fragmentTransaction.commit();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The search bar exists only for the list flag.
		if (mainFlag.equals("FRAGMENT_CLASS_VIDEO_LIST")) {
			initClassActionbar();
		}
		return super.onCreateOptionsMenu(menu);
	}

	private void hideFragments(FragmentTransaction fragmentTransaction) {
		if (myClassFragment != null) {
			fragmentTransaction.hide(myClassFragment);
		}
		if (mClassVideoListFragment != null) {
			fragmentTransaction.hide(mClassVideoListFragment);
		}
		if (mVideoBuyUseCouponFragment != null) {
			fragmentTransaction.remove(mVideoBuyUseCouponFragment);
			mVideoBuyUseCouponFragment = null;
		}
	}

	@Override
	public void onClick(View v) {
		// The button acts only on non-empty text. It switches mainFlag to the list, so a search
		// from any screen opens the list with the new keyword.
		if (v == search) {
			if (!TextUtils.isEmpty(et_search.getText())) {
				mainFlag = "FRAGMENT_CLASS_VIDEO_LIST";
				keyWord = et_search.getText().toString();
				System.out.println("keyWord"+keyWord);
				System.out.println("search" + et_search.getText());
				System.out.println("keyWord" + keyWord.length());
				if (keyWord == null || keyWord.length() == 0) {
					return;
				} else {
					setTabSelection();
				} 
			}
		}
		else if (v == mTvBackImage) {
			onBackPressed();
		}
	}

	/**
	 * The bundle built here holds only KEY_FRAGMENT; initData then reads every other key as null.
	 */
	public static void startActivity(Context mContext, String value) {
		Bundle bundle = new Bundle();
		bundle.putString("KEY_FRAGMENT", value);
		startActivity(mContext, bundle);
	}

	/**
	 * The bundle becomes the intent extras that initData reads.
	 */
	public static void startActivity(Context mContext, Bundle bundle) {
		Intent intent = new Intent(mContext, ClassListActivity.class);
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// If the registered fragment declines the press, one back stack entry is popped, or the
		// press goes to the superclass when the stack is empty.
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

	@Override
	public void setSelectedFragment(BaseFragment selectedFragment) {
		this.mBackHandedFragment = selectedFragment;
	}

	@Override
	protected void onPause() {
		// Paired with the StatService.onResume call in onResume, so each visit to this screen is
		// reported as a start and an end.
		StatService.onPause(mContext);
		super.onPause();
	}

	@Override
	protected void onResume() {
		StatService.onResume(mContext);
		super.onResume();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Every edit of the search text reaches the current list fragment through changeKeyWord;
		// this watcher is added only in initClassActionbar, which runs only for the list flag.
		mClassVideoListFragment.changeKeyWord(s.toString());
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Clearing the text drops focus, which makes the focus listener restore the saved hint.
		if ("".equals(s.toString())) {
			et_search.clearFocus();
		}
	}

	private void initClassActionbar(){
		mActionBar.setDisplayHomeAsUpEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		mActionBar.setCustomView(R.layout.view_main_class_type_video);
		
		mTvBackImage = (ImageView) mActionBar.getCustomView().findViewById(
				R.id.nav_left_arrrow);
		mTvBackImage.setEnabled(true);
		mTvBackImage.setOnClickListener(this);
		
		// The search views are looked up on the activity with findViewById, not on the custom
		// view.
		search = (ImageButton) findViewById(R.id.imgbtn_actionbar_search);
		search.setEnabled(true);
		search.setOnClickListener(this);
		et_search = (EditText) findViewById(R.id.et_actionbar_search);
		et_search.setOnFocusChangeListener(onFocusAutoClearHintListener);
		et_search.setText(keyWord);
		et_search.addTextChangedListener(this);
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Handles the keyboard's search action or an Enter key. It returns true, consuming
				// the event, only when the text is not empty.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					keyWord=et_search.getText().toString();
					if(!TextUtils.isEmpty(keyWord)){
						if(keyWord.equals("全部")){
							isAllCategory="0";
						}else{
							isAllCategory="0";
						}
						// Editor searches always send KEY_CLASS_ID "all", whatever category was
						// chosen before.
						typeId="all";

						// No new list selection happens while mainFlag is
						// "FRAGMENT_CLASS_CLASS_OFFLINE", although the keyword fields are still
						// updated.
						if (!mainFlag.equals("FRAGMENT_CLASS_CLASS_OFFLINE") &&
								(keyWord != null && keyWord.length() != 0)) {
							setTabSelection();
						} 
						return true;
					}
				}
				return false;
			}
		});
	}
}

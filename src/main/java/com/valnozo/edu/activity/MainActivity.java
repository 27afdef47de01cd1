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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.baidu.mobstat.StatService;
import com.valnozo.edu.R;
import com.valnozo.edu.fragment.BaseFragment;
import com.valnozo.edu.fragment.ClassOnlineFragment;
import com.valnozo.edu.fragment.MainBlogListFragment;
import com.valnozo.edu.fragment.MainCenterFragment;
import com.valnozo.edu.fragment.MainClassFragment2;
import com.valnozo.edu.fragment.MainClassFragmentNew;
import com.valnozo.edu.fragment.MainIndexFragment;
import com.valnozo.edu.interfaces.AppListener;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.BlogInfo;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.task.CenterIsOpenTask;
import com.valnozo.edu.task.CenterUserInfoTask;
import com.valnozo.edu.task.DailySignCheckTask;
import com.valnozo.edu.task.UpdatePushInfoTask;
import com.valnozo.edu.util.JsonCreateUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ray.commonapi.model.PushInfo;
import com.ray.commonapi.utils.CommUtil;
import com.syrolin.emoji.ShareEditView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 主界面
 */
public class MainActivity extends BaseEActivity implements View.OnClickListener,
        AppListener.IBackPressListener, AppListener.IShowReplyViewListener, ShareEditView.OnSendListener,
        View.OnLongClickListener,TextWatcher {
    /**
     * Holds one of the FRAGMENT_* flags that setTabSelection and onCreateOptionsMenu test.
     */
    private String mainFlag = "FRAGMENT_MAIN_INEX"; // 当前主界面fragment标记
    private RadioGroup radioGroup;
    private RadioGroup radioderGroup;
    private RadioButton classRadioButton;
    private RadioButton myCenterRadioButton;
    private RadioButton indexRadioButton;
    private RadioButton blogRadioButton;
    private MainIndexFragment indexFragment;
    private MainClassFragment2 myClassFragment;
    private MainBlogListFragment myBlogFragment;
    private MainCenterFragment myCenterFragment;
    private BaseFragment mBackHandedFragment;
    private ClassOnlineFragment mClassOnlineFragment;
    private ShareEditView editView;
    private boolean isEmojiViewShow = false;
    private Bundle mBundle = null;
    private String typeId = "";
    private String typeName = "";
    private String typeName1 = "";
    private String keyWord = "";
    private TextView newMsgCount;
    public ImageView mIvAddBlog;
    private ImageButton search;
    private LinearLayout linBack;
    private EditText et_search;
    private AppListener.ISendReplyListener mSendReplyListener;
    private AppListener.ISendBlogListener mSendBlogListener;
    private AppListener.ISendBlogTypeIdListener mSendTypeIdListener;
    private TextView mTvBack;
    private ImageView mTvBackImage;
    private TextView tvTitle;
    private ImageView mIvClassType;
    private ImageView mIvMap;
    private TextView tvLogin;
    private SimpleDraweeView sdvUserIcon;
    private MainClassFragmentNew mClassFragmentNew;
    private boolean isExit = false;
    private boolean indexSearch = false;

    public static int Video_Class_STATU=-1;

    public void setSendReplyListener(AppListener.ISendReplyListener mSendReplyListener) {
        this.mSendReplyListener = mSendReplyListener;
    }

    public void setmSendBlogListener(AppListener.ISendBlogListener mSendBlogListener) {
        this.mSendBlogListener = mSendBlogListener;
    }

    public void setSendTypeIdListener(AppListener.ISendBlogTypeIdListener mSendTypeIdListener) {
        this.mSendTypeIdListener = mSendTypeIdListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fresco must be initialized before any drawee view is inflated, so this comes before
        // setContentView.
        Fresco.initialize(mContext);
        // Stays -1 until the first MainActivity is created. It is static, so every instance shares
        // it.
        Video_Class_STATU=0;
        setContentView(R.layout.activity_main);
        initClassActionbar();
        initView();
        // initData needs radioGroup and the radio buttons, so it must run after initView.
        initData();

         updatePushInfo();

        checkSign(); // 检查签到
    }
    public void getmore()
    {
        Intent i=getIntent();
        i.getStringExtra("more");
        String et1=i.getStringExtra("et1");

        // Switches to the class tab only when the extra et1 is "more"; a missing extra is null and
        // fails the check.
        if("more".equals(et1))
        {
            classRadioButton.setChecked(true);
        }
    }
    /**
     * 签到检查
     */
    private void checkSign() {
        DailySignCheckTask check = new DailySignCheckTask(mContext, null, null);
        check.checkDailySign();
    }

    @SuppressWarnings("deprecation")
	private void initIndexActionbar() {
		mActionBar.setDisplayHomeAsUpEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		mActionBar.setCustomView(R.layout.view_main_class_type);
        search=(ImageButton)findViewById(R.id.imgbtn_actionbar_search);
        search.setEnabled(true);
        search.setOnClickListener(MainActivity.this);
        et_search=(EditText)findViewById(R.id.et_actionbar_search);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean b=false;
                // IME actions usually come with a null event, so the event is checked before
                // reading its key code. Returning true consumes both search and Enter.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
                    b = true;
                    keyWord = et_search.getText().toString();
                    // An empty query returns to the index tab. A non-empty one enters search mode,
                    // hides the tab bar and shows class results.
                    if(keyWord.length()!=0){
                        indexSearch = true;
                        radioGroup.setVisibility(View.GONE);
                        setTabSelection("FRAGMENT_MAIN_CLASS_OFFONLIN");
                    }else{
                        mainFlag="FRAGMENT_MAIN_INEX";
                       setTabSelection(mainFlag);
                    }
                }
                return b;
            }
        });
        et_search.setOnFocusChangeListener(onFocusAutoClearHintListener);
        et_search.addTextChangedListener(this);

        
        linBack=(LinearLayout)findViewById(R.id.lin_back);
        findViewById(R.id.nav_back).setVisibility(View.GONE);
        linBack.setEnabled(true);
        linBack.setOnClickListener(this);
		tvLogin = (TextView) findViewById(R.id.tv_login);
        mIvMap = (ImageView) findViewById(R.id.img_map);
        mIvMap.setEnabled(true);
        mIvMap.setOnClickListener(this);
        mIvClassType = (ImageView) findViewById(R.id.img_class_type);
        mIvClassType.setOnClickListener(this);
        tvLogin.setVisibility(View.GONE);
        if(indexSearch){
        	linBack.setVisibility(View.VISIBLE);
			mIvMap.setVisibility(View.GONE);
			tvLogin.setVisibility(View.GONE);
        }else{
			linBack.setVisibility(View.GONE);
			mIvMap.setVisibility(View.VISIBLE);
		}
        // Cleared once the bar is built. The editor listener reads the text field again when it
        // fires, so the query is not lost.
        keyWord="";
	}
    public void updateIndexActionbar(){
    	initIndexActionbar();
    }
	private void initClassActionbar() {
		Log.i("edu", "keyWord 3="+keyWord);
		mActionBar.setDisplayHomeAsUpEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		mActionBar.setCustomView(R.layout.view_main_class_type);
		search=(ImageButton)findViewById(R.id.imgbtn_actionbar_search);
		search.setEnabled(true);
		search.setOnClickListener(this);
		et_search=(EditText)findViewById(R.id.et_actionbar_search);
		et_search.setOnFocusChangeListener(onFocusAutoClearHintListener);
		// Keeps a pending keyword in the new search field, because setCustomView inflates a fresh
		// layout each time.
		et_search.setText(!TextUtils.isEmpty(keyWord)?keyWord:"");
		et_search.addTextChangedListener(this);
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean b = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					b = true;
					Log.i("edu", "keyWord 4=" + keyWord);
					keyWord = et_search.getText().toString();
					if (!mainFlag.equals("FRAGMENT_CLASS_CLASS_OFFLINE")
							&& (keyWord != null && keyWord.length() != 0)) {
						setTabSelection("FRAGMENT_MAIN_CLASS_OFFONLIN");
						indexRadioButton.setChecked(false);
					}
				}
				return b;
			}
		});
		linBack = (LinearLayout) findViewById(R.id.lin_back);
		linBack.setEnabled(true);
		linBack.setOnClickListener(this);
		findViewById(R.id.nav_back).setVisibility(View.GONE);
		mIvMap = (ImageView) findViewById(R.id.img_map);
		mIvMap.setEnabled(true);
		mIvMap.setOnClickListener(this);
		mIvClassType = (ImageView) findViewById(R.id.img_class_type);
		mIvClassType.setOnClickListener(this);
		if (indexSearch) {
			linBack.setVisibility(View.VISIBLE);
			mIvMap.setVisibility(View.GONE);
		} else {
			linBack.setVisibility(View.GONE);
			mIvMap.setVisibility(View.VISIBLE);
		}
		keyWord = "";
	}

    @SuppressWarnings("deprecation")
    private void initBlogActionbar() {
        mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setCustomView(R.layout.view_general_details);

        mTvBack = (TextView) mActionBar.getCustomView().findViewById(
                R.id.nav_back);
        mTvBack.setEnabled(true);
        mTvBack.setOnClickListener(this);
        mTvBack.setVisibility(View.GONE);
        mTvBackImage = (ImageView) mActionBar.getCustomView().findViewById(
                R.id.nav_left_arrrow);
        mTvBackImage.setEnabled(true);
        mTvBackImage.setOnClickListener(this);
        mTvBackImage.setVisibility(View.GONE);

        tvTitle = (TextView) mActionBar.getCustomView().findViewById(
                R.id.nav_title);
        tvTitle.setText(getResources().getString(R.string.main_myblog));
        tvTitle.setVisibility(View.VISIBLE);

        mIvAddBlog = (ImageView) mActionBar.getCustomView().findViewById(R.id.nav_right_func_image);
        mIvAddBlog.setOnClickListener(this);
        mIvAddBlog.setOnLongClickListener(this);
        mIvAddBlog.setImageDrawable(getResources().getDrawable(R.drawable.camera));
        mIvAddBlog.setVisibility(View.VISIBLE);
    }

    @SuppressWarnings("deprecation")
    private void initCenterActionbar(String title) {
        mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setCustomView(R.layout.view_general_details);

        mTvBack = (TextView) mActionBar.getCustomView().findViewById(
                R.id.nav_back);
        mTvBack.setVisibility(View.GONE);
        mTvBackImage = (ImageView) mActionBar.getCustomView().findViewById(
                R.id.nav_left_arrrow);
        mTvBackImage.setVisibility(View.GONE);

        tvTitle = (TextView) mActionBar.getCustomView().findViewById(
                R.id.nav_title);
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化 view
     */
    private void initView() {
        radioGroup = (RadioGroup) findViewById(R.id.rg_tab);
        classRadioButton = (RadioButton) findViewById(R.id.radbtn_myclass);
        myCenterRadioButton = (RadioButton) findViewById(R.id.radbtn_mycenter);
        indexRadioButton = (RadioButton) findViewById(R.id.radbtn_index);
        blogRadioButton = (RadioButton) findViewById(R.id.radbtn_blog_list);

        editView = (ShareEditView) findViewById(R.id.editview);
        editView.setOnSendListener(this);
        newMsgCount = (TextView) findViewById(R.id.new_msg_count);
        newMsgCount.setVisibility(View.GONE);

        getIsOper();
    }





    /**
     * 初始化 fiagment TAB 数据
     */
    @SuppressWarnings("deprecation")
    public void initData() {

        if (mainFlag != "FRAGMENT_MAIN_INEX") {
            mainFlag = mBundle.getString("KEY_FRAGMENT");
        }
        setTabSelection(mainFlag);

        radioGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                            case R.id.radbtn_index:
                                mainFlag = "FRAGMENT_MAIN_INEX";
                                setTabSelection(mainFlag);
                                break;
                            case R.id.radbtn_myclass:
                                mainFlag = "FRAGMENT_MAIN_CLASS";
                                setTabSelection(mainFlag);
                                break;
                            case R.id.radbtn_blog_list:
                                // The blog and center tabs need a login. Without one this activity
                                // opens LoginActivity and finishes itself instead of switching
                                // tabs.
                                if (mStoreUtils.isLogin()) {
                                    mainFlag = "FRAGMENT_MAIN_BLOG";
                                    setTabSelection(mainFlag);
                                } else {
                                    Intent intent = new Intent();
                                    intent.setClass(mContext, LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                                break;
                            case R.id.radbtn_mycenter:
                                if (mStoreUtils.isLogin()) {
                                    mainFlag = "FRAGMENT_MAIN_CENTER";
                                    setTabSelection(mainFlag);

                                } else {
                                    Intent intent = new Intent();
                                    intent.setClass(mContext, LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                                break;
                        }
                    }
                });

        // mBundle is assigned only in onNewIntent, so on first creation it is null and the index
        // tab gets checked.
        if (mBundle != null) {
            // A non-null bundle is expected to carry KEY_FRAGMENT, because the equals calls below
            // dereference the value.
            mainFlag = mBundle.getString("KEY_FRAGMENT");
            // Checking a button that was not already checked triggers the group listener set
            // above, which can call setTabSelection a second time.
            if (mainFlag.equals("FRAGMENT_MAIN_CENTER")) {
                myCenterRadioButton.setChecked(true);
                classRadioButton.setChecked(false);
                indexRadioButton.setChecked(false);
                blogRadioButton.setChecked(false);
            } else if (mainFlag.equals("FRAGMENT_MAIN_CLASS")) {
                classRadioButton.setChecked(true);
                myCenterRadioButton.setChecked(false);
                indexRadioButton.setChecked(false);
                blogRadioButton.setChecked(false);
            } else if (mainFlag.equals("FRAGMENT_MAIN_INEX")) {
                indexRadioButton.setChecked(true);
                classRadioButton.setChecked(false);
                myCenterRadioButton.setChecked(false);
                blogRadioButton.setChecked(false);
            } else if (mainFlag.equals("FRAGMENT_MAIN_BLOG")) {
                blogRadioButton.setChecked(true);
                classRadioButton.setChecked(false);
                myCenterRadioButton.setChecked(false);
                indexRadioButton.setChecked(false);
            } else if (mainFlag.equals("FRAGMENT_CLASS_CLASS_OFFLINE")) {
                blogRadioButton.setChecked(false);
                classRadioButton.setChecked(false);
                myCenterRadioButton.setChecked(false);
                indexRadioButton.setChecked(false);
            }
        } else {
            indexRadioButton.setChecked(true);
            classRadioButton.setChecked(false);
            myCenterRadioButton.setChecked(false);
            blogRadioButton.setChecked(false);
        }

    }

    /**
     * 获取用户消息
     */
    private void getUserInfoMsg() {
        CenterUserInfoTask centerUserInfoTask = new CenterUserInfoTask(mContext, new IDataCallBack() {

            @Override
            public void onSuccess(Object o) {
                pg.dismiss();
                setNewMsgCount();
            }

            @Override
            public void onFailure(String strMsg) {
                pg.dismiss();
                setNewMsgCount();
            }
        });
        centerUserInfoTask.getUserInfoMsg();
    }

    public void setNewMsgCount() {
        user.setMsgs(mStoreUtils.getUnreadMsg());
        // Counts above 99 are capped, e.g. 150 unread shows "99+"; 0 or a negative count hides the
        // badge.
        if (user.getMsgs() > 0) {
            if (user.getMsgs() > 99) {
                newMsgCount.setText("99+");
            } else {
                newMsgCount.setText(user.getMsgs() + "");
            }
            newMsgCount.setVisibility(View.VISIBLE);
        } else {
            newMsgCount.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The custom action bar layout depends on the current tab. The OFFLINE flag reuses the
        // class bar, and any other flag keeps the current bar.
        if (mainFlag.equals("FRAGMENT_MAIN_INEX")) {
            initIndexActionbar();
        } else if (mainFlag.equals("FRAGMENT_MAIN_CLASS")) {
            initClassActionbar();
        } else if (mainFlag.equals("FRAGMENT_MAIN_BLOG")) {
            initBlogActionbar();
        } else if (mainFlag.equals("FRAGMENT_MAIN_CENTER")) {
            initCenterActionbar(getResources().getString(R.string.main_mycenter));
        }
        if (mainFlag.equals("FRAGMENT_CLASS_CLASS_OFFLINE")) {
            initClassActionbar();
        }
        // Returning true lets the menu be shown.
        return true;
    }

    public void selectFenlei() {
        classRadioButton.setChecked(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_map:
                MainMapActivity.startActivity(mContext, null);
                break;

            default:
                break;
        }
        return true;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mBundle = intent.getExtras();
        Log.i("edu", "mBundle: " + mBundle);
        if (mBundle != null) {
            mainFlag = mBundle.getString("KEY_FRAGMENT");
            // With KEY_CLASS_ID the type is passed to the blog list; otherwise a BlogInfo is
            // expected. If no listener has been set yet, the value is dropped.
            if (mainFlag.equals("FRAGMENT_MAIN_BLOG")) {
                String typeId = mBundle.getString("KEY_CLASS_ID");
                if (typeId != null) {
                    String typeName = mBundle.getString("KEY_TYPE_NAME");
                    if (mSendTypeIdListener != null) {
                        mSendTypeIdListener.sendTypeId(typeName, typeId);
                    }
                } else {
                    BlogInfo blog = (BlogInfo) mBundle.getSerializable("KEY_BLOG_INFO");
                    if (mSendBlogListener != null) {
                        mSendBlogListener.sendText(blog);
                    }
                }
            } else if (mainFlag.equals("FRAGMENT_MAIN_CLASS")) {
                // The class tab opens only when a class id was sent. typeId and typeName wait in
                // fields until setTabSelection passes them on and clears them.
                this.typeId = mBundle.getString("KEY_CLASS_ID");
                if (this.typeId != null) {
                    this.typeName = mBundle.getString("KEY_TYPE_NAME");
                    // A button that is already checked does not fire the group listener, so the
                    // tab is not rebuilt in that case.
                    classRadioButton.setChecked(true);
                }
            } else if (mainFlag.equals("FRAGMENT_MAIN_CENTER")) {
                myCenterRadioButton.setChecked(true);
            } else if (mainFlag.equals("FRAGMENT_MAIN_INEX")) {
                // The index action bar is rebuilt here because leaving a search through an intent
                // must bring back the map button and hide the back row.
                initIndexActionbar();
                indexRadioButton.setChecked(true);
                setTabSelection(mainFlag);
            } else if (mainFlag.equals("FRAGMENT_MAIN_CLASS_OFFONLIN")) {
                setTabSelection(mainFlag);
            }
        }
    }

    /**
     * 设置当前主界面内容Fragment
     *
     * @param index : 主界面fragment标记
     */
    public void setTabSelection(String index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Must run before the branches below: it nulls every fragment field, so their null checks
        // always pass and each branch creates and adds a new instance.
        hideFragments(transaction);

        if (index.equals("FRAGMENT_MAIN_INEX")) {
            if (indexFragment == null) {
                indexFragment = new MainIndexFragment();
                transaction.replace(R.id.content, indexFragment);
            }
            transaction.show(indexFragment);
        } else if (index.equals("FRAGMENT_MAIN_CLASS")) {
            String type = mStoreUtils.getIsOpen();
            System.out.println("type:" + type);
            if (myClassFragment == null) {
                myClassFragment = new MainClassFragment2();
                transaction.replace(R.id.content, myClassFragment);
            }
            System.out.println("open main class fragment ... ");

            Bundle bundle = new Bundle();
            bundle.putString("KEY_CLASS_ID", typeId);
            bundle.putString("KEY_TYPE_NAME", typeName);
            bundle.putString("KEY_TYPE_NAME1", typeName1);
            bundle.putString("keyword", keyWord);
            // The fragment was created in this call and is not attached yet, so its arguments can
            // still be set here.
            myClassFragment.setArguments(bundle);
            transaction.show(myClassFragment);
            // The category from onNewIntent reaches only this one fragment instance; the next
            // class tab opening gets empty ids.
            typeId = "";
            typeName = "";
            Log.i("edu", "keyWord 1="+keyWord);

        } else if (index.equals("FRAGMENT_MAIN_CLASS_OFFONLIN")) {
            if (myClassFragment == null) {
                myClassFragment = new MainClassFragment2();
                transaction.replace(R.id.content, myClassFragment);
            }
            System.out.println("open main class fragment ... ");

            Bundle bundle = new Bundle();
            bundle.putString("KEY_CLASS_ID", typeId);
            bundle.putString("KEY_TYPE_NAME", typeName);
            bundle.putString("KEY_TYPE_NAME1", typeName1);
            bundle.putString("keyword", keyWord);
            myClassFragment.setArguments(bundle);
            transaction.show(myClassFragment);
            typeId = "";
            typeName = "";
        } else if (index.equals("FRAGMENT_MAIN_BLOG")) {
            if (myBlogFragment == null) {
                myBlogFragment = new MainBlogListFragment();
                transaction.replace(R.id.content, myBlogFragment);
            }
            transaction.show(myBlogFragment);
        } else if (index.equals("FRAGMENT_MAIN_CENTER")) {
            if (myCenterFragment == null) {
                myCenterFragment = new MainCenterFragment();
                transaction.replace(R.id.content, myCenterFragment);
            }
            transaction.show(myCenterFragment);
            initCenterActionbar(getResources().getString(R.string.main_mycenter));
        } else if (index.equals("FRAGMENT_CLASS_CLASS_OFFLINE")) {
            String type = mStoreUtils.getIsOpen();
            System.out.println("type:" + type);
            initClassActionbar();
        }
        transaction.commit();

        // Runs after the keyword was copied into the fragment arguments, because
        // initClassActionbar resets keyWord to "".
        if(index.equals("FRAGMENT_MAIN_CLASS_OFFONLIN")){
        	Log.i("edu", "keyWord 2="+keyWord);
			initClassActionbar();
        }
        // Runs on every tab switch. Both callbacks dismiss pg and refresh the unread badge, so the
        // badge updates even when the request fails.
        getUserInfoMsg();
    }

    /**
     * Removes every tab fragment and nulls its field, so each tab switch builds a fresh fragment
     * and earlier fragment state is discarded.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (indexFragment != null) {
            transaction.remove(indexFragment);
            indexFragment = null;
        }
        if (myClassFragment != null) {
            transaction.remove(myClassFragment);
            myClassFragment = null;
        }
        if (myBlogFragment != null) {
            transaction.remove(myBlogFragment);
            myBlogFragment = null;
        }
        if (myCenterFragment != null) {
            transaction.remove(myCenterFragment);
            myCenterFragment = null;
        }
    }

    @Override
    public void onClick(View v) {
        // A non-empty query always opens class results; from the index tab it also enters search
        // mode. An empty query reloads whichever of the index or class tab is checked.
        if (v == search) {
            keyWord = et_search.getText().toString();
            if(keyWord.length()!=0){
                if (indexRadioButton.isChecked()) {
                	indexSearch = true;
					radioGroup.setVisibility(View.GONE);
					linBack.setVisibility(View.VISIBLE);
					mIvMap.setVisibility(View.GONE);
					setTabSelection("FRAGMENT_MAIN_CLASS_OFFONLIN");
                } else
                    setTabSelection("FRAGMENT_MAIN_CLASS_OFFONLIN");
            }else{
                    if(indexRadioButton.isChecked()){
                        mainFlag="FRAGMENT_MAIN_INEX";
						setTabSelection(mainFlag);
                    }
                    if(classRadioButton.isChecked()){
                        mainFlag="FRAGMENT_MAIN_CLASS";
                        setTabSelection(mainFlag);
                    }
            }
        }else if(v==linBack){
        	radioGroup.setVisibility(View.VISIBLE);
			mainFlag = "FRAGMENT_MAIN_INEX";
			setTabSelection(mainFlag);
			linBack.setVisibility(View.GONE);
			indexSearch = false;
		} else if (v == mIvClassType) {
            LeftActivity.startActivity(mContext, "FRAGMENT_CLASS_TYPE");
        } else if (v == mIvMap) {
            MainMapActivity.startActivity(mContext, null);
        } else if (v == mIvAddBlog) {
            BlogDetailsActivity.startActivity(mContext, "FRAGMENT_BLOG_ADD_PHOTO");
        } else if (v == mTvBack || v == mTvBackImage) {
            // Switches to the center tab and then finishes the activity.
            setTabSelection("FRAGMENT_MAIN_CENTER");
            finish();
        } else if (v == tvLogin) {
            Intent intent = new Intent();
            intent.setClass(mContext, LoginActivity.class);
            startActivity(intent);
        } else if (v == sdvUserIcon) {
            myCenterRadioButton.setChecked(true);
            mainFlag = "FRAGMENT_MAIN_CENTER";
            setTabSelection("FRAGMENT_MAIN_CENTER");
        }
    }

    /**
     * 获取开放状态
     */
    private void getIsOper() {
        CenterIsOpenTask mCenterIsOpenTask = new CenterIsOpenTask(mContext, "", new IDataCallBack() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onFailure(String strMsg) {

            }
        });
        mCenterIsOpenTask.getMedal();
    }

    @Override
    public void onBackPressed() {
    	// Leaving search mode does not return early, so the same press goes on to the back
    	// handling below and can also arm the exit flag.
    	if(indexSearch){
			indexSearch = false;
			radioGroup.setVisibility(View.VISIBLE);
			mainFlag = "FRAGMENT_MAIN_INEX";
			setTabSelection(mainFlag);
		}
        // The registered fragment handles back first. Only when it declines does the activity pop
        // its back stack or handle exit.
        if (mBackHandedFragment == null || !mBackHandedFragment.onBackPressed()) {
            if (fragmentManager.getBackStackEntryCount() == 0) {
                if (editView.getVisibility() == View.VISIBLE) {
                    editView.setVisibility(View.GONE);
                    radioGroup.setVisibility(View.VISIBLE);
                }
                // Exit takes two presses within 2000 ms. The first press sets isExit and a Timer
                // clears it on its own thread, so a second press after 2 s counts as a first press
                // again.
                if (!isExit) {
                    isExit = true;
                    Timer tExit = new Timer();
                    tExit.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            isExit = false;
                        }
                    }, 2000);
                } else {
                    finish();
                }
            } else {
                fragmentManager.popBackStack();
            }
        }
    }

    /**
     * The value is stored under KEY_FRAGMENT and read by onNewIntent, so it should be one of the
     * flag strings this class tests.
     */
    public static void startActivity(Context mContext, String value) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_FRAGMENT", value);
        startActivity(mContext, bundle);
    }

    public static void startActivity(Context mContext, Bundle bundle) {
        System.out.println("mContext in MainActivity: " + mContext);
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    public void setSelectedFragment(BaseFragment selectedFragment) {
        this.mBackHandedFragment = selectedFragment;
    }

    private String rootId;
    private String parentId;

    @Override
    public void showReplyView(String rootId, String parentId, String replyName) {
        // This call toggles: it opens the reply box while it is hidden and closes it when it is
        // visible. The ids are stored either way for onSend.
        if (editView.getVisibility() == View.GONE) {
            radioGroup.setVisibility(View.GONE);
            editView.setVisibility(View.VISIBLE);
            editView.hideFaceToolView();
            EditText et = editView.getEditMessageEt();
            et.setText("");
            et.requestFocus(); // 弹出键盘
            CommUtil.showSoftInputMethod(et, mContext);
            // A hint with the reply name appears only for a nested reply, where parentId differs
            // from rootId. rootId must not be null.
            if (!rootId.equals(parentId)) {
                et.setHint("回复：" + replyName);
            } else {
                et.setHint("");
            }
            isEmojiViewShow = true;
        } else {
            CommUtil.hideSoftInputMethod(mContext);
            radioGroup.setVisibility(View.VISIBLE);
            editView.setVisibility(View.GONE);
        }
        this.rootId = rootId;
        this.parentId = parentId;
    }

    @Override
    public void onSend(String content) {
        // Blank content, or no reply target from showReplyView, is ignored. The text is trimmed
        // before sending, and mSendReplyListener must have been set first.
        if (!TextUtils.isEmpty(content.toString().trim()) && !TextUtils.isEmpty(rootId)) {
            CommUtil.hideSoftInputMethod(mContext);
            System.out.println("content: " + content);

            mSendReplyListener.sendReply(rootId, parentId, content.toString().trim());
            editView.setVisibility(View.GONE);
            radioGroup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onLongClick(View v) {
        boolean b = false;
        // A long press opens a text post and a short tap opens a photo post. True is returned only
        // for this view, so other long clicks are not consumed.
        if (v == mIvAddBlog) {
            BlogDetailsActivity.startActivity(mContext, "FRAGMENT_BLOG_ADD_TEXT");
            b = true;
        }
        return b;
    }

    /**
     * 更新推送的信息
     */
    private void updatePushInfo() {
        PushInfo pushInfo = mStoreUtils.getPushInfo();
        // Push info is updated only once a push user id exists; otherwise the user just sees a
        // notice. getPushInfo must not return null.
        if (pushInfo.getUserId() != null && !pushInfo.getUserId().equals("")) {
            String data = JsonCreateUtils.getUtil().updatePushInfo(mContext);
            UpdatePushInfoTask updatePushInfoTask = new UpdatePushInfoTask(mContext, data, new IDataCallBack() {

                @Override
                public void onSuccess(Object o) {
                    ResData res = (ResData) o;
                    if (!isNullData(res)) {
                        Boolean obj = (Boolean) res.getObj();
                    }
                }

                @Override
                public void onFailure(String strMsg) {

                }
            });
            updatePushInfoTask.updatePushInfo();
        } else {
            showToast("正在启动推送");
        }
    }

    /**
     * 关闭表情键盘
     */
    public void closeEmojiKeyboard() {
        // Acts only when showReplyView opened the reply box, so a repeated call has no effect.
        if (isEmojiViewShow) {
            CommUtil.hideSoftInputMethod(mContext);
            radioGroup.setVisibility(View.VISIBLE);
            editView.setVisibility(View.GONE);
            isEmojiViewShow = false;
        }
    }

    public void changeKeyWord(String word) {
        Log.i("edu","changeKeyWord-word="+word);
        // Can be called before any action bar is built, in which case et_search is still null. A
        // null or empty word clears the field.
        if(et_search!=null){
            et_search.setText(TextUtils.isEmpty(word)?"":word);
        }
    }

    @Override
    public void afterTextChanged(Editable edit) {
        // Once the field is cleared it loses focus and shows the search hint again.
        if("".equals(edit.toString())){
            et_search.clearFocus();
            et_search.setHint(R.string.search_class);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
        if(!TextUtils.isEmpty(keyWord)){
            et_search.setText(keyWord);
        }else{
            et_search.setHint(R.string.search_class);
        }

    }

    private static View.OnFocusChangeListener onFocusAutoClearHintListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            EditText textView = (EditText) v;
            if (hasFocus) {
                textView.setHint(R.string.search_class);
            } else {
                textView.setHint(R.string.search_class);
            }
        }
    };

    @Override
    protected void onPause() {
        // StatService pause and resume calls are paired so the library can measure time spent on
        // this page.
        StatService.onPause(mContext);
        super.onPause();
    }

    @Override
    protected void onResume() {
        StatService.onResume(mContext);
        super.onResume();
    }
}

/*
 * Shared base for the app's screen fragments: on attach it requires the host activity to be a
 * back-press listener, and on create it sets up the context, screen metrics, image loader, stored
 * user, JSON and database helpers and a wait dialog for subclasses to use. Subclasses inflate
 * their layout, fill it through initView and initData, and answer back presses. They open the
 * blog, map, course and course-video screens through the helper methods, each of which passes its
 * values in a Bundle.
 */
package com.valnozo.edu.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.valnozo.Const;
import com.valnozo.edu.R;
import com.valnozo.edu.activity.BlogDetailsActivity;
import com.valnozo.edu.activity.ClassDetailVideoActivity;
import com.valnozo.edu.activity.DetailsActivity;
import com.valnozo.edu.activity.MainMapActivity;
import com.valnozo.edu.interfaces.AppListener;
import com.valnozo.edu.model.BlogInfo;
import com.valnozo.edu.model.ClassInfo;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.model.UserInfo;
import com.valnozo.edu.util.DBUtil;
import com.valnozo.edu.util.JsonUtil;
import com.valnozo.edu.util.StoreUtils;
import com.ray.commonapi.view.ProgressDialog;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;

public abstract class BaseFragment extends SherlockFragment
{
	protected View view;
	/**
	 * Created together with the fragment object, before onCreate runs, unlike the helpers below,
	 * which are set up in onCreate.
	 */
	protected FinalHttp http = new FinalHttp();//网络请求
	protected FinalBitmap finalBitmap;
	protected Context mContext;
	/**
	 * Read once from StoreUtils in onCreate; blog praise replies copy its avatar, id and name.
	 */
	protected UserInfo user;
	protected ProgressDialog pg = null;//加载提示
	protected DisplayMetrics dm;//屏幕宽高
	protected DBUtil dbUtil;
	protected JsonUtil jsonUtil;
	protected StoreUtils mStoreUtils;
	protected View noDataView;//通用缺省页面
	protected TextView tvNoDataView;//通用缺省提示
	/**
	 * Shared bundle that openClassDetailsVideo(String) creates on first use and then keeps
	 * reusing; the other open methods each build their own.
	 */
	protected Bundle bundle;

	protected AppListener.IBackPressListener mBackPressListener;//接口
	
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		try
		{
			// The host activity must implement IBackPressListener; a failed cast is rethrown as a
			// ClassCastException naming the activity, so the fragment cannot attach to any other
			// activity.
			mBackPressListener = (AppListener.IBackPressListener) activity;
		}
		catch (Exception e)
		{
			throw new ClassCastException(activity.toString() + "must implements IBackPressListener");
		}
	}
	
	//获取屏幕宽高
	public void getHight()
	{
		// Screen size is cached in Const statics on the first call only; a WINDOW_HEIGHT of 0
		// marks the cache as not yet filled, so later calls keep the first values.
		if (Const.WINDOW_HEIGHT == 0)
		{
			DisplayMetrics dm;
			dm = getResources().getDisplayMetrics();
			Const.WINDOW_WIDTH = dm.widthPixels;
			Const.WINDOW_HEIGHT = dm.heightPixels;
			Const.DENSITY = dm.density;
		}
	}
	
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		// mContext must be set first, since the image loader, store, JSON and database helpers and
		// the dialog below are all built from it; these fields stay null until onCreate has run.
		mContext = getActivity();
		dm = getResources().getDisplayMetrics();
		finalBitmap = FinalBitmap.create(mContext);
		mStoreUtils = StoreUtils.getInstance(mContext);
		
		// Every image loaded through finalBitmap shows ic_image_default while loading and
		// ic_image_faild if the load fails.
		finalBitmap.configLoadfailImage(R.drawable.ic_image_faild);
		finalBitmap.configLoadingImage(R.drawable.ic_image_default);		
		
		user = mStoreUtils.getUserInfo();
		jsonUtil = JsonUtil.getUtil(mContext);
		dbUtil = DBUtil.getInstance(mContext);
		pg = new ProgressDialog(mContext);
		pg.setMessage("请稍候......");
	}

	public void showToast(String text)
	{
		// Null or empty text is ignored, so callers can pass server messages without checking them
		// first.
		if(!TextUtils.isEmpty(text))
		{
			Toast.makeText(mContext, text, Toast.LENGTH_LONG).show();
		}
	}
	
	public boolean isNullData(ResData res)
	{
		// res itself must not be null; a response whose payload object is null counts as empty.
		return res.getObj() == null;
	}
	
	public void hiddenInput()
	{
		// Reads the view field declared in this class, which must already hold the inflated
		// layout.
		InputMethodManager imm = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
	
	/**
	 * The subclasses shown here call initView from onCreateView once the layout has been inflated.
	 */
	protected abstract void initView();

	protected abstract void initData();

	/**
	 * Every subclass shown here returns false.
	 */
	public abstract boolean onBackPressed();
	
	
	//打开博文详情页面
	protected void sendBlogDetails(BlogInfo blog)
	{
		Bundle bundle = new Bundle();
		// KEY_FRAGMENT tags which screen the bundle is for; the blog travels as a Serializable
		// under KEY_BLOG_INFO, the same key BlogDetailsFragment reads back from its activity's
		// intent extras.
		bundle.putString("KEY_FRAGMENT", "FRAGMENT_BLOG_DETAILS");
		bundle.putSerializable("KEY_BLOG_INFO", blog);
		BlogDetailsActivity.startActivity(mContext, bundle);
	}
	
	protected void openMapInfo(ClassInfo classInfo)
	{
		Bundle bundle = new Bundle();
		bundle.putSerializable("KEY_MAP_INFO", classInfo);
		MainMapActivity.startActivity(mContext, bundle);
	}
	
	protected void openClassDetails(String classId)
	{
		Bundle bundle = new Bundle();
		// The course id is a String stored with putSerializable; the two-argument overload adds
		// the same keys plus PRE_PAGE.
		bundle.putSerializable("KEY_COURSE_ID", classId);
		bundle.putString("KEY_FRAGMENT", "FRAGMENT_CLASS_DETAILS");
		DetailsActivity.startActivity(mContext, bundle);
	}
	
	protected void openClassDetails(String classId, String pre)
	{
		Bundle bundle = new Bundle();
		bundle.putSerializable("KEY_COURSE_ID", classId);
		bundle.putString("KEY_FRAGMENT", "FRAGMENT_CLASS_DETAILS");
		bundle.putString("PRE_PAGE", pre);
		DetailsActivity.startActivity(mContext, bundle);
	}
	
	protected void openClassDetailsVideo(String classId)
	{
		// Unlike the other open methods, this one reuses the bundle field, so any keys already on
		// it are sent along, while the course id and KEY_FRAGMENT overwrite their earlier values.
		if(bundle == null)
		{
			bundle = new Bundle();
		}
		bundle.putSerializable("KEY_COURSE_ID", classId);
		bundle.putString("KEY_FRAGMENT", "FRAGMENT_CLASS_VIDEO_DETAILS");
		ClassDetailVideoActivity.startActivity(getActivity(), bundle);
	}
	
	protected void openClassDetailsVideo(String classId, String pre)
	{
		Bundle bundle = new Bundle();
		bundle.putSerializable("KEY_COURSE_ID", classId);
		bundle.putString("KEY_FRAGMENT", "FRAGMENT_CLASS_VIDEO_DETAILS");
		bundle.putString("PRE_PAGE", pre);
		ClassDetailVideoActivity.startActivity(getActivity(), bundle);
	}
}

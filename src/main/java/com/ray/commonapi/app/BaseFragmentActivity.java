/*
 * Base activity for screens to extend. onCreate registers it with the shared AppManager and
 * creates its progress dialog, setContentView fetches the action bar and runs view injection, and
 * onDestroy unregisters it. The remaining methods are IBaseActivity helpers for toasts, storage,
 * network and location checks, for starting and stopping NotificationService, and for writing
 * notification settings to private shared preferences. isExit() finishes every registered activity
 * through the shared AppManager.
 */
package com.ray.commonapi.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.ray.commonapi.service.NotificationService;
import com.ray.commonapi.view.ProgressDialog;

import net.tsz.afinal.FinalActivity;

/**
 * Activity基类。onCreate不安装窗口装饰，子类可在super.onCreate之前或之后requestWindowFeature；
 * mActionBar在setContentView之后才有值（无标题栏主题时为null）。
 */
public class BaseFragmentActivity extends SherlockFragmentActivity implements IBaseActivity {
	protected Context mContext;
	protected ActionBar mActionBar;
	protected ProgressDialog pg;
	protected AppManager mManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		pg = new ProgressDialog(this);
		mManager = AppManager.getAppManager();
		// Pairs with removeActivity in onDestroy; without this call, AppManager.exit() would not
		// finish this screen.
		mManager.addActivity(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		// The layout must be inflated first so that both the action bar lookup and the view
		// injection below can find their views.
		super.setContentView(layoutResID);
		mActionBar = getSupportActionBar();
		// 注入@ViewInject标注的控件
		FinalActivity.initInjectedView(this);
	}

	@Override
	protected void onDestroy() {
		// Unregisters so that AppManager stops holding this activity once it is destroyed.
		mManager.removeActivity(this);
		super.onDestroy();
	}

	@Override
	public void showToast(String text) {
		showToast(text, Toast.LENGTH_SHORT);
	}

	@Override
	public void showToast(String text, int duration) {
		// Null or empty text shows nothing, rather than a blank toast.
		if (!TextUtils.isEmpty(text)) {
			Toast.makeText(this, text, duration).show();
		}
	}

	@Override
	public void checkMemoryCard() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			showToast("请检查SD卡是否可用");
		}
	}

	@Override
	public void startService() {
		startService(new Intent(this, NotificationService.class));
	}

	@Override
	public void stopService() {
		stopService(new Intent(this, NotificationService.class));
	}

	@Override
	public void setNotiType(int iconId, String title, String message, Class aClass, String uriString) {
		// All values go to one private preferences file under the Constants keys. The callback
		// package and class are written only when aClass is given, so a null aClass leaves any
		// earlier callback entries in place.
		SharedPreferences.Editor editor = getSharedPreferences(Constants.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
		editor.putInt(Constants.NOTIFICATION_ICON, iconId);
		editor.putString(Constants.NOTIFICATION_TITLE, title);
		editor.putString(Constants.NOTIFICATION_MESSAGE, message);
		editor.putString(Constants.NOTIFICATION_URI, uriString);
		if (aClass != null) {
			editor.putString(Constants.CALLBACK_ACTIVITY_PACKAGE_NAME, getPackageName());
			editor.putString(Constants.CALLBACK_ACTIVITY_CLASS_NAME, aClass.getName());
		}
		// commit() writes synchronously on the calling thread.
		editor.commit();
	}

	@Override
	public boolean hasInternetConnected() {
		NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// With no active network the result is null, which counts as not connected.
		return info != null && info.isConnected();
	}

	@Override
	public boolean validateInternet() {
		return hasInternetConnected();
	}

	@Override
	public boolean hasLocationGPS() {
		return ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	@Override
	public boolean hasLocationNetWork() {
		return ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}

	@Override
	public ProgressDialog getMyProgressDialog() {
		return pg;
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public AppApplication getIAPPApplication() {
		return (AppApplication) getApplication();
	}

	@Override
	public void isExit() {
		mManager.exit();
	}
}

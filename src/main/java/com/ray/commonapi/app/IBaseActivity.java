/*
 * Declares what a base activity must offer: memory card, internet and location checks, service
 * start and stop, notification setup, a progress dialog, toasts, exit handling, and access to its
 * context and application.
 */
package com.ray.commonapi.app;

import android.content.Context;

public interface IBaseActivity {
	public void checkMemoryCard();
	public void stopService();
	public void startService();
	public void setNotiType(int iconId, String title, String message, Class aClass, String uriString);
	public boolean hasInternetConnected();
	/**
	 * Returns the ProgressDialog from the view package, not the one in the app package.
	 */
	public com.ray.commonapi.view.ProgressDialog getMyProgressDialog();
	public boolean hasLocationGPS();
	public boolean hasLocationNetWork();
	public boolean validateInternet();
	public Context getContext();
	public AppApplication getIAPPApplication();
	public void showToast(String string);
	public void showToast(String string, int duration);
	public void isExit();
}

/*
 * Singleton list of live activities: each activity adds itself on creation and removes itself on
 * destruction, and exit() finishes all of them.
 */
package com.ray.commonapi.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity栈管理：记录打开的Activity，exit()时全部关闭（不结束进程）
 */
public class AppManager {
	private static AppManager instance;
	private final List<Activity> activities = new ArrayList<Activity>();

	public static synchronized AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/** 关闭所有Activity */
	public void exit() {
		// Iterating a copy keeps the loop valid even if removeActivity changes the list while
		// activities are being finished.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}
}

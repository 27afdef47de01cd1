/*
 * Splash screen that shows a stored startup ad and resets the local database and login after an
 * install or upgrade. It then chains network steps before moving on. A logged-out start fetches a
 * system key with this activity as callback, and either outcome leads to the update check; a
 * logged-in start refreshes user info and checks for updates at once. The result of the update
 * check decides between a download prompt and initData, which after one second opens the welcome
 * or main screen and finishes.
 */
package com.valnozo.edu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.valnozo.Const;
import com.valnozo.EducationApplication;
import com.valnozo.edu.R;
import com.valnozo.edu.dialog.DialogDoubleButton;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.AdInfo;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.model.UpdateResult;
import com.valnozo.edu.task.CheckUpdateTask;
import com.valnozo.edu.task.SysKeyTask;
import com.valnozo.edu.task.UserInfoTask;
import com.valnozo.edu.util.JsonCreateUtils;
import com.valnozo.edu.util.Utils;
import com.ray.commonapi.utils.PushUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class LoadingActivity extends BaseEActivity implements IDataCallBack {

	private ImageView iv;

	private EducationApplication app;

	private List<AdInfo> adlist = new ArrayList<AdInfo>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, as the platform requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);
		app = EducationApplication.getInstance_2();
		iv = (ImageView) findViewById(R.id.iv_bg);
		init_ad();
		// 获得当前安装的版本和存储的本地版本进行判断
		int currentVersion = Utils.getAppVersionCode(mContext);
		int lastCurrentVersion = mStoreUtils.getCurrentVersion();
		boolean isUpdated = false;
		// Example: a stored 0, as when nothing was saved, or a stored 5 with 6 installed, marks an
		// update; a stored 6 with 6 installed does not.
		if (lastCurrentVersion == 0) {
			isUpdated = true;
		} else if (lastCurrentVersion < currentVersion) {
			isUpdated = true;
		}
		if (isUpdated) {
			// 更新现在的版本
			File file;
			System.out.println("path:  "
					+ mContext.getDatabasePath("education.db"));

			file = mContext.getDatabasePath("education.db");

			// The old database file is deleted before FinalDb.create below, and the login flag is
			// cleared, so the upgraded app does not reuse the old file or login.
			if (file.exists()) {
				file.delete();
				Log.i("edu", "删除=" + mContext.getDatabasePath("education.db"));
			}
			mStoreUtils.setCurrentVersion(currentVersion);
			mStoreUtils.setLogin(false);
		}
		// 创建database
		FinalDb.create(mContext, "education", true);// 在已有的项目上加入 FinalDB

		init();

		// Push: 初始化push
		PushUtils.initWithApiKey(mContext);

		// 获得屏幕宽、高
		DisplayMetrics dm = getResources().getDisplayMetrics();
		Const.WINDOW_WIDTH = dm.widthPixels;
		Const.WINDOW_HEIGHT = dm.heightPixels;
		Const.DENSITY = dm.density;
	}

	private void init_ad() {
		adlist.clear();
		if (dbUtil.getAdList() != null) {
			adlist.addAll(dbUtil.getAdList());
			// Each startup ad issues a display into the same image view, so with several of them
			// the last one's request is issued last.
			for (AdInfo i : adlist) {
				if (i.getType().equals("startup")) {
					finalBitmap.configLoadingImage(R.drawable.ic_image_default);
					finalBitmap.display(iv, i.getPic());
					Log.i("edu", i.getPic() + "11111111");

				}
			}
		}
	}

	public void initData() {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				Intent intent;
				// Welcome screen on first run, main screen otherwise; finish keeps the splash off
				// the back stack.
				if (mStoreUtils.isFirstRunApp()) {
					intent = new Intent(mContext, WelcomeActivity.class);
				} else {
					intent = new Intent(mContext, MainActivity.class);
				}
				startActivity(intent);
				finish();
			}
		}, 1000);
	}

	public void initView() {
	}

	@Override
	public void onSuccess(Object o) {
		System.out.println("success .... ");
		mStoreUtils.setSysKey(o.toString());
		showUpdateDialog();
	}

	@Override
	public void onFailure(String strMsg) {
		// A failed key fetch stores a fixed fallback key and still proceeds to the update check.
		mStoreUtils.setSysKey("YOUR_SYS_KEY");
		showUpdateDialog();
	}

	/**
	 * This activity is the callback for SysKeyTask only, so UserInfoTask results do not pass
	 * through onSuccess and onFailure.
	 */
	private void init() {
		if (mStoreUtils.isLogin()) {
			System.out.println("============== Loading init ================");
			// 获取用户基本信息
			UserInfoTask userInfoTask = new UserInfoTask(mContext, null, null);
			userInfoTask.getUserInfo();
			showUpdateDialog();
		} else {
			SysKeyTask sysKeyTask = new SysKeyTask(mContext, null, this);
			sysKeyTask.getSysKey();
		}
	}

	private void showUpdateDialog() {
		String data = JsonCreateUtils.getUtil().checkUpdate(mContext);
		// If the check itself fails, control goes straight to initData, so the app still moves on.
		CheckUpdateTask check = new CheckUpdateTask(mContext, data.toString(),
				new IDataCallBack() {
					@Override
					public void onSuccess(Object o) {
						System.out.println("check update success .... ");
						ResData res = (ResData) o;
						checkUpdate(res);
					}

					@Override
					public void onFailure(String strMsg) {
						initData();
					}
				});
		check.checkUpdate();
	}

	public void checkUpdate(final ResData res) {
		// Status 1 with any message other than "success", or any status besides 0, 1 and 2, starts
		// no navigation and leaves the splash showing.
		if (res.getStatus() == 0) {
			System.out.println("check update status is 0 .....");
			initData();
		} else if (res.getStatus() == 1
				&& "success".equals(res.getMsg())) {
			// 首次升级则更新mine
			mStoreUtils.setFirstRequestMine(true);

			final DialogDoubleButton ddb = new DialogDoubleButton(mContext,
					"有新版本,是否下载更新?", "取消", "下载");

			ddb.show();
			// Download: sets the app's download flag to true and hands it the update URL, then
			// opens NotificationUpdateActivity and finishes without calling initData.
			ddb.setRightBttonOnClickistener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					ddb.dismiss();

					app.setDownload(true);
					Log.i("edu", "Update-url=" + ((UpdateResult) res.getObj()).getUrl());
					Log.i("edu", "Update-version=" + ((UpdateResult) res.getObj()).getVersion());
					app.setUrl(((UpdateResult) res.getObj()).getUrl());
					StatService.onEvent(mContext, "11", "服务器下载", 1);
					Intent it = new Intent(mContext,
							NotificationUpdateActivity.class);

					startActivity(it);

					res.setStatus(0);
					finish();
				}
			});
			ddb.setLeftBttonOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					ddb.dismiss();
					initData();
				}
			});
		} else if (res.getStatus() == 2) {
			initData();
			showToast(res.getMsg());
		}
	}
}

/*
 * Account settings screen: initView registers this fragment as the click listener for six rows,
 * and onClick routes each tap by view id. Four rows open CenterDetailsActivity through the static
 * startActivity with a fragment key. The clear-cache and exit rows first ask for confirmation in a
 * two-button dialog. Exit clears the stored OtherLoginInfo rows before calling the host activity's
 * exit callback, which onAttach requires the host to implement. A separate update path sends a
 * CheckUpdateTask and branches on the response status in checkUpdate.
 */
package com.valnozo.edu.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valnozo.Constants;
import com.valnozo.EducationApplication;
import com.valnozo.edu.R;
import com.valnozo.edu.activity.CenterDetailsActivity;
import com.valnozo.edu.activity.NotificationUpdateActivity;
import com.valnozo.edu.dialog.DialogDoubleButton;
import com.valnozo.edu.interfaces.AppListener;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.OtherLoginInfo;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.model.UpdateResult;
import com.valnozo.edu.task.CheckUpdateTask;
import com.valnozo.edu.util.DataCleanManager;
import com.valnozo.edu.util.JsonCreateUtils;
import com.ray.commonapi.view.AlertView;

import net.tsz.afinal.FinalDb;

/**
 * 账户设置界面
 * 
 */
public class CenterSettingFragment extends BaseFragment implements
		View.OnClickListener {

	/**
	 * Set in onAttach; checkUpdate uses it to store the download flag and URL before the update
	 * screen starts.
	 */
	private EducationApplication app;
	/**
	 * The host activity itself, cast in onAttach and called when the user confirms exit.
	 */
	private AppListener.IExitListener exitListener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		app = (EducationApplication) activity.getApplication();
		// A host that does not implement IExitListener makes attachment fail with a
		// ClassCastException naming that activity.
		try {
			exitListener = (AppListener.IExitListener) activity;
		} catch (Exception e) {
			throw new ClassCastException(activity.toString()
					+ " must implements IExitListener");
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Passing the container with attachToRoot false applies its layout parameters while
		// leaving attachment to the fragment framework.
		view = inflater.inflate(R.layout.fragment_center_setting, container,
				false);
		initView();
		return view;
	}

	@Override
	public void onClick(View v) {
		int itemId = v.getId();
		// Only the six ids registered in initView reach this switch; any other id falls through
		// and does nothing.
		switch (itemId) {
			case R.id.resetpasswd:
				CenterSettingFragment.startActivity(mContext,
						"FRAGMENT_CENTER_PROFILE_MODIFYPWD");
				break;
			case R.id.ll_my_feedback:
				CenterSettingFragment.startActivity(mContext,
						"FRAGMENT_CENTER_FEEDBACK");
				break;
			case R.id.ll_help_center:
				CenterSettingFragment.startActivity(mContext,
						"FRAGMENT_CENTER_HELP_CENTER");
				break;
			case R.id.ll_about_us:
				CenterSettingFragment.startActivity(mContext,
						"FRAGMENT_CENTER_ABOUT_US");
				break;
			case R.id.rl_clear:
				cleanCatchDialog();
				break;
			case R.id.rl_exit:
				// Only the right-hand button gets a listener, so the exit work runs only from that
				// button.
				final DialogDoubleButton ddb = new DialogDoubleButton(mContext, "是否要退出？");
				ddb.show();
				ddb.setRightBttonOnClickistener(new View.OnClickListener() {
					@Override
					public void onClick(View dialogView) {
						// Opens the "education" database at Constants.DB_VERSION and deletes every
						// OtherLoginInfo row before the application exits.
						FinalDb db = FinalDb.create(mContext, "education", true ,Constants.DB_VERSION , null);
						db.deleteAll(OtherLoginInfo.class);
						ddb.cancel();
						exitListener.exitAppliacation();
					}
				});
				break;
		}

	}

	@Override
	protected void initView() {
		view.findViewById(R.id.rl_clear).setOnClickListener(this);
		view.findViewById(R.id.rl_exit).setOnClickListener(this);
		view.findViewById(R.id.ll_my_feedback).setOnClickListener(this);
		view.findViewById(R.id.ll_about_us).setOnClickListener(this);
		view.findViewById(R.id.ll_help_center).setOnClickListener(this);
		view.findViewById(R.id.resetpasswd).setOnClickListener(this);
		// initData is called at the end of initView and does nothing in this class.
		initData();

	}

	@Override
	protected void initData() {

	}

	private void cleanCatchDialog() {
		final DialogDoubleButton dialogDoubleButton = new DialogDoubleButton(
				mContext, "您确定要清除缓存吗？");
		dialogDoubleButton.show();
		dialogDoubleButton.setRightBttonOnClickistener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogDoubleButton.dismiss();
				DataCleanManager.cleanApplicationCache(mContext);
				// The completion toast appears 2000 ms after the clean call returns, posted
				// through a Handler on the current thread's looper.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						showToast("清除缓存完成");
					}
				}, 2000);
			}
		});
	}

	private void showUpdateDialog() {
		// The progress dialog is shown before the request, and both callbacks dismiss it.
		pg.show();
		String data = JsonCreateUtils.getUtil().checkUpdate(mContext);
		CheckUpdateTask check = new CheckUpdateTask(mContext, data,
				new IDataCallBack() {

					@Override
					public void onSuccess(Object obj) {
						pg.dismiss();
						ResData res = (ResData) obj;
						checkUpdate(res);
					}

					@Override
					public void onFailure(String strMsg) {
						pg.dismiss();
						showToast(strMsg);
					}
				});
		check.checkUpdate();
	}

	public void checkUpdate(final ResData res) {
		// Status 0 means already current and 1 offers a download; 2 shows the server message, and
		// any other status shows nothing.
		if (res.getStatus() == 0) {
			showToast("已是最新版本");
		} else if (res.getStatus() == 1) {
			AlertView alert = new AlertView(mContext);
			alert.setContent("有新版本,是否下载更新?");
			alert.show();
			alert.setConfirmText("下载");
			alert.setOnConfirmListener(new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					app.setDownload(true);
					// For status 1 the response object is cast to UpdateResult, and its URL is
					// stored on the application before NotificationUpdateActivity is launched.
					app.setUrl(((UpdateResult) res.getObj()).getUrl());
					Intent updateIntent = new Intent(mContext,
							NotificationUpdateActivity.class);
					startActivity(updateIntent);
				}
			});
		} else if (res.getStatus() == 2) {
			showToast(res.getMsg());
		}
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	/**
	 * @param mContext
	 * @param value    要在 CenterDetailsActivity 中显示的 Fragment 的 key.
	 */
	public static void startActivity(Context mContext, String value) {
		// KEY_FRAGMENT selects the screen CenterDetailsActivity shows, and KEY_ORDER_ID is always
		// sent empty from here.
		Bundle bundle = new Bundle();
		bundle.putString("KEY_FRAGMENT", value);
		bundle.putSerializable("KEY_ORDER_ID", "");
		Intent intent = new Intent(mContext, CenterDetailsActivity.class);
		intent.putExtras(bundle);
		// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, which
		// this intent does not set.
		mContext.startActivity(intent);
	}

}

/*
 * Lets the user sign in through one of three social platforms via the sharing SDK, then registers
 * or logs in against the app's server. A platform click calls authorize, which clears any cached
 * authorization and requests the user profile. The SDK callbacks store the profile under a fixed
 * local record and post codes to a Handler, which dismisses the progress dialog, shows toasts and
 * opens AuthManager's detail page. AuthManager then reaches this activity through the signup
 * listener, whose doSignup sends the profile plus push ids to OtherRegisterTask. Its onSuccess
 * either opens UnionLoginActivity or logs in again with the stored credentials.
 */
package com.valnozo.edu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.valnozo.Constants;
import com.valnozo.edu.R;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.OtherLoginInfo;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.task.LoginTask;
import com.valnozo.edu.task.OtherRegisterTask;
import com.valnozo.edu.util.JsonCreateUtils;
import com.valnozo.edu.util.TaskUtil;
import com.ray.commonapi.model.PushInfo;
import com.brinetec.tpl.AuthManager;
import com.brinetec.tpl.SignupListener;

import java.util.HashMap;

import net.tsz.afinal.FinalDb;

/**
 * 第三方登录
 * 
 */

public class OtherLoginActivity extends BaseEActivity implements Handler.Callback,
		View.OnClickListener, PlatformActionListener, SignupListener, IDataCallBack {
	/**
	 * Codes carried in Message.what from the platform callbacks to handleMessage.
	 */
	private static final int MSG_USERID_FOUND = 11;
	private static final int MSG_LOGIN = 12;

	private static final int MSG_AUTH_CANCEL = 13;

	private static final int MSG_AUTH_ERROR = 14;

	private static final int MSG_AUTH_COMPLETE = 15;

	private Handler handler;

	private String userName;

	/**
	 * Platform saved by doSignup and read again in onSuccess to fill the binding page's extras.
	 */
	private Platform mPlatFame;

	private TextView mTvBack;
	private TextView mTvTitle;
	private ImageView mTvBackImage;
	private OtherLoginInfo mOtherLoginInfo;

	/**
	 * Opened in onComplete only on the update path.
	 */
	private FinalDb db = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initDetailsActionbar();
	}

	private void initDetailsActionbar() {
		mActionBar.setDisplayHomeAsUpEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		mActionBar.setCustomView(R.layout.view_general_details);
		mTvBack = (TextView) mActionBar.getCustomView().findViewById(
				R.id.nav_back);
		mTvBack.setEnabled(true);
		mTvBack.setOnClickListener(this);

		mTvTitle = (TextView) mActionBar.getCustomView().findViewById(
				R.id.nav_title);
		mTvTitle.setText(getString(R.string.login_with_other_plat));
		mTvTitle.setVisibility(View.VISIBLE);

		mTvBackImage = (ImageView) mActionBar.getCustomView().findViewById(
				R.id.nav_left_arrrow);
		mTvBackImage.setEnabled(true);
		mTvBackImage.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void initData() {
		// The SDK must be initialised before any getPlatform call in onClick; cookies are removed
		// on each authorization.
		ShareSDK.initSDK(mContext);
		ShareSDK.removeCookieOnAuthorize(true);
		// Created on the main thread, so handleMessage runs there whatever thread posts the
		// message.
		handler = new Handler(this);
		// The layout has to be set before the findViewById calls below.
		setContentView(R.layout.tpl_login_page);

		findViewById(R.id.tvWeibo).setOnClickListener(this);
		findViewById(R.id.tvQq).setOnClickListener(this);
		findViewById(R.id.tvWei).setOnClickListener(this);
		// Registers this activity so AuthManager can call isSignup and doSignup.
		AuthManager.setSignupListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvWeibo: {
			Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
			authorize(sina);
		}
			break;
		case R.id.tvQq: {
			Platform qzone = ShareSDK.getPlatform(QQ.NAME);
			authorize(qzone);
		}
			break;
		case R.id.tvWei: {
			// Shortcut for the third platform: if the stored record's uid equals the platform's
			// cached user id, authorization is skipped and doSignup runs at once. Stored "abc" and
			// cached "abc" go to doSignup; no stored record, or a different uid, goes through
			// authorize.
			mOtherLoginInfo = dbUtil.findOtherLogin("123456");
			Platform wei = ShareSDK.getPlatform(Wechat.NAME);

			String uid = wei.getDb().getUserId();
			String CharId = wei.getDb().get("openid");
			String userName = wei.getDb().getUserName();
			int weiIdT = wei.getId();

			System.out.println("wei:uid:" + uid);
			System.out.println("wei:weiIdT:" + weiIdT);
			System.out.println("wei:CharId:" + CharId);
			System.out.println("wei:userName:" + userName);
			if (mOtherLoginInfo != null) {
				if (mOtherLoginInfo.getUid().equals(uid)) {
					doSignup(wei);
				} else {
					authorize(wei);
				}
			} else {
				authorize(wei);
			}
		}
			break;
		case R.id.nav_back:
		case R.id.nav_left_arrrow:
			finish();
			break;
		}
	}

	private void authorize(Platform plat) {
		// The progress dialog shown here is dismissed by handleMessage on complete, cancel or
		// error.
		pg.show();
		// A valid cached authorization is removed, so the user always authorizes again.
		if (plat.isValid()) {
			plat.removeAccount();
			plat.getDb().removeAccount();
		}
		plat.setPlatformActionListener(this);
		// true不使用SSO授权，false使用SSO授权
		plat.SSOSetting(true);
		plat.getId();
		// 获取用户资料
		plat.showUser(null);
	}

	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		// The stored login (fixed row id "123456") decides between update and save, for every platform.
		mOtherLoginInfo = dbUtil.findOtherLogin("123456");
		// Both branches build the same record from the platform's stored profile; they differ only
		// in using update on a FinalDb opened here or saveData.
		if (mOtherLoginInfo != null) {
			mOtherLoginInfo = new OtherLoginInfo();
			mOtherLoginInfo.setId("123456");
			mOtherLoginInfo.setName(platform.getDb().getUserName());
			mOtherLoginInfo.setPhoto(platform.getDb().getUserIcon());
			mOtherLoginInfo.setUid(platform.getDb().getUserId());
			db = FinalDb.create(mContext, "education", true, Constants.DB_VERSION, null);
			db.update(mOtherLoginInfo);
		} else {

			mOtherLoginInfo = new OtherLoginInfo();
			mOtherLoginInfo.setId("123456");
			mOtherLoginInfo.setName(platform.getDb().getUserName());
			mOtherLoginInfo.setPhoto(platform.getDb().getUserIcon());
			mOtherLoginInfo.setUid(platform.getDb().getUserId());
			dbUtil.saveData(mOtherLoginInfo);
		}

		// Only the user-info action posts the completion toast and MSG_LOGIN.
		if (action == Platform.ACTION_USER_INFOR) {
			handler.sendEmptyMessage(MSG_AUTH_COMPLETE);
			login(platform.getName(), platform.getDb().getUserId(), res);
		}
		System.out.println(res);
	}

	public void onError(Platform platform, int action, Throwable t) {
		if (action == Platform.ACTION_USER_INFOR) {
			handler.sendEmptyMessage(MSG_AUTH_ERROR);
		}
		t.printStackTrace();
	}

	public void onCancel(Platform platform, int action) {
		if (action == Platform.ACTION_USER_INFOR) {
			handler.sendEmptyMessage(MSG_AUTH_CANCEL);
		}
	}

	/**
	 * Posts MSG_LOGIN carrying only the platform name.
	 */
	private void login(String plat, String userId, HashMap<String, Object> userInfo) {
		Message msg = new Message();
		msg.what = MSG_LOGIN;
		msg.obj = plat;
		handler.sendMessage(msg);
	}

	/**
	 * Returning false lets the Handler's own handleMessage run after this callback.
	 */
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_USERID_FOUND: {
			Toast.makeText(mContext, R.string.userid_found, Toast.LENGTH_SHORT)
					.show();
		}
			break;
		case MSG_LOGIN: {
			// Turns the platform name back into its SDK id for AuthManager's detail page.
			AuthManager.showDetailPage(mContext, ShareSDK
					.platformNameToId(String.valueOf(msg.obj)));
		}
			break;
		case MSG_AUTH_CANCEL: {
			pg.dismiss();
			Toast.makeText(mContext, R.string.auth_cancel, Toast.LENGTH_SHORT)
					.show();
		}
			break;
		case MSG_AUTH_ERROR: {
			pg.dismiss();
			Toast.makeText(mContext, R.string.auth_error, Toast.LENGTH_SHORT)
					.show();
		}
			break;
		case MSG_AUTH_COMPLETE: {
			pg.dismiss();
			Toast.makeText(mContext, R.string.auth_complete, Toast.LENGTH_SHORT)
					.show();
		}
			break;
		}
		return false;
	}

	/**
	 * Returns true in every case.
	 */
	public boolean isSignup() {
		return true;
	}

	@Override
	public boolean doSignup(Platform platform) {
		mPlatFame = platform;
		PushInfo pushInfo = mStoreUtils.getPushInfo();
		// The JSON is built by hand: nickname, uid and photo go through formatForJson, while the
		// platform name and push ids are inserted as they are. For a user "Tom" on a platform
		// named "QQ" this gives {"nickname":"Tom","type":"QQ",...,"yundevicetype":"3"}.
		StringBuffer data = new StringBuffer();
		data.append("{");
		data.append(String
				.format("\"nickname\":\"%s\"", JsonCreateUtils.getUtil().formatForJson(mPlatFame.getDb().getUserName())));
		data.append(",");
		data.append(String.format("\"type\":\"%s\"", mPlatFame.getName()));
		data.append(",");
		data.append(String.format("\"uid\":\"%s\"", JsonCreateUtils.getUtil().formatForJson(mPlatFame.getDb()
				.getUserId())));
		data.append(",");
		data.append(String.format("\"photo\":\"%s\"", JsonCreateUtils.getUtil().formatForJson(mPlatFame.getDb()
				.getUserIcon())));
		data.append(",");
		data.append(String.format("\"yunuserid\":\"%s\"", pushInfo.getUserId()));
		data.append(",");
		data.append(String.format("\"yunchannelid\":\"%s\"",
				pushInfo.getChannelId()));
		data.append(",");
		data.append(String.format("\"yundevicetype\":\"%s\"", "3"));
		data.append("}");

		OtherRegisterTask otherRegisterTask = new OtherRegisterTask(mContext,
				data.toString(), OtherLoginActivity.this);
		// The task reports back to this activity's onSuccess or onFailure.
		otherRegisterTask.otherRegister(mPlatFame.getDb().getUserId());
		return false;
	}

	@Override
	public void onSuccess(Object o) {
		pg.dismiss();
		String isThird = "";
		// Must be non-null, because equals is called on it below.
		isThird = mStoreUtils.getUserInfo().getIsThird();

		ResData res = (ResData) o;
		if (res.getObj() != null) {
			System.out.println("res.getStatus()" + isThird);
			// When isThird is "0", the icon, name and uid go to UnionLoginActivity under
			// KEY_CLASS_ID, KEY_TYPE_NAME and OTHER_LOGIN_ID.
			if (isThird.equals("0")) {
				Intent intent = new Intent(OtherLoginActivity.this,
						UnionLoginActivity.class);

				Bundle bundle = new Bundle();
				bundle.putString("KEY_CLASS_ID",
						mPlatFame.getDb().getUserIcon());
				bundle.putString("KEY_TYPE_NAME",
						mPlatFame.getDb().getUserName());
				bundle.putString("OTHER_LOGIN_ID", mPlatFame.getDb()
						.getUserId());
				intent.putExtras(bundle);

				startActivity(intent);
			} else {
				// Otherwise it logs in with the stored name and password against the binding
				// endpoint; success saves the user info, and failure closes this activity.
				pg.setMessage("正在登录...");
				final String name = mStoreUtils.getUserInfo().getLoginName();
				final String pas = mStoreUtils.getUserInfo().getPaswd();
				String data = JsonCreateUtils.getUtil().hadLoginJson(name, pas,
						mContext);
				LoginTask loginTask = new LoginTask(mContext, data,
						new IDataCallBack() {
							@Override
							public void onSuccess(Object o) {
								pg.dismiss();
								saveUserInfo(o, name, pas);
							}

							@Override
							public void onFailure(String strMsg) {
								pg.dismiss();
								finish();
							}
						});
				loginTask.startLogin(TaskUtil.API_LOGIN_BINDING);
			}
		} else {
			showToast("数据解析异常");
		}
	}

	@Override
	public void onFailure(String strMsg) {
		// A registration failure shows the server's message as a toast.
		pg.dismiss();
		showToast(strMsg);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}

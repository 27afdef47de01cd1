/*
 * Base screen for the app's activities. onCreate builds the shared helpers (stored preferences,
 * JSON, database, bitmap loader, fragment manager) and loads the stored UserInfo into user, so
 * subclasses must call super.onCreate before using any of these fields. saveUserInfo stores a
 * login reply and opens MainActivity. isNullData turns a reply without an object into a toast.
 * removeRestoredFragments clears the fragments that a recreated screen gets back.
 */
package com.valnozo.edu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.valnozo.edu.R;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.model.UserInfo;
import com.valnozo.edu.util.DBUtil;
import com.valnozo.edu.util.JsonUtil;
import com.valnozo.edu.util.StoreUtils;
import com.ray.commonapi.app.BaseFragmentActivity;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;

public abstract class BaseEActivity extends BaseFragmentActivity{
	protected UserInfo user;
	protected StoreUtils mStoreUtils;
	protected JsonUtil jsonUtil;
	protected DBUtil dbUtil;
	protected FinalBitmap finalBitmap;
	protected FragmentManager fragmentManager;
	// 网络请求处理
	protected FinalHttp http = new FinalHttp();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mStoreUtils = StoreUtils.getInstance(mContext);
		finalBitmap = FinalBitmap.create(mContext);
		finalBitmap.configLoadfailImage(R.drawable.ic_image_faild);
		finalBitmap.configLoadingImage(R.drawable.ic_contact_picture);

		user =  mStoreUtils.getUserInfo();//全局保存用户信息
		jsonUtil = JsonUtil.getUtil(mContext);
		dbUtil = DBUtil.getInstance(mContext);
		fragmentManager = getSupportFragmentManager();
	}
	
	/**
	 * A screen recreated with saved state (after a rotation, say) gets back the fragments it held;
	 * they are removed from the container, so that the screen adds its own once.
	 */
	protected void removeRestoredFragments(Bundle savedInstanceState, int container) {
		// On a fresh start nothing was restored, so nothing is removed.
		if (savedInstanceState != null) {
			Fragment restored;
			// Repeats until the container is empty. executePendingTransactions makes each removal
			// take effect at once; without it findFragmentById would keep returning the same
			// fragment and the loop would never end.
			while ((restored = fragmentManager.findFragmentById(container)) != null) {
				fragmentManager.beginTransaction().remove(restored).commit();
				fragmentManager.executePendingTransactions();
			}
		}
	}

	/** 保存登录的用户信息*/
	public void saveLoginInfo(UserInfo user){
		mStoreUtils.setUserInfo(user);
	}
	
	/** 删除用户信息*/
	public void deleteLoginInfo() {
		mStoreUtils.clearUserInfo();
	}
	
	/**
	 * 保存登录成功的数据信息
	 * @param data 从服务器返回的用户信息
	 * @param account 用户登录的账户
	 * @param password 用户登录的密码
	 */
	public void saveUserInfo(Object data, String account, String password){
		// data is the parsed server reply and must be a ResData; null means parsing failed and is
		// shown as a toast.
		if(data != null){
			System.out.println("saveUserInfo...");
			ResData res = (ResData) data;
			if(res.getObj() != null){
				System.out.println("res.getObj() != null...");
				// The reply's object must be a UserInfo. It replaces user and gets the typed
				// account as its login name, and then account, password, user and the logged-in
				// flag are stored.
				user = (UserInfo) res.getObj();
				user.setLoginName(account);
				mStoreUtils.setAccount(account);
				mStoreUtils.setPasswrod(password);
				mStoreUtils.setUserInfo(user);
				mStoreUtils.setLogin(true);
				System.out.println("----------------" + mStoreUtils.isLogin());
				saveLoginInfo(user);
				showToast("登录成功");
				Intent intent = new Intent(mContext, MainActivity.class);
				Bundle bundle = new Bundle();
				// KEY_FRAGMENT is the same extra key BlogDetailsActivity reads to pick its
				// fragment.
				bundle.putString("KEY_FRAGMENT", "FRAGMENT_MAIN_INEX");
				intent.putExtras(bundle);
				startActivity(intent);
			}else{
				System.out.println("else res.getObj() != null...");
				showToast(res.getMsg());
			}
		}else{
			showToast("数据解析异常");
		}
	}
	
	/**
	 * Returns true and shows the server message when the reply has no object, so callers read
	 * getObj only after a false result; resData itself must not be null.
	 */
	protected boolean isNullData(ResData resData){
		if(resData.getObj() == null){
			showToast(resData.getMsg());
			return true;
		}else{
			return false;
		}
	}
	
}

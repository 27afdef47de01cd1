/*
 * Shows the signed-in user's profile page (name, address, mobile number, points, avatar, course
 * and favourite counts, unread-message badge) and lets the user replace the avatar. initView wires
 * the click targets, then starts two server requests: setCount fills the counters, and initData
 * refreshes the profile before setUserInfo redraws it from StoreUtils. An avatar change runs as a
 * chain: a camera/album choice from the dialog, then sendBitmap gets a file path, decodes and
 * Base64-encodes it on a worker thread, and posts it to handler. handler then calls updatePhoto on
 * the thread that built the fragment, which uploads it and saves the returned URL. Before any of
 * this runs, onCreate registers the fragment as MainCenterFragment's photo listener and
 * CenterMessageFragment's message listener.
 */
package com.valnozo.edu.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnozo.edu.R;
import com.valnozo.edu.activity.BonusPointShopActivity;
import com.valnozo.edu.activity.CenterDetailsActivity;
import com.valnozo.edu.activity.MainActivity;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.interfaces.ISelectPhotolListener;
import com.valnozo.edu.interfaces.IUpdateMessageListener;
import com.valnozo.edu.model.Count;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.task.CenterUserInfoTask;
import com.valnozo.edu.task.UpdatePhotoTask;
import com.valnozo.edu.util.ImageUtils;
import com.valnozo.edu.util.StoreUtils;
import com.valnozo.edu.util.Utils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.ray.commonapi.view.ChooseDialog;

import java.io.File;

public class UserInfoFragment extends BaseFragment implements
		android.view.View.OnClickListener, IUpdateMessageListener,
		ISelectPhotolListener {
	private SimpleDraweeView civIcon;
	private TextView tvName, tvAddress, tvBonusPoint, tvNickName, tvUnread,
			save, kecheng, vip;
	private TextView become_teacher;
	private RelativeLayout saveClick, kechengClick;

	private View mMessage;
	private LinearLayout llBonusPoint;
	private RelativeLayout btnPointShop;
	private ChooseDialog chooseDialog;

	/**
	 * Set only when the host is a MainActivity, yet getMesCount calls it without a check, so this
	 * fragment expects a MainActivity host.
	 */
	private MainActivity parentActivity;
	private String isTeahcer = "0";

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof MainActivity) {
			parentActivity = (MainActivity) activity;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getParentFragment() instanceof MainCenterFragment) {
			((MainCenterFragment) getParentFragment())
					.setSelectPhotolListener(this);
		}
		// Registered through a static setter, so CenterMessageFragment can call updateMessage on
		// this instance to refresh the unread badge.
		CenterMessageFragment.setUpdateMessageListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		System.out.println("user info fragment oncreateView.....");
		view = inflater.inflate(R.layout.fragment_user_info, container, false);
		initView();
		return view;
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	protected void initView() {
		tvName = (TextView) view.findViewById(R.id.tv_my_name);
		save = (TextView) view.findViewById(R.id.save);
		kecheng = (TextView) view.findViewById(R.id.kecheng);
		tvNickName = (TextView) view.findViewById(R.id.tv_nick_name);
		vip = (TextView) view.findViewById(R.id.tv_my_vip);
		tvAddress = (TextView) view.findViewById(R.id.tv_my_address);
		tvBonusPoint = (TextView) view.findViewById(R.id.tv_bonus_point);
		tvUnread = (TextView) view.findViewById(R.id.tv_unread);
		civIcon = (SimpleDraweeView) view.findViewById(R.id.header_view);
		// 积分商城
		btnPointShop = (RelativeLayout) view
				.findViewById(R.id.tv_bonus_point_click);
		saveClick = (RelativeLayout) view.findViewById(R.id.save_click);
		kechengClick = (RelativeLayout) view.findViewById(R.id.kecheng_click);

		mMessage = view.findViewById(R.id.rl_msg);
		become_teacher = (TextView) view.findViewById(R.id.tv_bacome_teacher);
		// 收藏
		saveClick.setOnClickListener(this);
		// 课程
		kechengClick.setOnClickListener(this);
		// 申请家教
		become_teacher.setOnClickListener(this);
		// 积分商城
		btnPointShop.setOnClickListener(this);
		mMessage.setOnClickListener(this);
		civIcon.setOnClickListener(this);
		setCount();
		initData();
	}

	@Override
	protected void initData() {
		System.out.println("user info fragment initData.....");
		// Both callbacks redraw from StoreUtils rather than from the result, so a failed request
		// still shows the last stored profile.
		pg.show();
		CenterUserInfoTask centerUserInfoTask = new CenterUserInfoTask(
				mContext, new IDataCallBack() {

					@Override
					public void onSuccess(Object o) {
						pg.dismiss();
						setUserInfo();
					}

					@Override
					public void onFailure(String strMsg) {
						pg.dismiss();
						setUserInfo();
					}
				});
		centerUserInfoTask.getUserInfoMsg();

	}

	protected void setCount() {
		System.out.println("user info fragment initData.....");
		// This callback never dismisses pg; it is closed by initData's callbacks, which use the
		// same dialog and start right after.
		pg.show();
		CenterUserInfoTask centerUserInfoTask = new CenterUserInfoTask(
				mContext, new IDataCallBack() {

					@Override
					public void onSuccess(Object o) {
						Gson gson = new Gson();
						// The result's string form is parsed as JSON into Count, whose course and
						// favourite numbers fill the two counters.
						Count c = gson.fromJson(o.toString(), Count.class);
						kecheng.setText(c.getCourseNum());
						save.setText(c.getFavNum());
					}

					@Override
					public void onFailure(String strMsg) {
					}
				});
		centerUserInfoTask.getUserInfoSave();

	}


	private void setUserInfo() {
		user = mStoreUtils.getUserInfo();
		tvName.setText(user.getLoginName());
		tvAddress.setText(user.getAddress());
		// 昵称
		tvNickName.setText(user.getMobile());
		tvBonusPoint.setText(user.getBonusPoint());
		if (user.getAvarst() != null) {
			civIcon.setImageURI(Uri.parse(user.getAvarst()));
		}
		getMesCount();

	}

	private void getMesCount() {
		// The stored unread count is copied into user first, so this needs setUserInfo to have set
		// user beforehand.
		user.setMsgs(mStoreUtils.getUnreadMsg());
		if (user.getMsgs() > 0) {
			tvUnread.setVisibility(View.VISIBLE);
			tvUnread.setText(user.getMsgs() + "");
		} else
			tvUnread.setVisibility(View.GONE);
		// Lets the hosting activity update its own new-message indicator after the badge here
		// changes.
		parentActivity.setNewMsgCount();
	}

	@Override
	public void onClick(View v) {

		// Views are matched by identity, and anything unmatched falls to the last branch, which
		// handles the dialog rows because the dialog's listeners are this fragment.
		if (v == mMessage) {
			CenterDetailsActivity.startActivity(mContext,
					"FRAGMENT_CENTER_MESSAGE");
		} else if (v == civIcon) {
			chooseDialog = new ChooseDialog(mContext);
			chooseDialog.setItemContent(R.string.camera, R.string.album, -1);
			chooseDialog.setOneOnClickListener(this);
			chooseDialog.setTwoOnClickListener(this);
			chooseDialog.show();
		} else if (v == btnPointShop) {
			Intent intent = new Intent(mContext, BonusPointShopActivity.class);
			intent.putExtra("headerUrl", user.getAvarst());
			intent.putExtra("pointNum", user.getBonusPoint());
			startActivity(intent);
		} else if (v == llBonusPoint) {
			Bundle bundle = new Bundle();
			bundle.putString("KEY_FRAGMENT",
					"FRAGMENT_POINT_BONUS_HISTORY");
			bundle.putString("KEY_COURSE_ID", "userInfoFragment");
			BonusPointShopActivity.startActivity(mContext, bundle);
		} else if (v == saveClick) {
			CenterDetailsActivity.startActivity(mContext,
					"FRAGMENT_CENTER_COLLECTION");
		} else if (v == kechengClick) {
			CenterDetailsActivity.startActivity(mContext,
					"FRAGMENT_CENTER_COURSE");
		} else if (v == become_teacher) {
			CenterDetailsActivity.startActivity(mContext,
					"FRAGMENT_CENTER_BETEACHER");
		} else {
			// tv_one is the camera row and tv_two the album row, in the order given to
			// setItemContent above.
			if (chooseDialog != null) {
				switch (v.getId()) {
				case R.id.tv_one:
					Utils.takePhoto(mContext, this);
					chooseDialog.dismiss();
					break;
				case R.id.tv_two:
					Utils.openPhotoAlbum(mContext, this);
					chooseDialog.dismiss();
					break;
				}
			}
		}
	}

	@Override
	public void updateMessage() {
		getMesCount();
	}

	@Override
	public void sendBitmap(final String bitmap) {
		pg.show();
		pg.setMessage("正在上传头像...");
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Kept in a field so the upload callback can still reach the decoded bitmap.
				decodeFile = ImageUtils.decodeFile(new File(bitmap), 480, 800);
				String b64 = Utils.bitmaptoString(decodeFile);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = b64;
				// The string is handed to handler with what = 1; any other what value is ignored
				// there.
				handler.sendMessage(msg);

			}
		}).start();
	}

	private Bitmap decodeFile;
	Handler mHandler = new Handler() {

	};
	/**
	 * Created without a looper argument, so it is bound to the thread that constructs the
	 * fragment, and updatePhoto runs there instead of on the worker.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				String b64 = msg.obj.toString();
				updatePhoto(b64);
				break;

			default:
				break;
			}
		}

	};

	private void updatePhoto(String bitmap) {
		// The Base64 text is trimmed before being put into the {"photob64": ...} JSON body, so
		// leading or trailing whitespace does not end up inside the string value.
		String data = String.format("{\"photob64\":\"%s\"}", bitmap.trim());
		UpdatePhotoTask updatePhotoTask = new UpdatePhotoTask(mContext, data,
				new IDataCallBack() {

					@Override
					public void onSuccess(Object o) {
						pg.dismiss();
						ResData res = (ResData) o;
						if (!isNullData(res)) {
							// A true obj means the upload was accepted and data holds the new
							// avatar URL, which is shown and saved back to StoreUtils; otherwise
							// the server's message is shown as a toast.
							if ((Boolean) res.getObj()) {
								System.out.println("decodeFile: "
										+ decodeFile);
								user.setAvarst(res.getData());
								civIcon.setImageURI(Uri.parse(user.getAvarst()));
								StoreUtils.getInstance(mContext).setUserInfo(
										user);
							} else {
								showToast(res.getMsg());
							}
						}
					}

					@Override
					public void onFailure(String strMsg) {
						pg.dismiss();
					}
				});
		updatePhotoTask.updateUserPhoto();
	}
}

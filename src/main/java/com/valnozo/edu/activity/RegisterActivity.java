/*
 * Drives a registration screen where the user enters a mobile number, username, password twice, an
 * optional email and an SMS code. Anonymous text watchers copy each field into a string field and
 * raise a matching flag; focus-loss handlers check the mobile, username and email with the server
 * and overwrite those flags from the reply. The code button sends the mobile, stores the returned
 * noteId and starts a 60-second TimeCount that locks the button. Confirm runs invalid, then
 * register verifies the code against noteId and posts a plain or binding registration; the result
 * comes back to this activity's onSuccess, which logs in with the same mobile and password.
 */
package com.valnozo.edu.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.baidu.mobstat.StatService;
import com.valnozo.edu.R;
import com.valnozo.edu.dialog.DialogSingleButton;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.task.GetIdentifyTask;
import com.valnozo.edu.task.LoginTask;
import com.valnozo.edu.task.RegisterBindTask;
import com.valnozo.edu.task.RegisterTask;
import com.valnozo.edu.task.UserCheckTask;
import com.valnozo.edu.task.VerifyIdentifyTask;
import com.valnozo.edu.util.JsonCreateUtils;
import com.valnozo.edu.util.TaskUtil;
import com.ray.commonapi.utils.CommUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * Serves as its own listener in four roles: TextWatcher for the two password fields, IDataCallBack
 * for the RegisterTask or RegisterBindTask result, click listener for the injected buttons and the
 * action-bar back views, and focus listener for the fields checked on blur.
 */
public class RegisterActivity extends BaseEActivity implements TextWatcher,
		IDataCallBack, View.OnClickListener, View.OnFocusChangeListener {

	@ViewInject(id = R.id.et_mobile)
	private EditText etMobile;
	@ViewInject(id = R.id.et_name)
	private EditText etName;
	@ViewInject(id = R.id.et_password)
	private EditText etPassword;
	@ViewInject(id = R.id.et_password_confirm)
	private EditText etConfrimPassword;
	@ViewInject(id = R.id.et_regidentify)
	private EditText etRegIdentify;
	@ViewInject(id = R.id.et_email)
	private EditText etEmail;

	@ViewInject(id = R.id.rl_setup1)
	private View vAccount;
	@ViewInject(id = R.id.rl_setup2)
	private View vPassword;
	@ViewInject(id = R.id.rl_setup3)
	private View vName;
	@ViewInject(id = R.id.cb_user_item)
	private CheckBox CbUserItem;
	@ViewInject(id = R.id.tv_user_item2)
	private TextView tvUserItem;

	@ViewInject(id = R.id.iv_mobile_ok)
	private ImageView ivMobileOk;
	@ViewInject(id = R.id.tv_mobile_ok)
	private TextView tvMobileOk;

	@ViewInject(id = R.id.iv_email_ok)
	private ImageView ivEmailOk;
	@ViewInject(id = R.id.tv_email_ok)
	private TextView tvEmailOk;

	@ViewInject(id = R.id.iv_username_ok)
	private ImageView ivUsernameOk;
	@ViewInject(id = R.id.tv_username_ok)
	private TextView tvUserNameOk;

	@ViewInject(id = R.id.iv_password_notsame)
	private ImageView ivPasswordNotSame;
	@ViewInject(id = R.id.tv_password_notsame)
	private TextView tvPasswordNoteSame;

	/**
	 * The click attribute of ViewInject routes taps on this button, and on the confirm button
	 * below, to onClick, which tells them apart by reference.
	 */
	@ViewInject(id = R.id.btn_getidentify, click = "onClick")
	private Button btnGetIdentify;
	@ViewInject(id = R.id.btn_confirm, click = "onClick")
	private Button btnConfrim;

	/**
	 * These three views come from the custom action-bar layout and stay null until initActionbar
	 * runs from onCreateOptionsMenu; until then the comparisons in onClick simply never match
	 * them.
	 */
	private TextView mNavTitle;
	private TextView mTvBack;
	private ImageView mTvBackImage;

	/**
	 * These strings are copies of field text written by the text watchers and stay null until
	 * their field is first edited; register relies on that null to detect an untouched code field,
	 * and a blank mobile makes isMobileNO return false.
	 */
	private String mobile;
	private String name;
	private String password;
	private String confrimPassword;
	private String identify;
	private String email;
	/**
	 * Server handle returned when a code is sent; register refuses to verify while it is still
	 * null, so the code button must succeed before confirm.
	 */
	private String noteId;

	/**
	 * A non-null value here switches register to the binding request, which also sends the
	 * other-login name, icon and id.
	 */
	private String fromOtherLogin;
	private String otherName, otherId, otherIcon;
	private TimeCount btnGetIdentifyTimeCount;
	/**
	 * isCheckOk starts true to match a checkbox that starts checked; the other flags are set to
	 * true by any edit of their field and later overwritten by the server reply for that field.
	 */
	private boolean isVerify = false, isUsernameOk = false, isMobileOk = false,
			isEmailOk = false, isCheckOk = true;

	private Bundle bundle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		// With no extras all four other-login fields stay null, so the plain registration path is
		// taken.
		bundle = getIntent().getExtras();
		if (bundle != null) {
			fromOtherLogin = bundle.getString("KEY_CLASS_ID");
			otherName = bundle.getString("OTHER_LOGIN_NAME");
			otherId = bundle.getString("OTHER_LOGIN_ID");
			otherIcon = bundle.getString("OTHER_LOGIN_ICON");
		}
		mActionBar.setTitle(getResources().getString(R.string.free_register));
		mActionBar.setDisplayHomeAsUpEnabled(true);
		// The countdown timer is built after initData, but it is only started from the
		// code-request callback, which cannot run before onCreate finishes; 60000 ms in 1000 ms
		// steps gives roughly one onTick per second.
		initData();
		/* 获取验证码按钮60秒倒计时 */
		btnGetIdentifyTimeCount = new TimeCount(60000, 1000, "获取验证码");
	}

	@SuppressWarnings("deprecation")
	public void initData() {

		/* 手机号监听 */
		etMobile.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Any edit marks the mobile as OK again, which clears an earlier "exists" reply
				// until the next blur check overwrites the flag.
				isMobileOk = true;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Trimmed, so surrounding spaces do not break the phone pattern in isMobileNO.
				mobile = etMobile.getText().toString().trim();
			}

		});

		// Losing focus on this field starts the server availability check in onFocusChange.
		etMobile.setOnFocusChangeListener(this);

		/* 密码监听 */
		etPassword.addTextChangedListener(this);
		// Both password fields share the activity's own afterTextChanged, which rereads both
		// fields each time, so the two values stay current whichever field is typed in.
		etConfrimPassword.addTextChangedListener(this);

		/* 昵称监听 */
		etName.setOnFocusChangeListener(this);
		etName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				isUsernameOk = true;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Unlike the other fields this is not trimmed, so a space counts toward the 4–12
				// length and then fails the letter-or-digit test in usernameLocalCheck.
				name = etName.getText().toString();
			}

		});

		/* 验证码监听 */
		etRegIdentify.setOnFocusChangeListener(this);
		etRegIdentify.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Set on any edit and later overwritten by the verify reply in register.
				isVerify = true;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				identify = etRegIdentify.getText().toString().trim();
			}

		});

		/* email监听 */
		etEmail.setOnFocusChangeListener(this);
		etEmail.addTextChangedListener(new TextWatcher() {

			@SuppressWarnings("deprecation")
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				isEmailOk = true;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				email = etEmail.getText().toString().trim();
			}

		});

		CbUserItem
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// The flag follows the checkbox; invalid blocks submission while it is
						// false.
						if (isChecked == true) {
							isCheckOk = true;
							System.out.println("checked..");
						} else {
							isCheckOk = false;
							System.out.println("no check..");
						}
					}
				});

		tvUserItem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext, UserItemActivity.class);
				startActivity(intent);
			}
		});

		// The username and password indicators start hidden and appear only after a server reply
		// sets their text.
		ivPasswordNotSame.setVisibility(View.GONE);
		ivUsernameOk.setVisibility(View.GONE);
		tvUserNameOk.setVisibility(View.GONE);
		tvPasswordNoteSame.setVisibility(View.GONE);

	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden before any dialog appears, whichever view was tapped.
		CommUtil.hideSoftInputMethod(mContext);
		if (v == btnGetIdentify) {
			// A code is requested only when the local pattern matches; an untouched field leaves
			// mobile null, which also fails the pattern and shows the dialog.
			if (isMobileNO(mobile)) {
				getRegisteIdentify();

			} else {
				DialogSingleButton mDialogSingleButton = new DialogSingleButton(
						mContext, "请核对您的手机号码");
				mDialogSingleButton.show();
			}
		} else if (v == btnConfrim) {// 注册
			System.out.println("btnConfrim is clicked .....  ");
			// invalid shows its own dialog for the first failing rule, so nothing else is shown
			// here on failure.
			if (invalid()) {
				register();
			}

		} else if (v == mTvBack || v == mTvBackImage) {
			onBackPressed();
		}

	}

	/**
	 * 手机号码有效性检查
	 */
	private boolean isMobileValid(String mobile) {
		// The JSON body is assembled by hand as {"mobile":"<number>"}, and the number is placed
		// inside the quotes as typed.
		if (isMobileNO(mobile)) {
			StringBuffer data = new StringBuffer();
			data.append("{\"mobile\":");
			data.append(String.format("\"%s\"", mobile));
			data.append("}");
			System.out.println("data: " + data.toString());
			UserCheckTask mobileCheckTask = new UserCheckTask(mContext,
					data.toString(), new IDataCallBack() {
						@Override
						public void onSuccess(Object o) {
							ResData res = (ResData) o;
							// Status 0 shows the green "available" state and sets the flag; any
							// other status shows the red "exists" state and clears it, which
							// invalid then reports.
							if (res.getStatus() == 0) {

								ivMobileOk.setImageResource(R.drawable.icon_ok);
								tvMobileOk.setText("手机号可用");
								tvMobileOk
										.setTextColor(getResources().getColor(
												R.color.green));
								ivMobileOk.setVisibility(View.VISIBLE);
								tvMobileOk.setVisibility(View.VISIBLE);
								isMobileOk = true;
							} else {
								ivMobileOk
										.setImageResource(R.drawable.icon_error);
								tvMobileOk.setText("手机号存在");
								tvMobileOk
										.setTextColor(getResources().getColor(
												R.color.red));
								ivMobileOk.setVisibility(View.VISIBLE);
								tvMobileOk.setVisibility(View.VISIBLE);
								isMobileOk = false;
							}
						}

						@Override
						public void onFailure(String strMsg) {
						}
					});
			mobileCheckTask.getUserCheck();

		} else {
			DialogSingleButton mDialogSingleButton = new DialogSingleButton(
					mContext, "您所输入的手机格式不正确");
			mDialogSingleButton.show();
			isMobileOk = false;
		}

		// The reply arrives asynchronously, so this returns the flag as it stood before the
		// request; the callback above sets it later.
		return isMobileOk;
	}

	/**
	 * 本地校验手机号码格式
	 */
    public boolean isMobileNO(String mobiles) {  
        boolean flag = false;  
        // Null or empty input returns false before the pattern is compiled.
        if(mobiles == null || "".equals(mobiles)) {
        	return false;
        }
        // The pattern requires exactly 11 digits with one of the listed prefixes; for example
        // "13812345678" matches 13[0-9] plus eight digits, while "15412345678" fails because
        // 15[^4,\D] excludes 4, and a twelfth digit fails at $.
        Pattern p = Pattern.compile("^((13[0-9])|(147)|(15[^4,\\D])|(176)|(177)|(178)|(18[0-9]))\\d{8}$");   
        Matcher m = p.matcher(mobiles);  
        System.out.println(m.matches()+"---");  
        flag = m.matches();  
        return flag;  
    }  
	
	/**
	 * 注册获取验证码
	 */
	private void getRegisteIdentify() {
		// The progress dialog shown here is dismissed in both callbacks, so it never stays up
		// after a reply or failure.
		pg.show();
		pg.setMessage("正在获取验证码...");
		StringBuffer data = new StringBuffer();

		data.append("{\"loginName\":");
		data.append(String.format("\"%s\"", mobile));
		data.append(",");
		data.append("\"registered\":");
		// The same "registered":"0" pair is sent again when the code is verified in register.
		data.append(String.format("\"%s\"", "0"));
		data.append("}");

		System.out.println("json of noteSend: " + data.toString());
		GetIdentifyTask registIdentifyTaskTask = new GetIdentifyTask(mContext,
				data.toString(), new IDataCallBack() {

					@Override
					public void onSuccess(Object o) {
						ResData res = (ResData) o;
						// Status 1 shows the server message; status 0 stores the noteId, starts
						// the countdown and records an analytics event through StatService; any
						// other status only closes the progress dialog.
						if (res.getStatus() == 1) {
							showToast(res.getMsg());
						} else if (res.getStatus() == 0) {
							noteId = (String) res.getObj();
							// Starting the timer makes the button unclickable on the first tick
							// until onFinish restores it.
							btnGetIdentifyTimeCount.start();
							StatService
									.onEvent(
											mContext,
											"on_click",
											"注册发送验证码的点击事件",
											1);
						}
						pg.dismiss();
					}

					@Override
					public void onFailure(String strMsg) {
						pg.dismiss();
					}
				});

		registIdentifyTaskTask.getRegistIdentify();
	}

	/**
	 * 本地检查username
	 */
	private boolean usernameLocalCheck() {
		boolean count = false;
		// name must be non-null here; invalid checks TextUtils.isEmpty first, and onFocusChange
		// requires non-empty field text, which the watcher has already copied into name.
		char[] name_char = name.toCharArray();

		// Length is counted in chars, so "abc" (3) and a 13-character name both fail before the
		// character checks run.
		if (name.length() > 12 || name.length() < 4) {
			DialogSingleButton mDialogSingleButton = new DialogSingleButton(
					mContext, "用户名长度应为4-12位中文字母数字组合");
			mDialogSingleButton.show();
			return count;
		}

		for (int i = 0; i < name_char.length; i++) {
			// Character.isLetterOrDigit treats Chinese characters as letters, so a mix of Chinese
			// characters and Latin letters passes, while spaces, underscores and punctuation fail.
			if (Character.isLetterOrDigit(name_char[i])) {
				// pass
			} else {
				DialogSingleButton mDialogSingleButton = new DialogSingleButton(
						mContext, "用户名只能包含中文、字母和数字");
				mDialogSingleButton.show();
				return count;
			}
		}

		int count_digit = 0;
		for (int i = 0; i < name_char.length; i++) {
			if (Character.isDigit(name_char[i])) {
				count_digit++;
			}
		}
		// An all-digit name is refused: "12345" has five digits out of five characters and fails,
		// while "a1234" passes.
		if (count_digit == name_char.length) {
			DialogSingleButton mDialogSingleButton = new DialogSingleButton(
					mContext, "用户名必须包含中文或字母");
			mDialogSingleButton.show();
			return count;
		}
		return true;
	}

	/**
	 * Email地址有效性监测
	 */
	private boolean emailLocalCheack() {
		Pattern p = Pattern
				.compile("^([a-zA-Z0-9_-])+@([a-zA-Z0-9_-])+(\\.([a-zA-Z0-9_-])+)+$");
		// email must be non-null; every caller checks for null or empty first.
		Matcher m = p.matcher(email);
		return m.matches();
	}

	/**
	 * 邮箱有效性检查
	 */
	private boolean isEmialValid() {
		// An empty or null email is optional and returns true at the end; a bad format returns
		// false after warning; otherwise the request is sent and the flag is returned as it stood
		// before the reply.
		boolean tag = false;
		System.out.println("email in isEmialValid:" + email);
		if (email != null && !"".equals(email)) {
			if (!emailLocalCheack()) {
				showToast("邮箱格式不正确");
				DialogSingleButton mDialogSingleButton = new DialogSingleButton(
						mContext, "邮箱格式不正确");
				mDialogSingleButton.show();
				return tag;
			} else {
				StringBuffer data = new StringBuffer();
				data.append("{\"email\":");
				data.append(String.format("\"%s\"", email));
				data.append("}");
				System.out.println("data: " + data.toString());
				UserCheckTask emailCheckTask = new UserCheckTask(mContext,
						data.toString(), new IDataCallBack() {
							@Override
							public void onSuccess(Object o) {
								ResData res = (ResData) o;
								if (res.getStatus() == 0) {
									ivEmailOk
											.setImageResource(R.drawable.icon_ok);
									tvEmailOk.setText("邮箱可用");
									tvEmailOk.setTextColor(getResources()
											.getColor(R.color.green));
									ivEmailOk.setVisibility(View.VISIBLE);
									tvEmailOk.setVisibility(View.VISIBLE);
									isEmailOk = true;
									System.out.println("match:" + isEmailOk);
								} else {
									ivEmailOk
											.setImageResource(R.drawable.icon_error);
									tvEmailOk.setText("邮箱已存在");
									tvEmailOk.setTextColor(getResources()
											.getColor(R.color.red));
									ivEmailOk.setVisibility(View.VISIBLE);
									tvEmailOk.setVisibility(View.VISIBLE);
									isEmailOk = false;

								}
							}

							@Override
							public void onFailure(String strMsg) {
							}
						});
				emailCheckTask.getUserCheck();
				return isEmailOk;
			}

		}
		return true;
	}

	/**
	 * 提交后的注册输入验证
	 */
	private boolean invalid() {

		// The rules run in this order: name, password presence, length, match, mobile flag, code
		// field, optional email, then agreement; the first failure shows one dialog and stops.
		if (TextUtils.isEmpty(name)) {
			DialogSingleButton mDialogSingleButton = new DialogSingleButton(
					mContext, "您没有输入用户");
			mDialogSingleButton.show();
			return false;

		} else {
			if (!usernameLocalCheck()) {
				return false;
			}
		}
		if (TextUtils.isEmpty(password)) {
			DialogSingleButton mDialogSingleButton = new DialogSingleButton(
					mContext, "请输入密码");
			mDialogSingleButton.show();
			return false;
		} else if (password.length() < 6) {
			DialogSingleButton mDialogSingleButton = new DialogSingleButton(
					mContext, "密码最少为6位数");
			mDialogSingleButton.show();
			return false;
		} else if (!password.equals(confrimPassword)) {
			DialogSingleButton mDialogSingleButton = new DialogSingleButton(
					mContext, "两次密码不一致");
			mDialogSingleButton.show();
			return false;
		} else if ((!isMobileOk)) {
			DialogSingleButton mDialogSingleButton = new DialogSingleButton(
					mContext, "请确认手机号无误或者是否已经被注册");
			mDialogSingleButton.show();
			return false;
		} else if (TextUtils.isEmpty(etRegIdentify.getText())) {
			DialogSingleButton mDialogSingleButton = new DialogSingleButton(
					mContext, "请输入验证码");
			mDialogSingleButton.show();
			return false;
		} else {
			// 邮箱为选填项，为空时不校验
			if (!TextUtils.isEmpty(email)) {
				if (!emailLocalCheack()) {
					DialogSingleButton mDialogSingleButton = new DialogSingleButton(
							mContext, "邮箱格式不正确");
					mDialogSingleButton.show();
					return false;

				} else if (!isEmailOk) {
					DialogSingleButton mDialogSingleButton = new DialogSingleButton(
							mContext, "请确认邮箱无误后重新输入");
					mDialogSingleButton.show();
					return false;
				}

			}
			// When the agreement is unchecked the method falls through to the final return false.
			if (!isCheckOk) {
				showToast("您没有同意用户使用协议");
				DialogSingleButton mDialogSingleButton = new DialogSingleButton(
						mContext, "您没有同意用户使用协议");
				mDialogSingleButton.show();
			} else {
				return true;
			}
		}

		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home button acts like back; true is returned for every item, so no item is passed on
		// to other handlers.
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;

		default:
			break;
		}
		return true;
	}

	/**
	 * Replaces the title bar with a custom view whose back text and arrow both route to onClick;
	 * it runs only from onCreateOptionsMenu.
	 */
	private void initActionbar() {
		mActionBar.setDisplayHomeAsUpEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		mActionBar.setCustomView(R.layout.view_general_details);

		mTvBack = (TextView) mActionBar.getCustomView().findViewById(
				R.id.nav_back);
		mTvBack.setEnabled(true);
		mTvBack.setOnClickListener(this);
		mTvBackImage = (ImageView) mActionBar.getCustomView().findViewById(
				R.id.nav_left_arrrow);
		mTvBackImage.setEnabled(true);
		mTvBackImage.setOnClickListener(this);
		mNavTitle = (TextView) mActionBar.getCustomView().findViewById(
				R.id.nav_title);
		mNavTitle.setText(getResources().getString(R.string.register));
		mNavTitle.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		initActionbar();
		return true;
	}

	/**
	 * 密码与确认密码输入后记录内容
	 */
	@Override
	public void afterTextChanged(Editable s) {

		// Both fields are reread on every change in either one, so a change to the first password
		// is compared against the current confirmation.
		password = etPassword.getText().toString().trim();
		confrimPassword = etConfrimPassword.getText().toString().trim();
		System.out.println("email in afterTextChanged:" + email);

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * 用户名输入框控制 监听编辑框是否被选中或焦点是否发生改变
	 */
	@Override
	public void onFocusChange(View view, boolean hasFocus) {

		if (view == etMobile) {
			// Focus listeners fire on gain and loss alike; only loss of focus starts a check.
			if (!etMobile.hasFocus()) {
				// mobile is null only if the field was never edited, and then the indicators are
				// hidden rather than checked.
				if (mobile != null) {
					isMobileValid(mobile);
				} else {
					ivMobileOk.setVisibility(View.GONE);
					tvMobileOk.setVisibility(View.GONE);
				}
			}

		} else if (view == etRegIdentify) {
		} else if (view == etName) {
			if (!etName.hasFocus()) {
				// The local check shows its own dialog on failure and then skips the server
				// request.
				if (etName.getText().length() > 0) {
					System.out.println("name: " + name);
					/**
					 * 检查用户名，本地检查，通过后请求服务器 本地检查：以字母或者数字或者汉字组成且长度为4-12位
					 */
					if (usernameLocalCheck()) {
						StringBuffer data = new StringBuffer();
						data.append("{\"username\":");
						data.append(String.format("\"%s\"", name));
						data.append("}");
						System.out.println("data: " + data.toString());
						UserCheckTask usernameCheckTask = new UserCheckTask(
								mContext, data.toString(), new IDataCallBack() {
									@SuppressLint("ResourceAsColor")
									@Override
									public void onSuccess(Object o) {
										ResData res = (ResData) o;
										if (res.getStatus() == 0) {
											// The available state requires status 0 and one
											// specific server message; status 0 with any other
											// message leaves the indicators and the flag
											// unchanged.
											if (res.getMsg().equals("无此用户")) {
												ivUsernameOk
														.setImageResource(R.drawable.icon_ok);
												tvUserNameOk.setText("用户名可用");
												tvUserNameOk
														.setTextColor(getResources()
																.getColor(
																		R.color.green));
												ivUsernameOk
														.setVisibility(View.VISIBLE);
												tvUserNameOk
														.setVisibility(View.VISIBLE);
												isUsernameOk = true;
											}

										} else {
											ivUsernameOk
													.setImageResource(R.drawable.icon_error);
											tvUserNameOk.setText("用户名存在");
											tvUserNameOk.setTextColor(getResources()
													.getColor(R.color.red));
											ivUsernameOk
													.setVisibility(View.VISIBLE);
											tvUserNameOk
													.setVisibility(View.VISIBLE);
											isUsernameOk = false;
										}

									}

									@Override
									public void onFailure(String strMsg) {
									}
								});
						usernameCheckTask.getUserCheck();
					}
				}
			}

		} else if (view == etEmail) {
			// On blur the server check runs only for a non-null email that already matches the
			// pattern, so a malformed address shows nothing here and is caught by invalid on
			// confirm.
			if (!etEmail.hasFocus())
				if (email != null && emailLocalCheack())
					isEmialValid();
		}
	}

	/**
	 * 校验验证码后联网注册
	 */
	public void register() {
		// The message is set before the checks, but the dialog is shown only on the path that
		// sends the request.
		pg.setMessage("正在注册,请稍候...");
		System.out.println("noteId:" + noteId);
		System.out.println("identify:" + identify);
		// identify is null only if the code field was never edited; invalid has already rejected
		// an empty field before this runs.
		if (identify == null) {
			DialogSingleButton mDialogSingleButton = new DialogSingleButton(
					mContext, "您输入的验证码为空");
			mDialogSingleButton.show();
		} else if (noteId == null) {
			DialogSingleButton mDialogSingleButton = new DialogSingleButton(
					mContext, "请点击获取验证码");
			mDialogSingleButton.show();
		} else {
			pg.show();
			StringBuffer data = new StringBuffer();
			data.append("{\"noteId\":");
			data.append(String.format("\"%s\"", noteId));
			data.append(",");
			data.append("\"verifyCode\":");
			data.append(String.format("\"%s\"", identify));
			data.append(",");
			data.append("\"registered\":");
			data.append(String.format("\"%s\"", "0"));
			data.append("}");
			System.out.println("json in verify: " + data.toString());
			VerifyIdentifyTask verifyIdentifyTask = new VerifyIdentifyTask(
					mContext, data.toString(), new IDataCallBack() {

						@Override
						public void onSuccess(Object o) {
							ResData res = new ResData();
							res = (ResData) o;
							if (res.getStatus() == 0) {
								isVerify = true;
								// Without an other-login class id the plain registration is sent;
								// otherwise the binding request also carries the other-login name,
								// icon and id.
								if (fromOtherLogin == null) {
									String data = JsonCreateUtils.getUtil()
											.registerJson(mobile, password,
													name, email);
									System.out
											.println("res.getMsg().equalsuccess...");
									RegisterTask registerTask = new RegisterTask(
											mContext, data, RegisterActivity.this);
									registerTask.register();
								} else {
									String data = JsonCreateUtils
											.getUtil()
											.registerBindingJson(mobile,
													password, name, email,
													otherName, otherIcon,
													otherId);
									System.out
											.println("res.getMsg().equalsuccess...");
									RegisterBindTask registerTask = new RegisterBindTask(
											mContext, data,
											RegisterActivity.this);
									registerTask.register();
								}

							} else if (res.getStatus() == 1) {
								pg.dismiss();
								isVerify = false;
								System.out
										.println("else res.getMsg().equalsuccess...");
								DialogSingleButton mDialogSingleButton = new DialogSingleButton(
										mContext, "您输入的验证码不正确");
								mDialogSingleButton.show();
							}
						}

						@Override
						public void onFailure(String strMsg) {
							pg.dismiss();
						}
					});
			verifyIdentifyTask.getIdentifyUserId(0);
		}
	}

	/**
	 * 注册结果回调，成功后自动登录
	 */
	@Override
	public void onSuccess(Object o) {
		ResData res = (ResData) o;
		System.out.println("register success...");

		// The reply is handled only when isNullData returns false.
		if (!isNullData(res)) {
			pg.dismiss();

			// getObj is cast to Boolean; false shows the server message, true logs in with the
			// mobile and password just registered.
			if (!(Boolean) res.getObj()) {
				showToast(res.getMsg());
			} else {
				pg.setMessage("注册成功,正在登录...");
				String data = JsonCreateUtils.getUtil().loginJson(mobile,
						password, mContext);
				LoginTask loginTask = new LoginTask(mContext, data,
						new IDataCallBack() {

							@Override
							public void onSuccess(Object o) {
								pg.dismiss();
								// On a successful login the reply is passed to saveUserInfo
								// together with the mobile and password used for registration.
								saveUserInfo(o, mobile, password);
							}

							@Override
							public void onFailure(String strMsg) {
								pg.dismiss();
								// A failed login still closes this screen, because the account has
								// already been created by then.
								finish();
							}
						});
				loginTask.startLogin(TaskUtil.API_LOGIN);

			}
		}
	}

	@Override
	public void onDestroy() {
		// Cancelling the timer stops ticks from changing the button after the activity is gone.
		btnGetIdentifyTimeCount.cancel();
		super.onDestroy();
	}

	@Override
	public void onFailure(String strMsg) {
		// Reached when the registration request fails; the progress dialog is closed and the
		// message is shown as a toast.
		pg.dismiss();
		showToast(strMsg);
	}

	/**
	 * 自定义CountDownTimer
	 */
	class TimeCount extends CountDownTimer {
		/**
		 * Label restored on the button when the countdown ends.
		 */
		private String btnTitle;

		public TimeCount(long millisInFuture, long countDownInterval,
				String btnTitle) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
			this.btnTitle = btnTitle;
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Restores the original label and makes the button clickable again so another code can
			// be requested.
			btnGetIdentify.setText(btnTitle);
			btnGetIdentify.setClickable(true);

		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			btnGetIdentify.setClickable(false);
			// Integer division truncates the remaining time, so 59400 ms shows as 59 seconds.
			btnGetIdentify.setText(millisUntilFinished / 1000 + "秒");
		}
	}
}

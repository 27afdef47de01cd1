/*
 * Drives login, registration, third-party sign-in, password reset, password change, logout and
 * push registration by building the app's activities under Robolectric, typing into their fields
 * and tapping their buttons, then following each started screen with next or await. Accounts are
 * made through the app's own RegisterTask, and a launch must come first because it stores the sys
 * key that RegisterTask needs. Replies arrive from worker threads, so every step that waits on the
 * server loops the main looper through waitUntil. Dialogs and toasts are read through
 * Robolectric's shadows, and the sharesdk.user property set by signInWith is cleared after every
 * test.
 */
package com.valnozo.edu.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ray.commonapi.model.PushInfo;
import com.valnozo.edu.AppTestCase;
import com.valnozo.edu.R;
import com.valnozo.edu.fragment.GetbackPasswordSuccessFragment;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.model.UserInfo;
import com.valnozo.edu.task.RegisterTask;
import com.valnozo.edu.util.JsonCreateUtils;
import com.valnozo.edu.util.TaskUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;
import stubserver.UserApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/** Start and account, run from the launcher as a user taps through. */
public class AccountJobsTest extends AppTestCase {

	/** The ShareSDK stand-in's user is this test's own. */
	@After
	public void forgetShareSdkUser() {
		// Clearing the property set by signInWith keeps one test's third-party user out of the
		// next test.
		System.clearProperty("sharesdk.user");
	}

	/** A later start: home, then the centre tab, which sends a logged-out user to log in. */
	private LoginActivity loginScreen() {
		// With the guide marked as seen, the launch routes to MainActivity rather than
		// WelcomeActivity, as laterStartGoesStraightHome checks.
		store().setFirstRunApp(false);
		// launch returns only once the splash is finishing, so the screen it started is already
		// recorded for next.
		MainActivity main = next(StartTest.launch(), MainActivity.class);
		((RadioButton) main.findViewById(R.id.radbtn_mycenter)).setChecked(true);
		// Checking the centre tab is what makes MainActivity start LoginActivity for a logged-out
		// user; next asserts that class.
		return next(main, LoginActivity.class);
	}

	/** An account made through the app's RegisterTask (needs the sys key, so after a launch). */
	private static void account(String mobile, String name, String password, String email) {
		// A one-element array lets the anonymous callback, which runs later, hand the reply back
		// to this method.
		ResData[] reply = new ResData[1];
		new RegisterTask(RuntimeEnvironment.getApplication(),
				JsonCreateUtils.getUtil().registerJson(mobile, password, name, email), new IDataCallBack() {
					public void onSuccess(Object o) {
						reply[0] = (ResData) o;
					}

					public void onFailure(String strMsg) {
						// A failure reply throws instead of filling reply[0].
						throw new AssertionError(strMsg);
					}
				}).register();
		waitUntil(() -> reply[0] != null);
		// Status 0 is the success expected; when it is not 0, the server's message becomes the
		// assertion text.
		assertEquals(reply[0].getMsg(), 0, reply[0].getStatus());
	}

	/** Types the account and password on the login screen and taps 登录; the home screen follows. */
	private static MainActivity logIn(LoginActivity login, String account, String password) {
		type(login, R.id.et_account, account);
		type(login, R.id.et_password, password);
		// Resetting first means the wait below only sees a 登录成功 toast caused by this tap, not one
		// left from an earlier login.
		ShadowToast.reset();
		login.findViewById(R.id.btn_submit).performClick();
		// The toast is shown after the server's reply, so once it appears MainActivity has been
		// started and next can take it.
		waitUntil(() -> ShadowToast.showedToast("登录成功"));
		return next(login, MainActivity.class);
	}

	/** Waits until the given screen is started (replies come from the stand-in), then follows it. */
	private static <T extends Activity> T await(Activity from, Class<T> screen) {
		// Peeking rather than taking leaves the intent queued, because next takes it and checks
		// its class again.
		waitUntil(() -> {
			Intent i = shadowOf(from).peekNextStartedActivity();
			return i != null && screen.getName().equals(i.getComponent().getClassName());
		});
		return next(from, screen);
	}

	/** The toast was shown (other screens' toasts may follow it). */
	private static void toasted(String text) {
		// Pending main-looper tasks run first, so a toast posted from a reply is counted.
		idleMainLooper();
		assertTrue(text, ShadowToast.showedToast(text));
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** Text of the dialog shown last (DialogSingleButton / DialogDoubleButton), then closes it. */
	private static String dialog() {
		// The dialog may come from a posted task or a server reply, so this waits until it is
		// showing with its message view in place.
		waitUntil(() -> ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg) != null);
		Dialog d = ShadowDialog.getLatestDialog();
		String msg = ((TextView) d.findViewById(R.id.tv_msg)).getText().toString();
		// Dismissing makes isShowing false, so the next call to this method waits for a new dialog
		// instead of rereading this one.
		d.dismiss();
		return msg;
	}

	/** Leaving a field the way a tap elsewhere does: focus moves on. */
	private static void leave(Activity a, int id) {
		View v = a.findViewById(id);
		// The focus listener is called directly with hasFocus false, which triggers the register
		// screen's server check of that field.
		v.getOnFocusChangeListener().onFocusChange(v, false);
	}

	/** Logged in: the start refreshes the stored user from the server (StartTest has the rest of the start). */
	@Test
	public void loggedInStartRefreshesTheUser() throws Exception {
		LoginActivity login = loginScreen();
		account("13712300011", "刷新1", "secret1", "");
		logIn(login, "13712300011", "secret1");
		// Only the local copy gets the old name; the server still holds 刷新1, so the wait below
		// proves that the start fetched the user again.
		UserInfo stale = store().getUserInfo();
		stale.setName("旧名字");
		store().setUserInfo(stale);

		// Noted so the test can check that the second launch leaves the sys key as it was.
		String sysKey = store().getSysKey();
		LoadingActivity loading = StartTest.launch();
		waitUntil(() -> "刷新1".equals(store().getUserInfo().getName()));
		assertTrue(store().isLogin());
		assertEquals(sysKey, store().getSysKey());
		next(loading, MainActivity.class);
		// settle lets every pending reply and frame run; after that, the splash must have started
		// nothing beyond MainActivity.
		settle();
		assertEquals(null, shadowOf(loading).getNextStartedActivity());
	}

	@Test
	public void logInWithAccountAndPassword() {
		LoginActivity login = loginScreen();
		account("13712300031", "小张3", "secret3", "");
		// With both fields empty, the tap is refused before any request, and a dialog asks for the
		// mobile.
		tap(login, R.id.btn_submit);
		assertEquals("请输入手机号", dialog());

		type(login, R.id.et_account, "13712300031");
		type(login, R.id.et_password, "wrong3");
		tap(login, R.id.btn_submit);
		// A wrong password is reported by the server and shown in login_msg, not in a dialog.
		waitUntil(() -> text(login, R.id.login_msg).length() > 0);
		assertEquals("用户名或密码错误", text(login, R.id.login_msg));

		MainActivity main = logIn(login, "13712300031", "secret3");
		// Login opens home on its index fragment, named by the KEY_FRAGMENT extra.
		assertEquals("FRAGMENT_MAIN_INEX", main.getIntent().getStringExtra("KEY_FRAGMENT"));
		assertEquals("小张3", store().getUserInfo().getName());
		assertEquals("13712300031", store().getAccount());
	}

	/** Types the mobile and taps 获取验证码; the stand-in's SMS code for it comes back. */
	private static String requestCode(RegisterActivity reg, String mobile) {
		type(reg, R.id.et_mobile, mobile);
		tap(reg, R.id.btn_getidentify);
		// The button's text changes once the code request has gone out; only then is a code for
		// this mobile held by the stub server.
		waitUntil(() -> !text(reg, R.id.btn_getidentify).equals("获取验证码"));
		return StubServer.lastCode(mobile);
	}

	/** Fills in the code, user name and both passwords and taps 注册. */
	private static void submit(RegisterActivity reg, String code, String name, String password) {
		type(reg, R.id.et_regidentify, code);
		type(reg, R.id.et_name, name);
		type(reg, R.id.et_password, password);
		type(reg, R.id.et_password_confirm, password);
		tap(reg, R.id.btn_confirm);
	}

	@Test
	public void registerByMobileWithSmsCode() throws Exception {
		LoginActivity login = loginScreen();
		// This account supplies the taken mobile, name and email that the field checks below
		// report.
		account("13712300041", "已注册4", "secret4", "taken4@example.com");
		tap(login, R.id.nav_right_func);
		RegisterActivity reg = next(login, RegisterActivity.class);

		// A five-digit mobile fails the number check, and a dialog asks the user to check it.
		type(reg, R.id.et_mobile, "12345");
		tap(reg, R.id.btn_getidentify);
		assertEquals("请核对您的手机号码", dialog());
		type(reg, R.id.et_mobile, "13712300041");
		leave(reg, R.id.et_mobile);
		waitUntil(() -> text(reg, R.id.tv_mobile_ok).length() > 0);
		assertEquals("手机号存在", text(reg, R.id.tv_mobile_ok));
		type(reg, R.id.et_name, "已注册4");
		leave(reg, R.id.et_name);
		waitUntil(() -> text(reg, R.id.tv_username_ok).length() > 0);
		assertEquals("用户名存在", text(reg, R.id.tv_username_ok));
		type(reg, R.id.et_email, "taken4@example.com");
		leave(reg, R.id.et_email);
		waitUntil(() -> text(reg, R.id.tv_email_ok).length() > 0);
		assertEquals("邮箱已存在", text(reg, R.id.tv_email_ok));
		// The taken email is cleared, so the account is registered with no email.
		type(reg, R.id.et_email, "");

		tap(reg, R.id.tv_user_item2);
		UserItemActivity agreement = next(reg, UserItemActivity.class);
		// The agreement screen loads TaskUtil.USER_PROTOCAL, and that URL is then fetched directly
		// to check that the page served contains 用户协议.
		String page = shadowOf((WebView) agreement.findViewById(R.id.web_user_item)).getLastLoadedUrl();
		assertEquals(TaskUtil.USER_PROTOCAL, page);
		try (InputStream in = new URL(page).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("用户协议"));
		}

		type(reg, R.id.et_name, "新用户4");
		type(reg, R.id.et_password, "secret4");
		type(reg, R.id.et_password_confirm, "other4");
		tap(reg, R.id.btn_confirm);
		// Mismatched passwords are refused on the device, before any code has been requested.
		assertEquals("两次密码不一致", dialog());

		String code = requestCode(reg, "13712300042");
		// Appending a digit makes only the code wrong while the rest of the form is valid, so the
		// dialog comes from the code check.
		submit(reg, code + "9", "新用户4", "secret4");
		assertEquals("您输入的验证码不正确", dialog());
		submit(reg, code, "新用户4", "secret4");
		// A successful registration also logs the user in and goes to home.
		await(reg, MainActivity.class);
		toasted("登录成功");
		assertEquals("新用户4", store().getUserInfo().getName());
		assertEquals("13712300042", store().getUserInfo().getMobile());
	}

	/** As 设置 → 退出 leaves the app: logged out, no stored user. */
	private static void loggedOut() {
		store().setLogin(false);
		store().clearUserInfo();
	}

	/** Login screen → 其它方式登录 → the given ShareSDK platform button, signed in as user. */
	private OtherLoginActivity signInWith(int button, String user) {
		// The property is set before the sign-in tap below, so that sign-in sees this user.
		System.setProperty("sharesdk.user", user);
		LoginActivity login = loginScreen();
		tap(login, R.id.btn_other_register);
		// The login screen finishes itself when it opens the other sign-in screen.
		assertTrue(login.isFinishing());
		OtherLoginActivity other = next(login, OtherLoginActivity.class);
		tap(other, button);
		return other;
	}

	@Test
	public void logInWithQqWeiboOrWechat() {
		OtherLoginActivity other = signInWith(R.id.tvQq, "u5");
		UnionLoginActivity union = await(other, UnionLoginActivity.class);
		toasted(other.getString(R.string.auth_complete));
		assertEquals("亲爱的微信用户，QQ用户u5", text(union, R.id.union_name));
		// A first third-party sign-in stores a user with isThird "0" but does not set the login
		// flag.
		assertEquals("0", store().getUserInfo().getIsThird());
		assertFalse(store().isLogin());

		// a later visit signs in with QQ again over the stored sign-in record
		UnionLoginActivity again = await(signInWith(R.id.tvQq, "u5"), UnionLoginActivity.class);
		assertEquals("亲爱的微信用户，QQ用户u5", text(again, R.id.union_name));
	}

	@Test
	public void bindWechatToAnExistingAccount() {
		OtherLoginActivity other = signInWith(R.id.tvWei, "u6");
		// This is the existing account the WeChat user will be bound to.
		account("13712300061", "老用户6", "secret6", "");
		UnionLoginActivity union = await(other, UnionLoginActivity.class);
		tap(union, R.id.union_now);
		LoginActivity binding = next(union, LoginActivity.class);
		// Opened for binding, the login screen hides the other-sign-in button.
		assertEquals(View.GONE, binding.findViewById(R.id.btn_other_register).getVisibility());
		logIn(binding, "13712300061", "secret6");
		assertEquals("老用户6", store().getUserInfo().getName());

		// signing in with that WeChat user again logs straight in as the bound account
		loggedOut();
		// With the binding held by the server, the same WeChat user now goes straight to home
		// instead of the union screen.
		OtherLoginActivity again = signInWith(R.id.tvWei, "u6");
		await(again, MainActivity.class);
		assertEquals("老用户6", store().getUserInfo().getName());
	}

	@Test
	public void registerAnAccountBoundToWechat() {
		OtherLoginActivity other = signInWith(R.id.tvWei, "u7");
		UnionLoginActivity union = await(other, UnionLoginActivity.class);
		tap(union, R.id.union_register);
		RegisterActivity reg = next(union, RegisterActivity.class);
		// Registering from the union screen binds the new account to WeChat user u7, and the later
		// sign-in confirms this by returning that account's mobile.
		submit(reg, requestCode(reg, "13712300071"), "微信用户7", "secret7");
		await(reg, MainActivity.class);
		assertEquals("微信用户7", store().getUserInfo().getName());

		loggedOut();
		OtherLoginActivity again = signInWith(R.id.tvWei, "u7");
		await(again, MainActivity.class);
		assertEquals("13712300071", store().getUserInfo().getMobile());
	}

	/** Login screen → 忘记密码 → the first reset page with the account typed in. */
	private FogPasswordActivity forgotPassword(LoginActivity login, String account) {
		tap(login, R.id.tv_fog_password);
		FogPasswordActivity fog = next(login, FogPasswordActivity.class);
		tap(fog, R.id.btn_getback_bymobile);
		// An empty account field is refused with a dialog before any request.
		assertEquals("手机号/用户名不能为空", dialog());
		type(fog, R.id.et_mobile, account);
		return fog;
	}

	@Test
	public void resetForgottenPasswordBySms() {
		LoginActivity login = loginScreen();
		account("13812300081", "忘记8", "old888", "");
		// The second account is the wrong one typed first; the test then goes back a page and
		// types 忘记8.
		account("13812300082", "记错8", "old888", "");
		FogPasswordActivity fog = forgotPassword(login, "记错8");
		tap(fog, R.id.btn_getback_bymobile);
		// Lets the page switch run before the next tap.
		idleMainLooper();
		// back to the first page, where the right account is typed
		tap(fog, R.id.nav_left_arrrow);
		idleMainLooper();
		type(fog, R.id.et_mobile, "忘记8");
		tap(fog, R.id.btn_getback_bymobile);
		idleMainLooper();
		tap(fog, R.id.btn_getidentify);
		waitUntil(() -> text(fog, R.id.tv_hint_sendidentify).startsWith("已向"));
		// The hint masks the mobile, keeping the first three digits and the last one: 13812300081,
		// with 11 digits, shows as 138 followed by seven stars and 1.
		assertEquals("已向注册手机138*******1发送验证码", text(fog, R.id.tv_hint_sendidentify));
		type(fog, R.id.et_mobile_identify, StubServer.lastCode("13812300081"));
		type(fog, R.id.et_new_password, "new888");
		type(fog, R.id.et_new_password_confirm, "new888");
		tap(fog, R.id.btn_submit);
		// The success fragment replaces the reset pages in getback_password once the server has
		// accepted the new password.
		waitUntil(() -> fog.getSupportFragmentManager().findFragmentById(R.id.getback_password) instanceof GetbackPasswordSuccessFragment
				&& fog.getSupportFragmentManager().findFragmentById(R.id.getback_password).isVisible());

		tap(fog, R.id.btn_back);
		LoginActivity again = next(fog, LoginActivity.class);
		// Logging in with new888 proves the server stored the new password.
		logIn(again, "13812300081", "new888");
	}

	@Test
	public void resetForgottenPasswordByEmail() {
		LoginActivity login = loginScreen();
		account("13712300091", "邮箱9", "secret9", "reader9@example.com");
		FogPasswordActivity fog = forgotPassword(login, "13712300091");
		tap(fog, R.id.btn_getback_byemail);
		idleMainLooper();
		waitUntil(() -> text(fog, R.id.tv_email_password_1).startsWith("已经"));
		// The local part reader9 keeps its first two letters and its other five characters become
		// stars, while the domain is shown in full.
		assertEquals("已经向邮箱re*****@example.com发送验证邮件", text(fog, R.id.tv_email_password_1));
	}

	/**
	 * Logged in, then the settings screen as 我的 → 设置 (MainCenterFragment ll_my_setting) opens it;
	 * the 我的 tab itself waits on CenterApi's /api/train/v4/ownPageInfo.
	 */
	private CenterDetailsActivity settings(String mobile, String name, String password) {
		LoginActivity login = loginScreen();
		account(mobile, name, password, "");
		MainActivity main = logIn(login, mobile, password);
		// Under Robolectric this start is only recorded, and next builds the settings screen from
		// the recorded intent.
		CenterDetailsActivity.startActivity(main, "FRAGMENT_CENTER_SETTING");
		return next(main, CenterDetailsActivity.class);
	}

	@Test
	public void changePasswordWhileLoggedIn() {
		CenterDetailsActivity settings = settings("13712300101", "改密10", "old101");
		tap(settings, R.id.resetpasswd);
		CenterDetailsActivity modify = next(settings, CenterDetailsActivity.class);
		type(modify, R.id.et_old_password, "wrong1");
		type(modify, R.id.et_new_password, "new101");
		type(modify, R.id.et_new_password_confirm, "new102");
		// The mismatched confirmation is caught on the device first, even though the old password
		// is wrong as well.
		tap(modify, R.id.btn_submit);
		assertEquals("新密码不一致", dialog());
		type(modify, R.id.et_new_password_confirm, "new101");
		tap(modify, R.id.btn_submit);
		waitUntil(() -> text(modify, R.id.modify_pwd_msg).length() > 0);
		// Only once the new passwords match does the server check the old one and answer 原密码错误.
		assertEquals("原密码错误", text(modify, R.id.modify_pwd_msg));

		type(modify, R.id.et_old_password, "old101");
		tap(modify, R.id.btn_submit);
		// A successful change sends the user back to log in, where the new password is then used.
		LoginActivity login = await(modify, LoginActivity.class);
		toasted("修改密码成功");
		logIn(login, "13712300101", "new101");
	}

	@Test
	public void logOut() {
		CenterDetailsActivity settings = settings("13712300111", "退出11", "secret11");
		tap(settings, R.id.rl_exit);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("是否要退出？", ((TextView) confirm.findViewById(R.id.tv_msg)).getText().toString());
		confirm.findViewById(R.id.btn_right).performClick();
		assertFalse(store().isLogin());
		// After clearing, the stored user has an empty id rather than being absent.
		assertEquals("", store().getUserInfo().getId());
		assertTrue(settings.isFinishing());
		Intent intent = shadowOf(settings).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
		// The login screen opened by logout carries fromFlag "1".
		assertEquals("1", intent.getStringExtra("fromFlag"));
	}

	/** BindUserActivity: no code starts it, so it is opened directly for a third-party user (after a Weibo sign-in). */
	@Test
	public void bindAccountToTheThirdPartyUser() {
		OtherLoginActivity other = signInWith(R.id.tvWeibo, "u12");
		await(other, UnionLoginActivity.class);
		// This is the id stored by the Weibo sign-in, kept to compare with the id after binding.
		String thirdPartyId = store().getUserInfo().getId();
		BindUserActivity bind = Robolectric.buildActivity(BindUserActivity.class).setup().get();
		type(bind, R.id.et_account, "绑定用户12");
		type(bind, R.id.et_password, "secret12");
		// Submit stays disabled while the phone field is empty.
		assertFalse(bind.findViewById(R.id.btn_submit).isEnabled());
		type(bind, R.id.et_phone, "13712300121");
		tap(bind, R.id.btn_submit);
		waitUntil(() -> bind.isFinishing());
		toasted("绑定成功");
		next(bind, MainActivity.class);
		// Binding replaces the stored third-party user with the new account.
		assertFalse(thirdPartyId.equals(store().getUserInfo().getId()));

		// The bound account logs in by its name, and its mobile is the phone typed on the bind
		// screen.
		logIn(loginScreen(), "绑定用户12", "secret12");
		assertEquals("13712300121", store().getUserInfo().getMobile());
	}

	/**
	 * A start hands the push ids to EducationApplication, which stores them, and home sends them
	 * to the server; before the push ids exist, home says it is still starting push.
	 */
	@Test
	public void pushChannelIsRegistered() {
		LoginActivity login = loginScreen();
		PushInfo push = store().getPushInfo();
		// Launching has already stored push ids before anyone logs in.
		assertFalse(push.getUserId().isEmpty());
		assertFalse(push.getAppId().isEmpty());
		account("13712300131", "推送13", "secret13", "");
		// Empty push info makes home report that push is still starting and send no channel, so
		// the server holds an empty channel for this mobile.
		store().setPushInfo(new PushInfo());
		logIn(login, "13712300131", "secret13");
		toasted("正在启动推送");
		assertEquals("", UserApi.pushChannel("13712300131"));

		next(StartTest.launch(), MainActivity.class);
		// push still holds the ids from the first launch; after a fresh launch, home sends the
		// channel for this mobile, and it matches those ids.
		waitUntil(() -> push.getChannelId().equals(UserApi.pushChannel("13712300131")));
		assertEquals(push.getUserId(), store().getPushInfo().getUserId());
	}
}

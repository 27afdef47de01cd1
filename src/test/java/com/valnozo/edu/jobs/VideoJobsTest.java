package com.valnozo.edu.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.support.v4.app.Fragment;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valnozo.edu.AppTestCase;
import com.valnozo.edu.R;
import com.valnozo.edu.activity.CenterDetailsActivity;
import com.valnozo.edu.activity.ClassDetailVideoActivity;
import com.valnozo.edu.activity.ClassListActivity;
import com.valnozo.edu.activity.DetailsActivity;
import com.valnozo.edu.activity.LoadingActivity;
import com.valnozo.edu.activity.MainActivity;
import com.valnozo.edu.activity.NewClassOnlineActivity;
import com.valnozo.edu.activity.PayActivity;
import com.valnozo.edu.activity.UseCouponActivity;
import com.valnozo.edu.fragment.MainClassFragmentNew;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.task.SysKeyTask;
import com.valnozo.edu.util.DBUtil;
import com.valnozo.edu.view.ExpandTabView;
import com.valnozo.edu.wxapi.WXPayEntryActivity;
import com.valnozo.edu.fragment.DetialVideoFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Video courses, coupons and VIP. */
public class VideoJobsTest extends AppTestCase {

	/** The details screens this test opened. */
	private static final List<ClassDetailVideoActivity> opened = new ArrayList<>();

	/** The players that the screens created, oldest first. */
	private final List<ShadowMediaPlayer> players = new ArrayList<>();

	@Before
	public void player() {
		// The platform's player under Robolectric plays every stand-in video for a minute.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		ShadowMediaPlayer.setCreateListener((p, shadow) -> players.add(shadow));
		MainActivity.Video_Class_STATU = 0;
	}

	/** The details screens' progress threads run while their fragment plays: stop them with the test. */
	@After
	public void stopProgressThreads() throws Exception {
		Field playing = DetialVideoFragment.class.getDeclaredField("isPlaying");
		playing.setAccessible(true);
		for (ClassDetailVideoActivity a : opened)
			for (Fragment f : a.getSupportFragmentManager().getFragments())
				if (f instanceof DetialVideoFragment)
					playing.setBoolean(f, false);
		opened.clear();
	}

	/** The system key, as the launcher fetches it, for tests that open a later screen without a login. */
	private static void sysKey() {
		String[] key = { null };
		new SysKeyTask(RuntimeEnvironment.getApplication(), null, new IDataCallBack() {
			@Override
			public void onSuccess(Object o) {
				key[0] = o.toString();
			}

			@Override
			public void onFailure(String strMsg) {
				throw new AssertionError(strMsg);
			}
		}).getSysKey();
		waitUntil(() -> key[0] != null);
		store().setSysKey(key[0]);
	}

	/** The home screen, reached from the launcher as on a later start. */
	private static MainActivity home() {
		store().setFirstRunApp(false);
		ActivityController<LoadingActivity> c = Robolectric.buildActivity(LoadingActivity.class).setup();
		waitUntil(() -> c.get().isFinishing());
		return next(c.get(), MainActivity.class);
	}

	/** The shown text views under root whose text is the given one. */
	private static List<TextView> texts(View root, String text) {
		List<TextView> found = new ArrayList<>();
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
			found.add((TextView) root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(texts(((ViewGroup) root).getChildAt(i), text));
			}
		}
		return found;
	}

	private static View find(Activity a, String text) {
		List<TextView> found = texts(decor(a), text);
		assertTrue("no \"" + text + "\" shown", !found.isEmpty());
		return found.get(0);
	}

	/** Taps the row of the adapter view that holds the given view. */
	private static void tapRow(View inRow) {
		View row = inRow;
		while (!(row.getParent() instanceof AdapterView)) {
			row = (View) row.getParent();
		}
		AdapterView<?> list = (AdapterView<?>) row.getParent();
		int pos = list.getPositionForView(row);
		list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
	}

	/** Texts of the shown views with the given id under root, in layout order. */
	private static List<String> shown(View root, int id) {
		List<String> found = new ArrayList<>();
		if (root.getId() == id && root.isShown()) {
			found.add(((TextView) root).getText().toString());
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(shown(((ViewGroup) root).getChildAt(i), id));
			}
		}
		return found;
	}

	private static View decor(Activity a) {
		return a.getWindow().getDecorView();
	}

	/** Opens a filter tab of the course list and picks a row of its drop-down. */
	private static void pick(Activity a, int tab, String row) {
		((ExpandTabView) a.findViewById(R.id.rg_tab)).getToggleButtonPosition(tab).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		List<TextView> rows = texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), row);
		rows.get(0).performClick();
	}

	/** The course list as ClassOnlineFragment opens it for the "全部" cell of 编程开发. */
	private static ClassListActivity programmingList() {
		sysKey();
		Bundle b = new Bundle();
		b.putSerializable("KEY_COURSE_ID", "11");
		b.putSerializable("KEY_ORDER_ID", "全部");
		b.putSerializable("secondId", "1-11");
		b.putSerializable("isAllCategory", "0");
		b.putSerializable("position", "0");
		b.putString("KEY_FRAGMENT", "FRAGMENT_CLASS_VIDEO_LIST");
		ClassListActivity list = Robolectric.buildActivity(ClassListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ClassListActivity.class).putExtras(b)).setup().get();
		waitUntil(() -> shown(decor(list), R.id.tv_course_name).size() == 2);
		return list;
	}

	/** The details of a video course, opened as a row of the course list opens them. */
	private static ClassDetailVideoActivity details(String courseId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassDetailVideoActivity.class)
				.putExtra("PRE_PAGE", "VIDIO_TYPE_LIST").putExtra("KEY_COURSE_ID", courseId)
				.putExtra("KEY_FRAGMENT", "FRAGMENT_CLASS_VIDEO_DETAILS");
		ClassDetailVideoActivity a = Robolectric.buildActivity(ClassDetailVideoActivity.class, intent).setup().get();
		opened.add(a);
		waitUntil(() -> !text(a, R.id.video_detial_dir_title).isEmpty());
		return a;
	}

	/** Lets the player run on for a minute, the length of every stand-in video. */
	private static void aMinuteLater() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
	}

	private static boolean visible(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** Taps the buy bar of the details and waits for the toast that answers it. */
	private static void enrol(ClassDetailVideoActivity a) {
		ShadowToast.reset();
		a.findViewById(R.id.video_detial_layout_buy).performClick();
		waitUntil(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The enclosing view with the given id. */
	private static View row(View v, int id) {
		while (v.getId() != id) {
			v = (View) v.getParent();
		}
		return v;
	}

	/** The comments dialog shown next after the given one, laid out. */
	private static Dialog comments(Dialog after) {
		waitUntil(() -> ShadowDialog.getLatestDialog() != after && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.dialog_video_reply_list) != null);
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog();
	}

	/** Drops the screens started so far (the home screen after the login, say), so that only later ones count. */
	private static void forgetStarted() {
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}

	/**
	 * Taps the button of the given screen that opens the pay step and follows it: PayActivity submits the order and calls WeChat, whose answer
	 * comes to WXPayEntryActivity; that reports it to the server and opens the result page.
	 */
	private static PayActivity pay(Activity from, int button) {
		forgetStarted();
		from.findViewById(button).performClick();
		PayActivity step = next(from, PayActivity.class);
		waitUntil(step::isFinishing);
		WXPayEntryActivity wx = next(step, WXPayEntryActivity.class);
		waitUntil(() -> shadowOf(wx).peekNextStartedActivity() != null);
		PayActivity result = next(wx, PayActivity.class);
		waitUntil(() -> !text(result, R.id.tv_success).isEmpty());
		return result;
	}

	/** The user's coupons as the coupon picker of the purchase screen lists them. */
	private static DetailsActivity couponPicker(UseCouponActivity buy) {
		buy.findViewById(R.id.video_buy_use_coupons_layout).performClick();
		DetailsActivity picker = next(buy, DetailsActivity.class);
		waitUntil(() -> !shown(decor(picker), R.id.my_coupons_count_name).isEmpty());
		return picker;
	}

	/**
	 * The home grid's "在线课程" opens the categories; the header image opens the recommended course, a
	 * third-level cell its course list.
	 */
	@Test
	public void browseCategories() {
		MainActivity main = home();
		waitUntil(() -> !texts(decor(main), "在线课程").isEmpty());
		((View) find(main, "在线课程").getParent()).findViewById(R.id.main_grid_item_iv).performClick();
		NewClassOnlineActivity online = next(main, NewClassOnlineActivity.class);
		waitUntil(() -> !texts(decor(online), "Java").isEmpty());
		ListView left = (ListView) online.findViewById(R.id.online_fragment_Left_list);
		assertEquals(3, left.getAdapter().getCount());
		find(online, "编程开发");
		find(online, "办公软件");
		online.findViewById(R.id.fragment_online_class).performClick();
		assertEquals("v1", shadowOf(online).getNextStartedActivity().getStringExtra("KEY_COURSE_ID"));
		tapRow(find(online, "Java"));
		ClassListActivity list = next(online, ClassListActivity.class);
		waitUntil(() -> !texts(decor(list), "Java 入门到实践").isEmpty());
		assertTrue(texts(decor(list), "Python 数据分析").isEmpty());
	}

	/** The price and sort tabs filter and order the list of a category. */
	@Test
	public void filterTheList() {
		ClassListActivity list = programmingList();
		assertEquals(List.of("Java 入门到实践", "Python 数据分析"), shown(decor(list), R.id.tv_course_name));
		pick(list, 2, "价格从高到低");
		waitUntil(() -> shown(decor(list), R.id.tv_course_name).equals(List.of("Python 数据分析", "Java 入门到实践")));
		assertEquals(List.of("￥299.00", "￥199.00"), shown(decor(list), R.id.video_list_item_course_price));
		pick(list, 1, "免费");
		waitUntil(() -> shown(decor(list), R.id.tv_no_data_msg).size() == 1);
		assertEquals("抱歉，没有找到与“全部 & 免费 & 价格从高到低”相关的课程，请您重新搜索！", text(list, R.id.tv_no_data_msg));
	}

	/** A keyword typed in the categories screen's bar lists the matching courses, without the category tab. */
	@Test
	public void searchByKeyword() {
		sysKey();
		NewClassOnlineActivity online = Robolectric.buildActivity(NewClassOnlineActivity.class,
				new Intent().putExtra("KEY_FRAGMENT", "FRAGMENT_CLASS_CLASS_OFFLINE")).setup().get();
		online.findViewById(R.id.imgbtn_actionbar_search).performClick();
		assertTrue(shown(decor(online), R.id.rg_tab).isEmpty());
		((EditText) online.findViewById(R.id.et_actionbar_search)).setText("python");
		online.findViewById(R.id.imgbtn_actionbar_search).performClick();
		waitUntil(() -> !shown(decor(online), R.id.tv_course_name).isEmpty());
		assertEquals(List.of("Python 数据分析"), shown(decor(online), R.id.tv_course_name));
		assertEquals(2, ((ExpandTabView) online.findViewById(R.id.rg_tab)).getChildCount());

		// the course list's own bar searches too
		ClassListActivity list = programmingList();
		((EditText) list.findViewById(R.id.et_actionbar_search)).setText("python");
		list.findViewById(R.id.imgbtn_actionbar_search).performClick();
		waitUntil(() -> shown(decor(list), R.id.tv_course_name).equals(List.of("Python 数据分析")));
	}

	/** A row of the list opens the course's details. */
	@Test
	public void courseDetails() {
		ClassListActivity list = programmingList();
		tapRow(texts(decor(list), "Java 入门到实践").get(0));
		ClassDetailVideoActivity details = next(list, ClassDetailVideoActivity.class);
		opened.add(details);
		waitUntil(() -> text(details, R.id.video_detial_dir_title).equals("Java 入门到实践"));
		assertEquals("￥199.00", text(details, R.id.video_detial_pay_num));
		assertEquals("120人正在学习", text(details, R.id.video_dir_title_left));
		assertEquals("35人收藏", text(details, R.id.video_dir_title_center));
		assertEquals(3, ((ListView) details.findViewById(R.id.video_detial_class_content)).getAdapter().getCount());
		assertEquals("1", text(details, R.id.video_reply_title_num));
	}

	/**
	 * An enrolled user's player runs through the trial and every chapter, posting each play, then offers a replay
	 * and the course test; the server, having logged every chapter, offers the test when the course is opened again.
	 */
	@Test
	public void playTheCourse() throws Exception {
		loginNewUser();
		ClassDetailVideoActivity a = details("v4");
		enrol(a);
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
		for (int i = 0; i < 4; i++) {
			aMinuteLater();
		}
		assertEquals("重新播放", text(a, R.id.video_detial_video_listen_test));
		assertTrue(visible(a, R.id.video_detial_video_my_test));
		settle();
		ClassDetailVideoActivity again = details("v4");
		settle();
		aMinuteLater();
		assertEquals("重新播放", text(again, R.id.video_detial_video_listen_test));
		assertTrue(visible(again, R.id.video_detial_video_listen_test));
		assertTrue(visible(again, R.id.video_detial_video_my_test));
	}

	/** The buy bar of a free course enrols the user and marks the stored course; it is then among "my courses". */
	@Test
	public void enrolInAFreeCourse() {
		loginNewUser();
		ClassDetailVideoActivity a = details("v3");
		assertEquals("报名课程", text(a, R.id.video_detial_pay));
		enrol(a);
		assertEquals("1", DBUtil.getInstance(a).findVideoClassDetailData("v3").getEnroll());
		assertEquals("我要评论", text(a, R.id.video_detial_pay));
		assertEquals("我要评论", text(details("v3"), R.id.video_detial_pay));
		CenterDetailsActivity mine = Robolectric.buildActivity(CenterDetailsActivity.class,
				new Intent().putExtra("KEY_FRAGMENT", "FRAGMENT_CENTER_COURSE")).setup().get();
		mine.findViewById(R.id.radbtn_end_line).performClick();
		waitUntil(() -> !shown(decor(mine), R.id.tv_course_name).isEmpty());
		assertEquals(List.of("Excel 办公技巧"), shown(decor(mine), R.id.tv_course_name));
	}

	/** The heart of the details favourites the course and takes it back. */
	@Test
	public void favouriteAndUnfavourite() {
		loginNewUser();
		ClassDetailVideoActivity a = details("v2");
		assertEquals("收藏", text(a, R.id.video_detial_favorite_tv));
		int count = Integer.parseInt(text(a, R.id.video_dir_title_center).replace("人收藏", ""));
		a.findViewById(R.id.video_detial_favorite_fav).performClick();
		waitUntil(() -> text(a, R.id.video_detial_favorite_tv).equals("取消收藏"));
		assertEquals((count + 1) + "人收藏", text(a, R.id.video_dir_title_center));
		assertEquals("取消收藏", text(details("v2"), R.id.video_detial_favorite_tv));
		a.findViewById(R.id.video_detial_favorite_fav).performClick();
		waitUntil(() -> text(a, R.id.video_detial_favorite_tv).equals("收藏"));
		assertEquals(count + "人收藏", text(a, R.id.video_dir_title_center));
	}

	/** An enrolled user comments on the course; a comment without a rating is refused first. */
	@Test
	public void commentAndRate() {
		loginNewUser();
		ClassDetailVideoActivity a = details("v4");
		enrol(a);
		a.findViewById(R.id.video_detial_layout_buy).performClick();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((EditText) popup.findViewById(R.id.video_relpy_tv_reply_content1)).setText("发音讲得很清楚");
		popup.findViewById(R.id.video_relpy_tv_reply_delete).performClick();
		waitUntil(() -> "请为课程评分".equals(ShadowToast.getTextOfLatestToast()));
		((RatingBar) popup.findViewById(R.id.video_relpy_rb_evaluation1)).setRating(4);
		popup.findViewById(R.id.video_relpy_tv_reply_delete).performClick();
		waitUntil(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("查看评论", text(a, R.id.video_detial_pay));
		ClassDetailVideoActivity again = details("v4");
		assertEquals("发音讲得很清楚", text(again, R.id.video_relpy_tv_reply_content));
		assertEquals(4f, ((RatingBar) again.findViewById(R.id.video_relpy_rb_evaluation)).getRating(), 0f);
	}

	/** The comments title opens the course's comments, newest first, in a dialog. */
	@Test
	public void readTheComments() {
		loginNewUser();
		ClassDetailVideoActivity a = details("v1");
		a.findViewById(R.id.video_det_class_relpy_title).performClick();
		List<String> rows = shown(comments(null).getWindow().getDecorView(), R.id.video_relpy_tv_reply_content_listitem);
		assertEquals(text(a, R.id.video_relpy_tv_reply_content), rows.get(0));
		assertTrue(rows.contains("讲得很清楚，适合入门。"));
	}

	/** The delete mark of one's own comment, once confirmed, removes it. */
	@Test
	public void deleteOwnComment() {
		loginNewUser();
		ClassDetailVideoActivity a = details("v3");
		enrol(a);
		a.findViewById(R.id.video_detial_layout_buy).performClick();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((EditText) popup.findViewById(R.id.video_relpy_tv_reply_content1)).setText("不错");
		((RatingBar) popup.findViewById(R.id.video_relpy_rb_evaluation1)).setRating(5);
		popup.findViewById(R.id.video_relpy_tv_reply_delete).performClick();
		waitUntil(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
		a.findViewById(R.id.video_detial_layout_buy).performClick();
		Dialog list = comments(null);
		assertEquals("不错", shown(list.getWindow().getDecorView(), R.id.video_relpy_tv_reply_content_listitem).get(0));
		list.findViewById(R.id.video_relpy_tv_reply_delete_listitem).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("您确定要删除这条评论吗?", ((TextView) confirm.findViewById(R.id.tv_msg)).getText().toString());
		confirm.findViewById(R.id.btn_right).performClick();
		waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		List<String> rows = shown(comments(list).getWindow().getDecorView(), R.id.video_relpy_tv_reply_content_listitem);
		assertTrue(rows.contains("免费又实用。"));
		assertFalse(rows.contains("不错"));
	}

	/** Sharing pauses the player; once the share is done the player goes on. */
	@Test
	public void share() {
		loginNewUser();
		ClassDetailVideoActivity a = details("v3");
		ShadowMediaPlayer player = players.get(players.size() - 1);
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
		ShadowToast.reset();
		a.findViewById(R.id.video_detial_share).performClick();
		assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
		assertEquals(null, ShadowToast.getTextOfLatestToast());
	}

	/** The buy bar of a paid course leads through the purchase screen to WeChat pay; once paid the course is bought. */
	@Test
	public void buyAPaidCourse() {
		loginNewUser();
		ClassDetailVideoActivity a = details("v6");
		assertEquals("￥99.00", text(a, R.id.video_detial_pay_num));
		a.findViewById(R.id.video_detial_layout_buy).performClick();
		UseCouponActivity buy = next(a, UseCouponActivity.class);
		assertEquals("手机摄影入门", text(buy, R.id.tv_course_name));
		assertEquals("￥99.00", text(buy, R.id.class_use_R1_ma));
		WXAPIFactory.setPayResultForTest(BaseResp.ErrCode.ERR_OK);
		PayActivity result = pay(buy, R.id.class_use_R1_m3);
		assertEquals("支付成功！", text(result, R.id.tv_success));
		assertEquals("支付成功", toast());
		ClassDetailVideoActivity again = details("v6");
		assertFalse(visible(again, R.id.video_detial_pay_num));
		assertEquals("我要评论", text(again, R.id.video_detial_pay));
	}

	/** A coupon picked on the purchase screen lowers the price paid, and is used up by the paid order. */
	@Test
	public void applyACoupon() {
		loginNewUser();
		ClassDetailVideoActivity a = details("v1");
		a.findViewById(R.id.video_detial_layout_buy).performClick();
		UseCouponActivity buy = next(a, UseCouponActivity.class);
		DetailsActivity picker = couponPicker(buy);
		assertEquals(List.of("满100减20元券", "八折优惠券", "新人10元券"), shown(decor(picker), R.id.my_coupons_count_name));
		row(find(picker, "满100减20元券"), R.id.my_coupons_layout).performClick();
		UseCouponActivity withCoupon = next(picker, UseCouponActivity.class);
		assertEquals("满100减20元券", text(withCoupon, R.id.user_coupon_below_name));
		assertEquals("20.0", text(withCoupon, R.id.user_coupon_below_coupons));
		assertEquals("￥179.0", text(withCoupon, R.id.class_use_R1_ma));
		WXAPIFactory.setPayResultForTest(BaseResp.ErrCode.ERR_OK);
		assertEquals("支付成功！", text(pay(withCoupon, R.id.class_use_R1_m3), R.id.tv_success));
		assertEquals(List.of("八折优惠券", "新人10元券"), shown(decor(couponPicker(buy)), R.id.my_coupons_count_name));
		CenterDetailsActivity orders = Robolectric.buildActivity(CenterDetailsActivity.class,
				new Intent().putExtra("KEY_FRAGMENT", "FRAGMENT_ORDER_INFO")).setup().get();
		orders.findViewById(R.id.radbtn_end_online_order).performClick();
		waitUntil(() -> !shown(decor(orders), R.id.tv_total_num).isEmpty());
		assertEquals(List.of("179.00"), shown(decor(orders), R.id.tv_total_num));
	}

	/**
	 * A VIP package bought from the upgrade page stays unpaid while WeChat answers unpaid; paid, it makes the
	 * VIP courses free to watch.
	 */
	@Test
	public void upgradeToVip() {
		loginNewUser();
		DetailsActivity vip = Robolectric.buildActivity(DetailsActivity.class, new Intent()
				.putExtra("KEY_FRAGMENT", "FRAGMENT_CLASS_UPDATE_VIP").putExtra("KEY_ORDER_ID", "")).setup().get();
		RadioGroup packages = (RadioGroup) vip.findViewById(R.id.class_upgrade_R);
		waitUntil(() -> packages.getChildCount() == 3);
		vip.findViewById(R.id.class_upgrade_R1_m3).performClick();
		assertEquals("请选择您要购买的VIP服务", toast());
		packages.check(packages.getChildAt(0).getId());
		assertEquals("30.00", text(vip, R.id.class_upgrade_R1_m2));
		assertEquals("支付失败！", text(pay(vip, R.id.class_upgrade_R1_m3), R.id.tv_success));
		assertEquals("支付未完成", toast());
		assertEquals("￥199.00", text(details("v1"), R.id.video_detial_pay_num));
		WXAPIFactory.setPayResultForTest(BaseResp.ErrCode.ERR_OK);
		assertEquals("支付成功！", text(pay(vip, R.id.class_upgrade_R1_m3), R.id.tv_success));
		ClassDetailVideoActivity v1 = details("v1");
		assertFalse(visible(v1, R.id.video_detial_pay_num));
		assertEquals("我要评论", text(v1, R.id.video_detial_pay));
	}

	/**
	 * The course hub, which the app holds but never shows, put on the home screen: its buttons lead to the online
	 * categories and the VIP upgrade, its recommendations to the courses.
	 */
	@Test
	public void courseHub() {
		MainActivity main = home();
		main.getSupportFragmentManager().beginTransaction().add(R.id.content, new MainClassFragmentNew()).commit();
		waitUntil(() -> !texts(decor(main), "Java 入门到实践").isEmpty());
		assertEquals("精品推荐", text(main, R.id.video_class_commented_title_tex));
		assertEquals(6, ((ListView) main.findViewById(R.id.main_class_listview_recommend)).getAdapter().getCount());
		assertTrue(visible(main, R.id.main_class_listview_VIP_update));
		main.findViewById(R.id.video_class_on_line).performClick();
		next(main, NewClassOnlineActivity.class);
		main.findViewById(R.id.main_class_listview_VIP_update).performClick();
		assertEquals("FRAGMENT_CLASS_UPDATE_VIP", shadowOf(main).getNextStartedActivity().getStringExtra("KEY_FRAGMENT"));
		tapRow(find(main, "Excel 办公技巧"));
		ClassDetailVideoActivity v3 = next(main, ClassDetailVideoActivity.class);
		opened.add(v3);
		waitUntil(() -> text(v3, R.id.video_detial_dir_title).equals("Excel 办公技巧"));
	}

	/** A user who has not bought a paid course gets its trial only: a chapter asks for the purchase. */
	@Test
	public void paidCourseOffersTheTrialOnly() {
		loginNewUser();
		ClassDetailVideoActivity a = details("v2");
		assertTrue(players.isEmpty());
		tapRow(find(a, "pandas 基础"));
		assertEquals("课程需要单独购买", toast());
		a.findViewById(R.id.video_detial_video_listen_test).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
		aMinuteLater();
		aMinuteLater();
		assertEquals("重新播放", text(a, R.id.video_detial_video_listen_test));
		assertTrue(visible(a, R.id.video_detial_video_listen_test_des));
	}

	/** A visitor who has not logged in plays a chapter of a free course from its list. */
	@Test
	public void visitorPlaysAChapterOfAFreeCourse() {
		store().setLogin(false);
		sysKey();
		ClassDetailVideoActivity a = details("v3");
		tapRow(find(a, "常用函数"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(players.size() - 1).getState());
	}

	/** A course that takes no coupon says so on the purchase screen; an expired coupon is refused with the order. */
	@Test
	public void couponsThatDoNotApply() {
		loginNewUser();
		ClassDetailVideoActivity v5 = details("v5");
		v5.findViewById(R.id.video_detial_layout_buy).performClick();
		next(v5, UseCouponActivity.class).findViewById(R.id.video_buy_use_coupons_layout).performClick();
		assertEquals(" 此课程不能使用优惠券", toast());
		ClassDetailVideoActivity v1 = details("v1");
		v1.findViewById(R.id.video_detial_layout_buy).performClick();
		DetailsActivity picker = couponPicker(next(v1, UseCouponActivity.class));
		row(find(picker, "新人10元券"), R.id.my_coupons_layout).performClick();
		UseCouponActivity buy = next(picker, UseCouponActivity.class);
		forgetStarted();
		buy.findViewById(R.id.class_use_R1_m3).performClick();
		PayActivity step = next(buy, PayActivity.class);
		waitUntil(step::isFinishing);
		assertEquals("优惠券已过期", toast());
		assertEquals(null, shadowOf(step).getNextStartedActivity());
	}

}

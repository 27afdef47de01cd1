/*
 * Drives the personal-centre screens for a newly logged-in user under Robolectric. Each test first
 * builds server-side state with the app's own tasks: enrolments, favourites, and orders made
 * through PayActivity. It then opens MainActivity with home(), follows a centre entry into
 * CenterDetailsActivity and checks what its lists show. pay and videoOrder place orders the way
 * the buy screens do. WXAPIFactory.setPayResultForTest decides whether the WeChat step reports
 * payment. Because the screens fill in only after their requests return, the tests poll with
 * waitUntil from CenterJobsBase.
 */
package com.valnozo.edu.jobs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valnozo.edu.R;
import com.valnozo.edu.activity.CenterDetailsActivity;
import com.valnozo.edu.activity.MainActivity;
import com.valnozo.edu.activity.PayActivity;
import com.valnozo.edu.activity.WebBannerActivity;
import com.valnozo.edu.service.TimerService;
import com.valnozo.edu.task.CenterCollectionSaveTask;
import com.valnozo.edu.task.MainClassVideoListFavoriteTask;
import com.valnozo.edu.task.VideoClassDetailEnrollTask;
import com.valnozo.edu.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Personal-centre jobs on the user's own courses, favourites, orders, coupons and VIP. */
public class CenterOrderJobsTest extends CenterJobsBase {

	/** Opens PayActivity as a buy screen does; WeChat answers unpaid unless the test set the next answer. */
	private static PayActivity pay(Bundle extras) {
		// setup() runs create, start and resume, so PayActivity reads its extras and places the
		// order. By the time it is finishing it has started WXPayEntryActivity, which callers such
		// as the VIP test take with next.
		PayActivity pay = Robolectric.buildActivity(PayActivity.class, new Intent(app(), PayActivity.class).putExtras(extras))
				.setup().get();
		waitUntil(pay::isFinishing);
		return pay;
	}

	@Test
	public void myOfflineAndOnlineCourses() {
		loginNewUser();
		enrol("1001");
		// The enrol body carries the course id and the current uid, so course v3 lands on this
		// user's online tab, while enrol("1001") fills the offline tab.
		call(cb -> new VideoClassDetailEnrollTask(app(), "{\"courseId\":\"v3\",\"uid\":\"" + uid() + "\"}", cb).getDetailEnroll("v3"));
		MainActivity main = home();
		assertEquals("1", text(main, R.id.kecheng));
		CenterDetailsActivity courses = open(main, R.id.kecheng_click);
		View root = courses.findViewById(R.id.content);
		// The class sits at position 1 of the pull-to-refresh list, while the plain online list
		// below starts its data at 0, so this list has one leading row before its data.
		ListView offline = ptrList(root, R.id.list_view, 1);
		assertText("Excel 数据分析实战", row(offline, 1), R.id.tv_course_name);
		courses.findViewById(R.id.radbtn_end).performClick();
		// A new user has nothing ended, so the list is awaited at zero rows and the empty message
		// is checked instead.
		ptrList(root, R.id.list_view, 0);
		assertEquals("您还没有课程", text(courses, R.id.tv_no_data_msg));
		courses.findViewById(R.id.radbtn_end_line).performClick();
		// The online courses live in a separate plain ListView, so they are read with list rather
		// than ptrList.
		ListView online = list(root, R.id.list_view_online, 1);
		assertText("Excel 办公技巧", row(online, 0), R.id.tv_course_name);
	}

	/** Adds an offline class to the user's favourites as its detail screen does. */
	private static void favourite(String classId) {
		// The body names only the class, so callers log in before calling this.
		call(cb -> new CenterCollectionSaveTask(app(), "{\"collectId\":\"" + classId + "\"}", cb).saveCollection());
	}

	@Test
	public void myOfflineAndVideoFavourites() {
		loginNewUser();
		favourite("1002");
		// The video favourite body gives the current uid twice, as memberId and as userId.
		String fav = "{\"courseId\":\"v2\",\"memberId\":\"" + uid() + "\",\"courseFav\":\"1\",\"userId\":\"" + uid() + "\"}";
		call(cb -> new MainClassVideoListFavoriteTask(app(), fav, cb).saveCollection());
		MainActivity main = home();
		assertEquals("1", text(main, R.id.save));
		CenterDetailsActivity favourites = open(main, R.id.save_click);
		ListView offline = list(favourites.findViewById(R.id.content), R.id.collection_list_view, 1);
		assertText("Java 编程入门", row(offline, 0), R.id.tv_course_name);
		// The video favourites have their own list, collection_list_view_video, so a second lookup
		// under content is made after switching.
		favourites.findViewById(R.id.radbtn_end_online_collection).performClick();
		ListView video = list(favourites.findViewById(R.id.content), R.id.collection_list_view_video, 1);
		assertText("Python 数据分析", row(video, 0), R.id.tv_course_name);
	}

	@Test
	public void removeAFavourite() {
		loginNewUser();
		favourite("1002");
		favourite("1004");
		MainActivity main = home();
		CenterDetailsActivity favourites = open(main, R.id.save_click);
		// Two favourites exist so that one is left after removing one. The later favourite, 1004,
		// is listed first.
		ListView offline = list(favourites.findViewById(R.id.content), R.id.collection_list_view, 2);
		assertText("UI 设计基础", row(offline, 0), R.id.tv_course_name);
		// Delete asks for confirmation; press(R.id.btn_right) confirms it, and the same open list
		// must then show the remaining class at row 0.
		row(offline, 0).findViewById(R.id.delete_collection).performClick();
		assertEquals("您确定要取消收藏吗?", dialogText());
		press(R.id.btn_right);
		waitUntil(() -> "取消收藏成功".equals(toast()));
		assertText("Java 编程入门", row(offline, 0), R.id.tv_course_name);
		// Reopening the screen checks that a new load also has only the one class left.
		CenterDetailsActivity again = open(main, R.id.save_click);
		ListView left = list(again.findViewById(R.id.content), R.id.collection_list_view, 1);
		assertText("Java 编程入门", row(left, 0), R.id.tv_course_name);
	}

	@Test
	public void myOrdersCountDown() {
		loginNewUser();
		// One offline and one video order are made, so each order tab has a row.
		enrol("1002");
		videoOrder("v6");
		MainActivity main = home();
		CenterDetailsActivity orders = open(main, R.id.ll_my_orders);
		View root = orders.findViewById(R.id.content);
		ListView offline = ptrList(root, R.id.my_order_listview, 1);
		View row = row(offline, 1);
		assertText("Java 编程入门", row, R.id.tv_class_name);
		assertText("380.00", row, R.id.tv_total_num);
		String left = text(row, R.id.pay_minute);
		// The countdown shows minutes and seconds left to pay, so a new order reads 59 followed by
		// any two-digit second count.
		assertTrue(left, left.matches("59:[0-5][0-9]"));
		// Robolectric records started services without running them. The test therefore builds
		// TimerService from the captured intent and drives startCommand, so the countdown ticks
		// until the text changes.
		Intent start = shadowOf(app()).getNextStartedService();
		assertEquals(TimerService.class.getName(), start.getComponent().getClassName());
		TimerService timer = Robolectric.buildService(TimerService.class, start).create().startCommand(0, 1).get();
		waitUntil(() -> !left.equals(text(row(offline, 1), R.id.pay_minute)));
		timer.onStartCommand(new Intent(app(), TimerService.class).setAction("TimerService.STOP"), 0, 2);
		orders.findViewById(R.id.radbtn_end_online_order).performClick();
		ListView videos = list(root, R.id.my_order_listview_video, 1);
		assertText("手机摄影入门", row(videos, 0), R.id.tv_class_name);
		assertText("99.00", row(videos, 0), R.id.tv_total_num);

		// a free order shown in the row a paid one had shows no total
		enrol("1006");
		// Switching back to the ongoing tab reloads the offline list, and the free class 1006 now
		// takes row 1 where the paid class was. Its total text must be empty, not kept from the
		// earlier paid order.
		orders.findViewById(R.id.radbtn_ongoing_offline_order).performClick();
		waitUntil(() -> "敏捷项目管理".equals(text(row(offline, 1), R.id.tv_class_name)));
		assertText("", row(offline, 1), R.id.tv_total_num);
	}

	@Test
	public void payAnUnpaidOrderThatWeChatLeavesUnpaid() {
		loginNewUser();
		enrol("1002");
		MainActivity main = home();
		CenterDetailsActivity orders = open(main, R.id.ll_my_orders);
		ListView offline = ptrList(orders.findViewById(R.id.content), R.id.my_order_listview, 1);
		row(offline, 1).findViewById(R.id.btn_pay_money).performClick();
		// The pay button opens PayActivity. With no pay result set, it hands on to
		// WXPayEntryActivity, which toasts that payment is not complete.
		PayActivity pay = next(orders, PayActivity.class);
		waitUntil(pay::isFinishing);
		WXPayEntryActivity weChat = next(pay, WXPayEntryActivity.class);
		waitUntil(() -> "支付未完成".equals(toast()));
		// WXPayEntryActivity then opens a PayActivity result screen that reports the failure.
		PayActivity result = next(weChat, PayActivity.class);
		assertEquals("支付失败！", text(result, R.id.tv_success));
		CenterDetailsActivity again = open(main, R.id.ll_my_orders);
		View row = row(ptrList(again.findViewById(R.id.content), R.id.my_order_listview, 1), 1);
		// In a freshly opened orders screen the cancel button still shows, so the order stays open
		// and unpaid.
		assertEquals(View.VISIBLE, row.findViewById(R.id.tv_cancel).getVisibility());

		// an unpaid video order is paid as a video order
		videoOrder("v6");
		CenterDetailsActivity third = open(main, R.id.ll_my_orders);
		third.findViewById(R.id.radbtn_end_online_order).performClick();
		ListView videos = list(third.findViewById(R.id.content), R.id.my_order_listview_video, 1);
		row(videos, 0).findViewById(R.id.btn_pay_money).performClick();
		PayActivity videoPay = next(third, PayActivity.class);
		// The video row must open PayActivity with the same KEY_FRAGMENT that videoOrder uses, not
		// the offline shopping step.
		assertEquals("FRAGMENT_SHOPPING_STEP_VIDEO", videoPay.getIntent().getStringExtra("KEY_FRAGMENT"));
		waitUntil(videoPay::isFinishing);
		next(videoPay, WXPayEntryActivity.class);
	}

	/** A video course order left unpaid, made through PayActivity as the video buy screen opens it. */
	private static void videoOrder(String courseId) {
		// type 0 with a classId and an empty couponId. The VIP bundle in myVipFromAPaidVipOrder
		// uses type 1 with packageId, name, total and days instead.
		Bundle video = new Bundle();
		video.putString("type", "0");
		video.putString("classId", courseId);
		video.putString("couponId", "");
		video.putString("KEY_FRAGMENT", "FRAGMENT_SHOPPING_STEP_VIDEO");
		pay(video);
	}

	@Test
	public void cancelAnOrderDeclinedOnceThenConfirmed() {
		loginNewUser();
		enrol("1002");
		videoOrder("v6");
		MainActivity main = home();
		CenterDetailsActivity orders = open(main, R.id.ll_my_orders);
		View root = orders.findViewById(R.id.content);
		ListView offline = ptrList(root, R.id.my_order_listview, 1);
		row(offline, 1).findViewById(R.id.tv_cancel).performClick();
		assertEquals("您确定取消该订单？", dialogText());
		// The left button declines, and the row keeps its cancel button; the second attempt
		// confirms with the right button.
		press(R.id.btn_left);
		assertEquals(View.VISIBLE, row(offline, 1).findViewById(R.id.tv_cancel).getVisibility());
		row(offline, 1).findViewById(R.id.tv_cancel).performClick();
		press(R.id.btn_right);
		waitUntil(() -> "取消订单成功".equals(toast()));
		assertEquals(View.GONE, row(offline, 1).findViewById(R.id.tv_cancel).getVisibility());
		orders.findViewById(R.id.radbtn_end_online_order).performClick();
		ListView videos = list(root, R.id.my_order_listview_video, 1);
		// The video cancel toast has the same text as the offline one, so the shown-toast count
		// from before the click is what tells the new toast apart.
		int toasts = ShadowToast.shownToastCount();
		row(videos, 0).findViewById(R.id.tv_cancel_video).performClick();
		press(R.id.btn_right);
		waitUntil(() -> ShadowToast.shownToastCount() > toasts);
		assertEquals("取消订单成功", toast());
		// A freshly opened screen must show both cancellations too, with neither cancel button
		// visible.
		CenterDetailsActivity again = open(main, R.id.ll_my_orders);
		root = again.findViewById(R.id.content);
		assertEquals(View.GONE, row(ptrList(root, R.id.my_order_listview, 1), 1).findViewById(R.id.tv_cancel).getVisibility());
		again.findViewById(R.id.radbtn_end_online_order).performClick();
		assertEquals(View.GONE, row(list(root, R.id.my_order_listview_video, 1), 0).findViewById(R.id.tv_cancel_video).getVisibility());
	}

	@Test
	public void myCouponsAndTheirRules() throws Exception {
		// centre() from CenterJobsBase gives the home screen here, with no loginNewUser call in
		// this test.
		MainActivity main = centre();
		CenterDetailsActivity coupons = open(main, R.id.ll_my_coupons);
		LinearLayout rows = (LinearLayout) coupons.findViewById(R.id.center_my_coupons_layout);
		// Coupons are plain children of a LinearLayout, not adapter rows, so the screen is ready
		// once the child count reaches three.
		waitUntil(() -> rows.getChildCount() == 3);
		assertText("满100减20元券", rows.getChildAt(0), R.id.my_coupons_count_name);
		assertText("￥20", rows.getChildAt(0), R.id.my_coupons_conut_num);
		// An amount coupon shows ￥ and its value, while a discount coupon shows its rate, as in
		// the second row.
		assertText("8.0折券", rows.getChildAt(1), R.id.my_coupons_conut_num);
		assertText("新人10元券", rows.getChildAt(2), R.id.my_coupons_count_name);
		assertText("已过期", rows.getChildAt(2), R.id.my_coupons_conut_effect_date);
		coupons.findViewById(R.id.my_coupons_count_rule).performClick();
		WebBannerActivity rule = next(coupons, WebBannerActivity.class);
		// The rule page URL is built from the edu.server system property, and get then fetches it
		// to check that the page holds the rule title.
		String page = shadowOf((WebView) rule.findViewById(R.id.wv_detail)).getLastLoadedUrl();
		assertEquals(System.getProperty("edu.server") + "/coupon/couponReceive/showCouponRule.do", page);
		assertTrue(get(page).contains("优惠券使用规则"));
	}

	@Test
	public void myVipFromAPaidVipOrder() {
		loginNewUser();
		Bundle vip = new Bundle();
		vip.putString("type", "1");
		vip.putString("packageId", "p1");
		vip.putString("courseName", "会员升级");
		vip.putString("orderTotal", "30.00");
		vip.putString("days", "30");
		vip.putString("KEY_FRAGMENT", "FRAGMENT_SHOPPING_VIP_UPDATE");
		// 0 makes the next WeChat answer a success; it is the code OfflineClassJobsTest passes as
		// BaseResp.ErrCode.ERR_OK.
		WXAPIFactory.setPayResultForTest(0);
		next(pay(vip), WXPayEntryActivity.class);
		waitUntil(() -> "支付成功".equals(toast()));
		MainActivity main = home();
		CenterDetailsActivity orders = open(main, R.id.ll_my_orders);
		orders.findViewById(R.id.radbtn_end_online_order).performClick();
		ListView videos = list(orders.findViewById(R.id.content), R.id.my_order_listview_video, 1);
		// The row is clicked only after the store holds uservip 1.
		waitUntil(() -> "1".equals(store().getUservip()));
		videos.performItemClick(row(videos, 0), 0, 0);
		CenterDetailsActivity mine = next(orders, CenterDetailsActivity.class);
		waitUntil(() -> !text(mine, R.id.center_fragment_class_upgrade_time).isEmpty());
		// SimpleDateFormat uses the default time zone, so today is the local date. The upgrade
		// period must begin with it followed by 至, and the fee is the 30.00 total prefixed with ￥.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		assertTrue(text(mine, R.id.center_fragment_class_upgrade_time).startsWith(today + "至"));
		assertEquals("￥30.00", text(mine, R.id.center_fragment_class_upgrade_fee_title));
	}
}

/*
 * Starts the app from LoadingActivity under Robolectric and follows the home page into what it
 * opens: banner pages, grid tiles, the new and hot lists, search, the daily sign dialog, promotion
 * web pages and the map. start() sets the first-run flag and the stored version before building
 * the launcher, takes MainActivity as its next started activity, and waits for the hot list. The
 * other helpers read what adapters, shown dialogs and the map's child views hold. A screen opened
 * by a click is checked from the intent Robolectric recorded (assertDetails) or is built with
 * next. Replies are awaited with waitUntil from AppTestCase.
 */
package com.valnozo.edu.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.Marker;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.valnozo.edu.AppTestCase;
import com.valnozo.edu.R;
import com.valnozo.edu.activity.DetailsActivity;
import com.valnozo.edu.activity.LoadingActivity;
import com.valnozo.edu.activity.MainActivity;
import com.valnozo.edu.activity.MainMapActivity;
import com.valnozo.edu.activity.WebBannerActivity;
import com.valnozo.edu.activity.WebViewActivity;
import com.valnozo.edu.dialog.DialogSingleButton;
import com.valnozo.edu.dialog.MainIndexDailySignDialog;
import com.valnozo.edu.dialog.MainIndexShowPicDialog;
import com.valnozo.edu.fragment.MainIndexFragment;
import com.valnozo.edu.model.IndexClassInfo;
import com.valnozo.edu.model.UserInfo;
import com.valnozo.edu.task.GetOrderIdTask;
import com.valnozo.edu.util.Utils;
import com.valnozo.edu.view.FlyOneGallery;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/** The home page and what it leads to, from the app's start against the stand-in backend. */
public class HomeJobsTest extends AppTestCase {

	/** The app, run before in this version, from its launcher to MainActivity, with the home page's reply shown. */
	private static MainActivity start() {
		// Both values are set before the launcher is built: first run off, and the stored version
		// equal to the installed version code.
		store().setFirstRunApp(false);
		store().setCurrentVersion(Utils.getAppVersionCode(RuntimeEnvironment.getApplication()));
		ActivityController<LoadingActivity> c = Robolectric.buildActivity(LoadingActivity.class).setup();
		waitUntil(() -> c.get().isFinishing());
		MainActivity main = next(c.get(), MainActivity.class);
		// The hot list filling is what start waits for, so the callers read the home page without
		// waiting again.
		waitUntil(() -> list(main, R.id.main_hot_listview).getCount() > 0);
		return main;
	}

	private static ListView list(Activity a, int id) {
		return (ListView) a.findViewById(id);
	}

	/** The texts that view id shows in each row the adapter gives. */
	private static List<String> texts(Adapter adapter, ViewGroup parent, int id) {
		// Each row is inflated anew by getView with no convertView, so texts come from the
		// adapter's data even for rows the list has not laid out.
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			out.add(((TextView) adapter.getView(i, null, parent).findViewById(id)).getText().toString());
		}
		return out;
	}

	/** The icon of the home grid tile with that caption, on the grid's first page. */
	private static View tile(MainActivity main, String name) {
		// Only the first ViewPager page's GridView and its attached children are searched. A tile
		// elsewhere fails the test, and the failure lists the captions the adapter has.
		GridView grid = (GridView) ((ViewPager) main.findViewById(R.id.viewpager)).getChildAt(0);
		for (int i = 0; i < grid.getChildCount(); i++) {
			View item = grid.getChildAt(i);
			if (name.equals(((TextView) item.findViewById(R.id.main_grid_item_tv)).getText().toString())) {
				return item.findViewById(R.id.main_grid_item_iv);
			}
		}
		throw new AssertionError("no tile " + name + " among " + texts(grid.getAdapter(), grid, R.id.main_grid_item_tv));
	}

	/** Page i of the home banner. */
	private static View banner(MainActivity main, int i) {
		// The banner ViewPager is the first child of the main_index_view_pager container.
		// instantiateItem asks the adapter for page i directly, so a page can be clicked without
		// scrolling to it.
		ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.main_index_view_pager)).getChildAt(0);
		return (View) pager.getAdapter().instantiateItem(pager, i);
	}

	@SuppressWarnings("unchecked")
	private static <T extends Dialog> T dialog(Class<T> type) {
		// Pending main-thread work runs first so that a dialog just requested is shown. The first
		// recorded dialog of the type that is still showing is returned, or null when there is
		// none.
		idleMainLooper();
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (type.isInstance(d) && d.isShowing()) {
				return (T) d;
			}
		}
		return null;
	}

	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	/** The class details screen was opened on that class. */
	private static void assertDetails(Activity from, String courseId) {
		// getNextStartedActivity takes the recorded intent off the queue, so successive calls
		// check successive starts.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(DetailsActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(courseId, intent.getStringExtra("KEY_COURSE_ID"));
		assertEquals("FRAGMENT_CLASS_DETAILS", intent.getStringExtra("KEY_FRAGMENT"));
	}

	private static String server() {
		return System.getProperty("edu.server");
	}

	@Test
	public void browseTheHomePage() {
		MainActivity main = start();
		ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.main_index_view_pager)).getChildAt(0);
		assertEquals(3, banner.getAdapter().getCount());
		GridView grid = (GridView) ((ViewPager) main.findViewById(R.id.viewpager)).getChildAt(0);
		// The grid's captions must appear in this order on the first page.
		assertEquals(Arrays.asList("职业技能", "一键签到", "项目管理", "在线课程", "附近课程", "管理培训", "家长课堂", "积分活动"),
				texts(grid.getAdapter(), grid, R.id.main_grid_item_tv));
		assertEquals(2, list(main, R.id.main_star_listview).getCount());
		assertEquals(Arrays.asList("Excel 数据分析实战", "Python 自动化办公"),
				texts(list(main, R.id.main_new_listview).getAdapter(), list(main, R.id.main_new_listview), R.id.tv_course_name));
		assertEquals(2, list(main, R.id.main_hot_listview).getCount());
		assertEquals(View.VISIBLE, main.findViewById(R.id.ad_class_hot).getVisibility());

		PullToRefreshScrollView scroll = (PullToRefreshScrollView) main.findViewById(R.id.main_index_scroll_view);
		// pullDown from AppTestCase drags the scroll view. The refresh must start at once and end
		// when the reply arrives, after which the hot list holds the same two rows.
		pullDown(scroll);
		assertTrue(scroll.isRefreshing());
		waitUntil(() -> !scroll.isRefreshing());
		assertEquals(2, list(main, R.id.main_hot_listview).getCount());

		// The banner pages act differently: page 0 opens class 1002, page 1 shows a picture
		// dialog, and page 2 (shareAnActivityPage) opens a web page.
		banner(main, 0).performClick();
		assertDetails(main, "1002");
		banner(main, 1).performClick();
		assertTrue(dialog(MainIndexShowPicDialog.class) != null);
		ListView hot = list(main, R.id.main_hot_listview);
		// The row is a fresh view from getView, so its own click listener opens the details. The
		// expected id comes from the adapter item itself.
		hot.getAdapter().getView(0, null, hot).performClick();
		assertDetails(main, ((IndexClassInfo) hot.getAdapter().getItem(0)).getIndexId());
	}

	@Test
	public void dailySignOnceADay() throws Exception {
		loginNewUser();
		start();
		waitUntil(() -> dialog(MainIndexDailySignDialog.class) != null);
		Dialog d = dialog(MainIndexDailySignDialog.class);
		// Both the attendance line and the total end up showing 10 points, and the stored bonus is
		// 10 as well.
		assertTrue(text(d, R.id.my_attendance_bonus).contains(" 10 "));
		assertTrue(text(d, R.id.my_total_bonus).endsWith("10"));
		assertEquals(10, store().getBonusPoint());

		// the app started again the same day (fresh singletons): the check finds today signed, no second sign-in
		freshApp();
		// Clearing the recorded dialogs keeps dialog() from finding the sign dialog of the first
		// run.
		ShadowDialog.reset();
		start();
		// isAttendance turning true shows the check has run; only after that does the missing
		// dialog show that no second sign-in happened.
		waitUntil(() -> UserInfo.getInstance().isAttendance());
		assertNull(dialog(MainIndexDailySignDialog.class));
		assertEquals(10, store().getBonusPoint());
	}

	@Test
	public void oneKeyCourseSignIn() {
		loginNewUser();
		// enrolled in class 1006 (in progress since yesterday) as the free enrol screen sends it
		call(cb -> new GetOrderIdTask(RuntimeEnvironment.getApplication(),
				"{\"classId\":\"1006\",\"orderId\":\"\",\"buyUserNum\":\"1\",\"nameAndPhone\":[{\"name\":\"学员\",\"phone\":\"13700000000\"}]}",
				cb).getOrderId());
		MainActivity main = start();
		// The tile is found by caption, so a reordering of the grid does not affect this click.
		tile(main, "一键签到").performClick();
		waitUntil(() -> dialog(DialogSingleButton.class) != null);
		assertEquals("签到成功：《敏捷项目管理》", text(dialog(DialogSingleButton.class), R.id.tv_msg));
	}

	@Test
	public void promotionPageWithUidAndCourseBridge() {
		loginNewUser();
		String uid = store().getUserInfo().getId();
		MainActivity main = start();
		tile(main, "积分活动").performClick();
		WebBannerActivity web = next(main, WebBannerActivity.class);
		WebView view = (WebView) web.findViewById(R.id.wv_detail);
		String url = shadowOf(view).getLastLoadedUrl();
		// The URL is points.html with a t parameter of digits, possibly negative, then the user's
		// uid. Pattern.quote makes the server part literal, so its dots match only dots.
		assertTrue(url, url.matches(Pattern.quote(server() + "/h5/promo/points.html?t=") + "-?\\d+&uid=" + uid));
		((WebBannerActivity) shadowOf(view).getJavascriptInterface("contact")).CourseId("1001", "0");
		// Calling the page's contact bridge as the page's script would must open class details for
		// the given course.
		assertDetails(web, "1001");

		// The hot-class ad opens a plain WebViewActivity on the summer page, not
		// WebBannerActivity.
		main.findViewById(R.id.ad_class_hot).performClick();
		WebViewActivity ad = next(main, WebViewActivity.class);
		assertEquals(server() + "/h5/promo/summer.html", shadowOf((WebView) ad.findViewById(R.id.web_view_1)).getLastLoadedUrl());
	}

	@Test
	public void shareAnActivityPage() {
		loginNewUser();
		MainActivity main = start();
		banner(main, 2).performClick();
		WebBannerActivity web = next(main, WebBannerActivity.class);
		WebView view = (WebView) web.findViewById(R.id.wv_detail);
		((WebBannerActivity) shadowOf(view).getJavascriptInterface("contact")).Share("暑期课程", server() + "/h5/promo/summer.html",
				server() + "/img/banner-summer.png", "暑期课程火热报名中");
		// The share result is read after the main looper has run the work posted to it.
		idleMainLooper();
		assertEquals("分享成功", toast());
	}

	@Test
	public void searchCoursesByKeyword() {
		MainActivity main = start();
		((EditText) main.findViewById(R.id.et_actionbar_search)).setText("java");
		// The search button and the keyboard search key (searchThatFindsNothing) are both ways in.
		main.findViewById(R.id.imgbtn_actionbar_search).performClick();
		idleMainLooper();
		ListView result = ((PullToRefreshListView) main.findViewById(R.id.list_view)).getRefreshableView();
		// More than two entries are awaited because the refreshable list also counts its header
		// and footer. The wrapped adapter holds only the results.
		waitUntil(() -> result.getCount() > 2);
		Adapter rows = ((HeaderViewListAdapter) result.getAdapter()).getWrappedAdapter();
		assertEquals(Arrays.asList("Java 编程入门"), texts(rows, result, R.id.tv_course_name));
		// The bottom tab bar is the radio button's parent. Search hides it, and the back button
		// shows it again with MainIndexFragment back in content.
		View tabs = (View) main.findViewById(R.id.radbtn_index).getParent();
		assertEquals(View.GONE, tabs.getVisibility());

		main.findViewById(R.id.lin_back).performClick();
		idleMainLooper();
		assertEquals(View.VISIBLE, tabs.getVisibility());
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof MainIndexFragment);
	}

	@Test
	public void searchThatFindsNothing() {
		MainActivity main = start();
		EditText search = (EditText) main.findViewById(R.id.et_actionbar_search);
		search.setText("烹饪");
		// IME_ACTION_SEARCH stands for the keyboard's search key.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		idleMainLooper();
		TextView msg = (TextView) main.findViewById(R.id.tv_no_data_msg);
		// the layout's own text stands until the reply comes
		waitUntil(() -> !"暂无数据".equals(msg.getText().toString()));
		assertEquals("抱歉，没有找到与“烹饪”相关的课程，请您重新搜索！", msg.getText().toString());
	}

	@Test
	public void nearbyClassesOnTheMap() {
		MainActivity main = start();
		// The gallery and the map must agree: eight classes and eight marker views. Gallery
		// position 1 is Excel 数据分析实战, so clicking it opens 1001.
		main.findViewById(R.id.img_map).performClick();
		MainMapActivity map = next(main, MainMapActivity.class);
		FlyOneGallery gallery = (FlyOneGallery) map.findViewById(R.id.fog_class_info);
		waitUntil(() -> gallery.getCount() > 0);
		List<String> names = texts(gallery.getAdapter(), gallery, R.id.tv_class_name);
		assertEquals(8, names.size());
		assertEquals(Arrays.asList("敏捷项目管理", "Excel 数据分析实战"), names.subList(0, 2));
		assertEquals(8, markers(map).size());
		gallery.performItemClick(null, 1, 1);
		assertDetails(map, "1001");
	}

	@Test
	public void oneClassOnTheMap() {
		MainActivity main = start();
		ListView hot = list(main, R.id.main_hot_listview);
		// The map button on one hot row gives a gallery holding just that class and one marker.
		View row = hot.getAdapter().getView(0, null, hot);
		String name = ((TextView) row.findViewById(R.id.tv_course_name)).getText().toString();
		row.findViewById(R.id.ll_map).performClick();
		MainMapActivity map = next(main, MainMapActivity.class);
		idleMainLooper();
		FlyOneGallery gallery = (FlyOneGallery) map.findViewById(R.id.fog_class_info);
		assertEquals(Arrays.asList(name), texts(gallery.getAdapter(), gallery, R.id.tv_class_name));
		List<View> markers = markers(map);
		assertEquals(1, markers.size());
		// the marker stands in the map's centre
		View mapView = map.findViewById(R.id.bmapView), marker = markers.get(0);
		assertTrue(mapView.getWidth() > 0);
		// The marker's centre is translationX plus half its width, and it must lie within one
		// pixel of half the map width. For a map 1080 wide and a marker 80 wide, translationX 500
		// gives 540 and passes.
		assertEquals(mapView.getWidth() / 2f, marker.getTranslationX() + marker.getWidth() / 2f, 1);
	}

	/** The marker views on the map. */
	private static List<View> markers(MainMapActivity map) {
		// Markers are told apart from the map view's other children by a Marker tag.
		ViewGroup mapView = (ViewGroup) map.findViewById(R.id.bmapView);
		List<View> out = new ArrayList<View>();
		for (int i = 0; i < mapView.getChildCount(); i++) {
			if (mapView.getChildAt(i).getTag() instanceof Marker) {
				out.add(mapView.getChildAt(i));
			}
		}
		return out;
	}
}

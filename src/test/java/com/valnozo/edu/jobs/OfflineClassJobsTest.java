/*
 * Exercises the offline-class screens under Robolectric: the filtered class list, the class-type
 * tree with its search, class details and their tabs, the teacher profile, favourites, comments,
 * sharing, free enrolment, paid purchase through WeChat, scan sign-in, class tests, questions and
 * intro videos. Tests reach a screen from the launcher (start) or build DetailsActivity directly
 * from the extras a list would send (details, questions). Server state is set up by running the
 * app's tasks through call and requiring status 0. Helpers read rows through adapter getView,
 * dialogs from the newest shown backwards, and popups from the window manager's views, and replies
 * are awaited with waitUntil.
 */
package com.valnozo.edu.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valnozo.Constants;
import com.valnozo.edu.AppTestCase;
import com.valnozo.edu.R;
import com.valnozo.edu.activity.DetailsActivity;
import com.valnozo.edu.activity.LeftActivity;
import com.valnozo.edu.activity.LoadingActivity;
import com.valnozo.edu.activity.MainActivity;
import com.valnozo.edu.activity.MediaPlayerActivity;
import com.valnozo.edu.activity.PayActivity;
import com.valnozo.edu.activity.SearchResultActivity;
import com.valnozo.edu.activity.WebViewActivity;
import com.valnozo.edu.fragment.ClassDetailsFragment;
import com.valnozo.edu.fragment.MainClassFragment2;
import com.valnozo.edu.fragment.TeacherDetailsFragment;
import com.valnozo.edu.model.ClassType;
import com.valnozo.edu.model.MyCollection;
import com.valnozo.edu.task.CenterCollectionTask;
import com.valnozo.edu.task.CommentSaveTask;
import com.valnozo.edu.task.QuestionDetialAskedTask;
import com.valnozo.edu.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valnozo.edu.task.GetOrderIdTask;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Arrays;
import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/** 线下课程 */
public class OfflineClassJobsTest extends AppTestCase {

	/** 等正在进行的请求回来, 免得它们的回调落到下一个测试 */

	/** 从启动页进入主界面 */
	private static MainActivity start() {
		// Unlike HomeJobsTest.start, the stored version is not set and no list is awaited, so the
		// caller gets MainActivity as soon as it is built.
		store().setFirstRunApp(false);
		ActivityController<LoadingActivity> c = Robolectric.buildActivity(LoadingActivity.class).setup();
		waitUntil(() -> c.get().isFinishing());
		return next(c.get(), MainActivity.class);
	}

	/** 课程列表点开的课程详情, 等到详情显示 */
	private static DetailsActivity details(String classId) {
		// The extras match what a course list sends. The screen counts as ready once the course
		// name view has text.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
				.putExtra("KEY_FRAGMENT", "FRAGMENT_CLASS_DETAILS").putExtra("KEY_COURSE_ID", classId);
		DetailsActivity d = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
		waitUntil(() -> !text(d, R.id.tv_course_name).isEmpty());
		return d;
	}

	/** 用户已报名: 本人一人报名免费课程 */
	private static void enrol(String classId) throws Exception {
		// The user enrols alone, with an empty phone. Requiring status 0 stops the test here if
		// the enrolment fails.
		JSONObject data = new JSONObject().put("classId", classId).put("orderId", "").put("buyUserNum", "1")
				.put("nameAndPhone", new JSONArray().put(new JSONObject().put("name", "本人").put("phone", "")));
		assertEquals(0, call(cb -> new GetOrderIdTask(RuntimeEnvironment.getApplication(), data.toString(), cb).getOrderId()).getStatus());
	}

	@SuppressWarnings("unchecked")
	private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
		// The first fragment of the type held by the support manager is returned; none found fails
		// with the type's name.
		for (Fragment f : a.getSupportFragmentManager().getFragments())
			if (type.isInstance(f))
				return (T) f;
		throw new AssertionError("no " + type.getSimpleName());
	}

	/** 列表中显示该文字的一行 (适配器给出的行视图, 带它的点击监听), 不含列表头尾 */
	private static View row(ListView list, String text) {
		// Positions run from after the header views to before the footer views. Each row is a
		// fresh getView carrying the adapter's listeners, and null means that no row holds the
		// text.
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			View v = list.getAdapter().getView(i, null, list);
			if (v != null && find(v, text) != null)
				return v;
		}
		return null;
	}

	private static View find(View v, String text) {
		// Depth-first search for the first TextView whose text contains the string, so part of a
		// longer line matches too.
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null)
					return f;
			}
		return null;
	}

	/** 正在显示的最后一个对话框中 id 为 id 的文字, 没有时为 null */
	private static String dialog(int id) {
		// Dialogs are searched from the newest backwards, skipping any not showing or lacking the
		// view, so an old dialog cannot answer.
		idleMainLooper();
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--)
			if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null)
				return ((TextView) shown.get(i).findViewById(id)).getText().toString();
		return null;
	}

	private static String dialog() {
		return dialog(R.id.tv_msg);
	}

	/** 等到刚启动的是 type 的页面, 建出它 */
	private static <T extends Activity> T started(Activity from, Class<T> type) {
		// peek leaves the intent queued. Waiting until its component is type skips reading an
		// earlier or late start, and next then takes it.
		waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null
				&& type.getName().equals(shadowOf(from).peekNextStartedActivity().getComponent().getClassName()));
		return next(from, type);
	}

	/** 弹出窗口中 id 为 id 的视图 */
	private static View popup(Activity a, int id) {
		// Popup windows sit outside the activity's view tree, so roots come from the shadow window
		// manager, newest first, and only a shown view counts.
		List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews();
		for (int i = views.size() - 1; i >= 0; i--)
			if (views.get(i).findViewById(id) != null && views.get(i).findViewById(id).isShown())
				return views.get(i).findViewById(id);
		throw new AssertionError("no popup");
	}

	/** 列表中的课程名 */
	private static String names(ListView list) {
		// Rows without tv_course_name, such as the list header, are skipped. Each name ends in
		// ';', so eight courses split into eight parts.
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			TextView t = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_course_name);
			if (t != null)
				b.append(t.getText()).append(';');
		}
		return b.toString();
	}

	private static void tap(ListView list, String text) {
		row(list, text).performClick();
	}

	/** 筛选栏第 tab 个按钮, 在其弹出的列表中点 item */
	private static void filter(MainActivity main, int tab, int list, String item) {
		((ViewGroup) main.findViewById(R.id.rg_tab)).getChildAt(tab).performClick();
		// The popup appears only after main-thread work runs; its list is then found by id.
		idleMainLooper();
		tap((ListView) popup(main, list), item);
	}


	/** 屏幕高一些, 一行课程能整个显示在列表中 */
	@Test
	@Config(qualifiers = "h1000dp")
	public void browseFilterAndPage() {
		MainActivity main = start();
		// Switching to the class tab shows MainClassFragment2, whose unfiltered first page has
		// eight courses.
		main.findViewById(R.id.radbtn_myclass).performClick();
		idleMainLooper();
		MainClassFragment2 f = fragment(main, MainClassFragment2.class);
		ListView list = ((PullToRefreshListView) f.getView().findViewById(R.id.list_view)).getRefreshableView();
		waitUntil(() -> names(list).split(";").length == 8);
		// 课程分类: 职业技能 > 编程开发 (含其下的 Java、Python)
		filter(main, 0, R.id.listView, "职业技能");
		// Choosing a category opens a second popup list for its subcategories.
		tap((ListView) popup(main, R.id.listView2), "编程开发");
		waitUntil(() -> names(list).equals("Java 编程入门;Python 自动化办公;"));
		// 适合人群: 学生
		filter(main, 1, R.id.listView1, "学生");
		// Category and audience filters combine, and the audience tab takes the chosen label.
		waitUntil(() -> names(list).equals("Java 编程入门;"));
		assertEquals("学生", ((TextView) ((ViewGroup) main.findViewById(R.id.rg_tab)).getChildAt(1)).getText().toString());
		// 全部课程中适合学生的; 再全部人群, 按热度排序; 上拉加载下一页
		filter(main, 0, R.id.listView, "全部课程");
		waitUntil(() -> names(list).equals("Java 编程入门;UI 设计基础;少儿编程启蒙;"));
		filter(main, 1, R.id.listView1, "全部课程");
		waitUntil(() -> names(list).split(";").length == 8);
		filter(main, 2, R.id.listView1, "按热度排序");
		waitUntil(() -> names(list).split(";").length == 8);
		// Pulling up past the last page must show the no-more toast and leave the eight rows as
		// they were.
		pullUp(list);
		waitUntil(() -> "没有更多课程了".equals(toast()));
		assertEquals(8, names(list).split(";").length);
		// 点一门课程打开详情
		list.performItemClick(null, 1 + Arrays.asList(names(list).split(";")).indexOf("Java 编程入门"), 0);
		// The recorded start carries the details fragment key and the chosen course's id.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals("FRAGMENT_CLASS_DETAILS", intent.getStringExtra("KEY_FRAGMENT"));
		assertEquals("1002", intent.getStringExtra("KEY_COURSE_ID"));
	}

	/** 列表滚到底后向上拖动 */
	private static void pullUp(ListView list) {
		// The pull-to-refresh view is two parents above its inner list. The list is first scrolled
		// so its second-to-last position is visible. Then a drag is sent: down at y 400, forty
		// moves from 380 to -400 in steps of 20, and up at -400, all with one timestamp.
		View ptr = (View) list.getParent().getParent();
		list.setSelection(list.getAdapter().getCount() - 2);
		waitUntil(() -> list.getLastVisiblePosition() >= list.getAdapter().getCount() - 2);
		long t = System.currentTimeMillis();
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
		for (int y = 380; y >= -400; y -= 20)
			ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, -400, 0));
	}

	@Test
	public void classTypeTreeAndSearchByType() {
		MainActivity main = start();
		main.findViewById(R.id.img_class_type).performClick();
		LeftActivity left = next(main, LeftActivity.class);
		// The two top buttons are filled with the root types once the tree arrives.
		waitUntil(() -> "职业技能".equals(text(left, R.id.radbtn_left)));
		assertEquals("管理培训", text(left, R.id.radbtn_right));
		AdapterView<?> parents = (AdapterView<?>) left.findViewById(R.id.gv_parent);
		AdapterView<?> children = (AdapterView<?>) left.findViewById(R.id.gv_child);
		assertEquals("编程开发", ((ClassType) parents.getAdapter().getItem(1)).getName());
		// Picking the second parent type fills the child grid, whose first entry, Java, becomes
		// the type searched.
		parents.performItemClick(null, 1, 0);
		assertEquals("Java", ((ClassType) children.getAdapter().getItem(0)).getName());
		children.performItemClick(null, 0, 0);
		left.findViewById(R.id.imgbtn_actionbar_search).performClick();
		SearchResultActivity result = next(left, SearchResultActivity.class);
		ListView list = ((PullToRefreshListView) result.findViewById(R.id.list_view)).getRefreshableView();
		waitUntil(() -> !names(list).isEmpty());
		assertEquals("Java 编程入门;", names(list));
		// Position 1 is the first course, after the list header.
		list.performItemClick(null, 1, 0);
		assertEquals("1002", shadowOf(result).getNextStartedActivity().getStringExtra("KEY_COURSE_ID"));
	}

	@Test
	public void classDetailsIntroDirectoryComments() {
		start();
		DetailsActivity d = details("1001");
		assertEquals("Excel 数据分析实战", text(d, R.id.tv_course_name));
		assertEquals("免费课程", text(d, R.id.no_price));
		assertEquals("课程详情", text(d, R.id.nav_title));
		ListView list = (ListView) d.findViewById(R.id.list_view);
		d.findViewById(R.id.radbtn_course_dir).performClick();
		assertNotNull(row(list, "常用函数"));
		assertNotNull(row(list, "查找与引用"));
		d.findViewById(R.id.radbtn_comments).performClick();
		assertNotNull(row(list, "透视表终于会用了"));
		// The count in the comments tab label must equal the data rows below the list's header.
		assertEquals(comments(d), list.getAdapter().getCount() - list.getHeaderViewsCount());
	}

	/** The class details' redraw threads still running, found by their code. */
	private static long redrawThreads() {
		// Threads are counted by any stack frame whose class ends in
		// ClassDetailsFragment$GameThread, so no handle on the threads is needed.
		return Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack)
				.anyMatch(f -> f.getClassName().endsWith("ClassDetailsFragment$GameThread"))).count();
	}

	/** Each tab shown starts a redraw; leaving the details ends them. */
	@Test
	public void leavingClassDetailsEndsTheirRedraw() {
		start();
		// The count is taken before the screen opens. After the lifecycle is driven to destroy, it
		// must fall back to that count or below.
		long before = redrawThreads();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
				.putExtra("KEY_FRAGMENT", "FRAGMENT_CLASS_DETAILS").putExtra("KEY_COURSE_ID", "1001");
		ActivityController<DetailsActivity> c = Robolectric.buildActivity(DetailsActivity.class, intent).setup();
		waitUntil(() -> !text(c.get(), R.id.tv_course_name).isEmpty());
		c.get().findViewById(R.id.radbtn_course_dir).performClick();
		c.get().findViewById(R.id.radbtn_comments).performClick();
		c.pause().stop().destroy();
		waitUntil(() -> redrawThreads() <= before);
	}

	@Test
	public void teacherProfile() {
		start();
		DetailsActivity d = details("1002");
		d.findViewById(R.id.teacher).performClick();
		idleMainLooper();
		View t = fragment(d, TeacherDetailsFragment.class).getView();
		waitUntil(() -> "李华".equals(((TextView) t.findViewById(R.id.tv_teacher_name)).getText().toString()));
		assertEquals("讲师详情", text(d, R.id.nav_title));
		assertEquals("资深软件工程师", ((TextView) t.findViewById(R.id.tv_teach_school)).getText().toString());
		assertEquals("Java、Python、少儿编程", ((TextView) t.findViewById(R.id.tv_class_op)).getText().toString());
		// Back leaves the teacher fragment, restoring the class details title and fragment.
		d.onBackPressed();
		idleMainLooper();
		assertEquals("课程详情", text(d, R.id.nav_title));
		assertTrue(fragment(d, ClassDetailsFragment.class).isVisible());
	}

	/** 个人中心收藏列表中的课程名 */
	@SuppressWarnings("unchecked")
	private static String favourites() {
		StringBuilder names = new StringBuilder();
		// The list comes from CenterCollectionTask with a null body rather than from a screen. Its
		// result object is cast to a list of MyCollection.
		for (MyCollection c : (List<MyCollection>) call(cb -> new CenterCollectionTask(RuntimeEnvironment.getApplication(), null, cb).getCollectionList()).getObj())
			names.append(c.getName()).append(';');
		return names.toString();
	}

	@Test
	public void favouriteAndUnfavourite() {
		loginNewUser();
		DetailsActivity d = details("1004");
		// Adding and removing a favourite both ask for confirmation. btn_right of the latest
		// dialog confirms, and both the label and the task's list are checked after each.
		assertEquals("收藏", text(d, R.id.tv_collection));
		d.findViewById(R.id.iv_collection).performClick();
		assertEquals("您确定收藏吗？", dialog());
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
		waitUntil(() -> "收藏成功".equals(toast()));
		assertEquals("已收藏", text(d, R.id.tv_collection));
		assertEquals("UI 设计基础;", favourites());
		d.findViewById(R.id.iv_collection).performClick();
		assertEquals("您确定取消收藏吗？", dialog());
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
		waitUntil(() -> "取消收藏成功".equals(toast()));
		assertEquals("收藏", text(d, R.id.tv_collection));
		assertEquals("", favourites());
	}

	/** 讲师页上的评分, 看完回到课程详情 */
	private static float teacherRating(DetailsActivity d, String name) {
		d.findViewById(R.id.teacher).performClick();
		idleMainLooper();
		View t = fragment(d, TeacherDetailsFragment.class).getView();
		waitUntil(() -> name.equals(((TextView) t.findViewById(R.id.tv_teacher_name)).getText().toString()));
		d.onBackPressed();
		// The rating is read after going back, from the teacher view kept in t.
		return ((RatingBar) t.findViewById(R.id.rb_evaluation)).getRating();
	}

	/** 评价页签上的评价数 */
	private static int comments(DetailsActivity d) {
		// Only the digits of the tab label are kept, so a label such as 评价(12) gives 12; a label
		// without digits throws NumberFormatException.
		return Integer.parseInt(text(d, R.id.radbtn_comments).replaceAll("\\D", ""));
	}

	private static float rating(DetailsActivity d) {
		return ((RatingBar) d.findViewById(R.id.rb_evaluation)).getRating();
	}

	@Test
	public void rateAndComment() throws Exception {
		loginNewUser();
		enrol("1006");
		DetailsActivity d = details("1006");
		// Both ratings are read before commenting so that their drop can be checked afterwards.
		float classRating = rating(d), teacherRating = teacherRating(d, "陈刚");
		d.findViewById(R.id.radbtn_comments).performClick();
		int count = comments(d);
		// Submitting with no rating set is refused with a prompt, which is dismissed before the
		// ratings are set.
		d.findViewById(R.id.commit).performClick();
		assertEquals("请为课程内容评分。", dialog());
		ShadowDialog.getLatestDialog().dismiss();
		((RatingBar) d.findViewById(R.id.rb_evaluation_class_other)).setRating(3);
		((RatingBar) d.findViewById(R.id.rb_evaluation_class_teacher)).setRating(1);
		((RatingBar) d.findViewById(R.id.rb_evaluation_class_service)).setRating(5);
		((RatingBar) d.findViewById(R.id.rb_evaluation_class_environment)).setRating(3);
		((EditText) d.findViewById(R.id.tv_class_content)).setText("节奏有点快");
		d.findViewById(R.id.commit).performClick();
		// The tab count rising by one marks the reply to the comment.
		waitUntil(() -> comments(d) == count + 1);
		assertEquals("评价成功", toast());
		assertNotNull(row((ListView) d.findViewById(R.id.list_view), "节奏有点快"));
		// 这条评价 (平均 3 分, 讲师 1 分) 拉低了课程评分和讲师评分
		assertTrue(rating(d) < classRating);
		assertTrue(teacherRating(d, "陈刚") < teacherRating);
	}

	@Test
	public void deleteOwnComment() throws Exception {
		loginNewUser();
		enrol("1001");
		String comment = "{\"classId\":\"1001\",\"content\":\"想再听一遍\",\"scoreContent\":\"5\",\"scoreService\":\"5\",\"scoreTeacher\":\"5\",\"scoreClassroom\":\"5\"}";
		// The comment is posted through CommentSaveTask so that the list shows it with a delete
		// control.
		assertEquals(0, call(cb -> new CommentSaveTask(RuntimeEnvironment.getApplication(), comment, cb).saveComment()).getStatus());
		DetailsActivity d = details("1001");
		d.findViewById(R.id.radbtn_comments).performClick();
		ListView list = (ListView) d.findViewById(R.id.list_view);
		int count = comments(d);
		row(list, "想再听一遍").findViewById(R.id.tv_reply_delete).performClick();
		waitUntil(() -> "删除成功".equals(toast()));
		// The tab count drops by one. Clicking the tab again reloads the list, which must lack the
		// deleted text but keep the others.
		waitUntil(() -> comments(d) == count - 1);
		d.findViewById(R.id.radbtn_comments).performClick();
		assertNull(row(list, "想再听一遍"));
		assertNotNull(row(list, "透视表终于会用了"));
	}

	@Test
	public void shareAndEarnPoints() {
		loginNewUser();
		DetailsActivity d = details("1005");
		// A new user's first share earns 20 points, as the stored bonus shows. The second share's
		// message reports success with no points.
		d.findViewById(R.id.nav_right_func_image).performClick();
		waitUntil(() -> dialog() != null);
		assertEquals("分享成功，本次获得20积分，您当前积分为20。", dialog());
		assertEquals("20", store().getUserInfo().getBonusPoint());
		ShadowDialog.getLatestDialog().dismiss();
		d.findViewById(R.id.nav_right_func_image).performClick();
		waitUntil(() -> dialog() != null);
		assertEquals("分享成功", dialog());
	}

	/** 听课人列表第 i 行填上姓名 (null 时不填) 和手机 */
	private static void attendee(PayActivity pay, int i, String name, String phone) {
		ListView persons = (ListView) pay.findViewById(R.id.listener_list_view);
		View v = persons.getAdapter().getView(i, null, persons);
		// A null name leaves the name field untouched, which builds the missing-name case.
		if (name != null)
			((EditText) v.findViewById(R.id.et_name)).setText(name);
		((EditText) v.findViewById(R.id.et_telephone)).setText(phone);
	}

	@Test
	public void enrolInFreeClass() {
		loginNewUser();
		DetailsActivity d = details("1003");
		// The places left are read before enrolling so the drop can be checked afterwards.
		int remain = Integer.parseInt(text(d, R.id.remain_num));
		d.findViewById(R.id.btn_enroll_class).performClick();
		// The free class asks for an invitation code. A wrong code shows an error; the right one
		// opens PayActivity.
		Dialog code = ShadowDialog.getLatestDialog();
		((EditText) code.findViewById(R.id.et_msg1)).setText("PY2023");
		code.findViewById(R.id.btn_right1).performClick();
		assertEquals("邀请码不正确，请重试", dialog());
		((EditText) code.findViewById(R.id.et_msg1)).setText("PY2024");
		code.findViewById(R.id.btn_right1).performClick();
		PayActivity step1 = next(d, PayActivity.class);
		waitUntil(() -> "Python 自动化办公".equals(text(step1, R.id.tv_class_name)));
		// 本人每门免费课程最多 2 人: 填 3 人被拦下并改回 2
		((EditText) step1.findViewById(R.id.tv_pay_num)).setText("3");
		assertEquals("抱歉：每门免费课程累计报名上限为2人，您超过上限。", dialog());
		assertEquals("2", text(step1, R.id.tv_pay_num));
		// ib_add_num adds a second attendee row, and leaving its name empty is refused with a
		// message naming attendee 2.
		step1.findViewById(R.id.ib_add_num).performClick();
		attendee(step1, 1, null, "13912345678");
		step1.findViewById(R.id.btn_enroll_class).performClick();
		assertEquals("您的第 2 个听课人的姓名不能为空", dialog());
		attendee(step1, 1, "王小明", "13912345678");
		step1.findViewById(R.id.btn_enroll_class).performClick();
		PayActivity step2 = next(step1, PayActivity.class);
		assertEquals("2", text(step2, R.id.tv_pay_num));
		assertEquals("免费课程", text(step2, R.id.tv_total_num));
		step2.findViewById(R.id.ib_make_sure).performClick();
		// The result screen may start later, so started waits for it.
		PayActivity result = started(step2, PayActivity.class);
		assertEquals("支付成功！", text(result, R.id.tv_success));
		assertEquals("已将听课码信息发送到您的站内信及手机短信,请查收", dialog());
		// 名额少了 2 个, 课程已报名
		DetailsActivity again = details("1003");
		// Places drop by the two attendees; for example 30 before gives 28. The question entry
		// shows once the user is enrolled.
		assertEquals(String.valueOf(remain - 2), text(again, R.id.remain_num));
		assertEquals(View.VISIBLE, again.findViewById(R.id.class_detail_question).getVisibility());
	}

	/** 购买页点购买, 走到微信支付的结果页 */
	private static PayActivity buy(PayActivity step1) {
		// step2 must be finishing once WXPayEntryActivity has started, and the result PayActivity
		// comes from the WeChat screen. step1 stays open, so buy can run twice from it.
		step1.findViewById(R.id.btn_buy_class).performClick();
		PayActivity step2 = next(step1, PayActivity.class);
		WXPayEntryActivity wx = started(step2, WXPayEntryActivity.class);
		assertTrue(step2.isFinishing());
		return started(wx, PayActivity.class);
	}

	@Test
	public void buyPaidClass() {
		loginNewUser();
		DetailsActivity d = details("1008");
		assertEquals("￥99.00", text(d, R.id.no_price));
		d.findViewById(R.id.btn_buy_class).performClick();
		PayActivity step1 = next(d, PayActivity.class);
		waitUntil(() -> "亲子沟通工作坊".equals(text(step1, R.id.tv_class_name)));
		assertEquals("99.00", text(step1, R.id.tv_total_num));
		// Both the quantity and the attendee rows are increased. The unnamed second attendee is
		// refused, then its row is deleted and the quantity lowered back.
		step1.findViewById(R.id.ibt_increase).performClick();
		step1.findViewById(R.id.ib_add_num).performClick();
		attendee(step1, 1, null, "13912345678");
		step1.findViewById(R.id.btn_buy_class).performClick();
		assertEquals("请您填写第 2 个听课人的姓名", dialog());
		ListView persons = (ListView) step1.findViewById(R.id.listener_list_view);
		persons.getAdapter().getView(1, null, persons).findViewById(R.id.delete_person).performClick();
		step1.findViewById(R.id.ibt_decrease).performClick();
		// No pay result is set yet, so the first attempt ends unpaid.
		PayActivity failed = buy(step1);
		assertEquals("支付失败！", text(failed, R.id.tv_success));
		assertEquals("支付未完成", toast());
		WXAPIFactory.setPayResultForTest(BaseResp.ErrCode.ERR_OK);
		PayActivity paid = buy(step1);
		assertEquals("支付成功！", text(paid, R.id.tv_success));
		assertEquals("已将听课码信息发送到您的站内信及手机短信,请查收", dialog());
		assertEquals(View.VISIBLE, details("1008").findViewById(R.id.class_detail_question).getVisibility());
	}

	private static void scan(DetailsActivity d, String code) {
		// The scan answer reaches onActivityResult with the request code from Constants and the
		// code under scan_result.
		shadowOf(d).callOnActivityResult(Constants.SCANNIN_GREQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra("scan_result", code));
	}

	@Test
	public void signInByClassCode() throws Exception {
		loginNewUser();
		enrol("1006");
		DetailsActivity d = details("1006");
		// A code for another class is refused with a toast; the class's own code signs in.
		scan(d, "1001");
		assertEquals("二维码与当前课程不符，请重新扫码", toast());
		scan(d, "1006");
		waitUntil(() -> "签到成功".equals(dialog(R.id.tv_content)));
	}

	@Test
	public void classTest() throws Exception {
		loginNewUser();
		enrol("1006");
		DetailsActivity d = details("1006");
		d.findViewById(R.id.class_detail_test).performClick();
		WebViewActivity test = next(d, WebViewActivity.class);
		String url = shadowOf((WebView) test.findViewById(R.id.web_view_1)).getLastLoadedUrl();
		// The test page URL is built from edu.server and the class id.
		assertEquals(System.getProperty("edu.server") + "/h5/test-1006.html", url);
	}

	/** 课程问答页 (课程详情的问答按钮打开) */
	private static DetailsActivity questions(String classId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
				.putExtra("KEY_FRAGMENT", "FRAGMENT_QUESTION_MINE").putExtra("KEY_COURSE_ID", classId);
		DetailsActivity q = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
		// The screen counts as ready once the question list has an adapter.
		waitUntil(() -> ((ListView) q.findViewById(R.id.mine_question_listview)).getAdapter() != null);
		return q;
	}

	@Test
	public void classQuestionsAndAnswers() throws Exception {
		loginNewUser();
		enrol("1001");
		DetailsActivity d = details("1001");
		d.findViewById(R.id.class_detail_question).performClick();
		DetailsActivity q = next(d, DetailsActivity.class);
		waitUntil(() -> ((ListView) q.findViewById(R.id.mine_question_listview)).getAdapter() != null);
		// A new user's own-questions tab is empty. The classmates tab shows others' questions, and
		// each question row holds its own answer list.
		assertEquals("暂无提问", text(q, R.id.tv_no_data_msg));
		q.findViewById(R.id.mine_question_classmate_question_rbutton).performClick();
		ListView list = (ListView) q.findViewById(R.id.mine_question_listview);
		waitUntil(() -> list.getAdapter().getCount() > 0 && row(list, "需要自带电脑吗？") != null);
		ListView answers = (ListView) row(list, "需要自带电脑吗？").findViewById(R.id.tv_reply_content_layout);
		assertNotNull(find(answers.getAdapter().getView(0, null, answers), "请提前安装好Excel"));
	}

	@Test
	public void askAQuestion() {
		loginNewUser();
		DetailsActivity q = questions("1002");
		// The ask button opens a popup window that is found through the window manager. Submitting
		// it empty shows an error dialog.
		q.findViewById(R.id.mine_question_button).performClick();
		idleMainLooper();
		popup(q, R.id.question_ask_submit).performClick();
		assertEquals("问题不能为空", dialog());
		ShadowDialog.getLatestDialog().dismiss();
		((EditText) popup(q, R.id.question_ask_content)).setText("需要提前装JDK吗？");
		popup(q, R.id.question_ask_submit).performClick();
		waitUntil(() -> "提问成功".equals(toast()));
		ListView list = (ListView) q.findViewById(R.id.mine_question_listview);
		waitUntil(() -> row(list, "需要提前装JDK吗？") != null);
	}

	@Test
	public void deleteOwnQuestion() {
		loginNewUser();
		String ask = "{\"memberId\":\"" + store().getUserInfo().getId() + "\",\"courseId\":\"1003\",\"content\":\"可以带孩子来吗？\"}";
		// The question is posted through the task with the user's id as memberId, so it appears as
		// the user's own.
		assertEquals(0, call(cb -> new QuestionDetialAskedTask(RuntimeEnvironment.getApplication(), ask, cb).getCenterClass()).getStatus());
		DetailsActivity q = questions("1003");
		ListView list = (ListView) q.findViewById(R.id.mine_question_listview);
		waitUntil(() -> row(list, "可以带孩子来吗？") != null);
		// On the user's own question, tv_reply_answer leads to a delete confirmation.
		row(list, "可以带孩子来吗？").findViewById(R.id.tv_reply_answer).performClick();
		assertEquals("您确定删除吗？", dialog());
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
		waitUntil(() -> row(list, "可以带孩子来吗？") == null && "暂无提问".equals(text(q, R.id.tv_no_data_msg)));
	}

	@Test
	public void watchIntroVideo() {
		start();
		DetailsActivity d = details("1001");
		d.findViewById(R.id.radbtn_course_dir).performClick();
		ListView list = (ListView) d.findViewById(R.id.list_view);
		row(list, "查找与引用").findViewById(R.id.ib_video_intro).performClick();
		Intent intent = shadowOf(d).getNextStartedActivity();
		// The video path is built from edu.server and the class. MediaPlayerActivity must stay
		// open on it.
		assertEquals(System.getProperty("edu.server") + "/video/class-1001-1.mp4", intent.getStringExtra("videoPath"));
		assertFalse(Robolectric.buildActivity(MediaPlayerActivity.class, intent).setup().get().isFinishing());
		// 没有介绍视频的课程
		DetailsActivity other = details("1002");
		other.findViewById(R.id.radbtn_course_dir).performClick();
		// This row's video button shows a toast instead of starting a player.
		row((ListView) other.findViewById(R.id.list_view), "开发环境与第一个程序").findViewById(R.id.ib_video_intro).performClick();
		assertEquals("没有视频", toast());
	}
}

/*
 * Robolectric tests that drive the personal centre against the stub server: each test starts with
 * a fresh user, through centre() or loginNewUser(), taps through MainActivity and
 * CenterDetailsActivity screens, and uses waitUntil for asynchronous replies before checking
 * views, toasts, dialogs or the store. Some tests first set up server state by calling tasks
 * directly (an enrolment, a course enrolment with chapter plays) and then open a details screen by
 * its fragment key. The private helpers messages, badge and setting hold the waiting and
 * navigation that several tests share. A dialog's text is read before it is pressed, because both
 * act on the latest dialog.
 */
package com.valnozo.edu.jobs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.valnozo.edu.R;
import com.valnozo.edu.activity.CenterDetailsActivity;
import com.valnozo.edu.activity.MainActivity;
import com.valnozo.edu.task.VideoClassDetailEnrollTask;
import com.valnozo.edu.task.VideoDetiaPlayNoteTask;
import com.valnozo.edu.util.TaskUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/** Personal-centre jobs on the user's summary, profile, messages, settings, tests, certificates and medals. */
public class CenterJobsTest extends CenterJobsBase {

	@Test
	public void summaryShowsTheUser() {
		MainActivity main = centre();
		// waitForSummary waits only for the counts and the name, so the badge's visibility is
		// waited for on its own.
		waitUntil(() -> main.findViewById(R.id.tv_unread).getVisibility() == View.VISIBLE);
		assertTrue(text(main, R.id.tv_my_name).startsWith("学员"));
		assertEquals(store().getUserInfo().getMobile(), text(main, R.id.tv_nick_name));
		// A new user's points come only from the daily sign-in that centre() waited for, so the
		// stub's grant shows here as 10.
		assertEquals("10", text(main, R.id.tv_bonus_point));
		// The same three unread messages appear on the name row and on the message row.
		assertEquals("3", text(main, R.id.tv_unread));
		assertEquals("3", text(main, R.id.new_msg_count));
		assertEquals("0", text(main, R.id.kecheng));
		assertEquals("0", text(main, R.id.save));
	}

	@Test
	public void avatarFromTheAlbumIsUploadedAndShown() throws Exception {
		MainActivity main = centre();
		// Tapping the avatar opens a chooser dialog; tv_two is the album choice, as the
		// ACTION_PICK intent that follows shows.
		main.findViewById(R.id.header_view).performClick();
		press(R.id.tv_two);
		ShadowActivity shadow = shadowOf(main);
		Intent pick = shadow.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// A real JPEG is written so the app can read the picked file before it asks for a crop.
		File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "album.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		Intent crop = shadow.getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop result carries its bitmap in the "data" extra; 300 px differs from the 640 px
		// photo, so the width check tells the cropped image from the original.
		shadow.receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
		// The upload is done once the stored avatar URL starts with the server's /avatar/ path;
		// edu.server holds the stub server's base URL.
		waitUntil(() -> store().getUserInfo().getAvarst().startsWith(System.getProperty("edu.server") + "/avatar/"));
		ImageView avatar = (ImageView) main.findViewById(R.id.header_view);
		waitUntil(() -> avatar.getDrawable() != null);
		assertEquals(300, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void profileIsSavedAndReadBack() {
		MainActivity main = centre();
		CenterDetailsActivity profile = open(main, R.id.ll_my_profile);
		Spinner city = (Spinner) profile.findViewById(R.id.spn_city);
		// Waits for the city list and the loaded account line together, so a late profile reply
		// cannot overwrite the edits below.
		waitUntil(() -> city.getCount() > 1 && text(profile, R.id.tv_account).contains("/"));
		profile.findViewById(R.id.btn_submit).performClick();
		// Submitting with an empty name stops at the validation dialog, which has to be confirmed
		// before editing goes on.
		assertEquals("姓名不能为空！", dialogText());
		press(R.id.btn_confirm);
		((EditText) profile.findViewById(R.id.et_true_name)).setText("张三");
		city.setSelection(1);
		Spinner district = (Spinner) profile.findViewById(R.id.spn_district);
		waitUntil(() -> district.getCount() > 1);
		// Each selection loads the next level; the pause lets late replies land first, because a
		// reply that comes after setSelection could replace the adapter and lose the choice.
		halfASecond();
		district.setSelection(2);
		Spinner street = (Spinner) profile.findViewById(R.id.spn_street);
		waitUntil(() -> street.getCount() > 1);
		halfASecond();
		street.setSelection(1);
		((EditText) profile.findViewById(R.id.et_detail_address)).setText("东四环1号");
		((EditText) profile.findViewById(R.id.et_email)).setText("100020");
		profile.findViewById(R.id.btn_submit).performClick();
		waitUntil(() -> "修改成功".equals(toast()));
		// A new details screen reads the profile back from the server, not from the edited views.
		CenterDetailsActivity again = open(main, R.id.ll_my_profile);
		Spinner street2 = (Spinner) again.findViewById(R.id.spn_street);
		// A street at position 1 shows that all three address levels were restored before the
		// values are compared.
		waitUntil(() -> street2.getCount() > 1 && street2.getSelectedItemPosition() == 1);
		assertEquals("张三", text(again, R.id.et_true_name));
		assertEquals("100020", text(again, R.id.et_email));
		assertEquals("东四环1号", text(again, R.id.et_detail_address));
		assertEquals("西城区", ((Spinner) again.findViewById(R.id.spn_district)).getSelectedItem());
		assertEquals("西长安街街道", street2.getSelectedItem());
	}

	@Test
	public void myTestsListTheFinalTestsOfTheEnrolledClasses() {
		loginNewUser();
		// Enrolling in class 1001 gives the user that class's final test.
		enrol("1001");
		CenterDetailsActivity tests = details("FRAGMENT_CENTER_TEST");
		View row = row(list(tests.findViewById(R.id.content), R.id.center_my_test_listview, 1), 0);
		assertText("Excel 数据分析实战 结课测试", row, R.id.center_my_test_list_item_name);
		// The score is empty because the test has not been taken.
		assertText("", row, R.id.center_my_test_list_item_score);
		// The ended-tests tab lists nothing, since the enrolled class's test is not in it.
		tests.findViewById(R.id.radbtn_end_online_test).performClick();
		list(tests.findViewById(R.id.content), R.id.center_my_test_listview, 0);
	}

	@Test
	public void aCertificateForEachFinishedCourse() {
		loginNewUser();
		String uid = uid();
		call(cb -> new VideoClassDetailEnrollTask(app(), "{\"courseId\":\"v3\",\"uid\":\"" + uid + "\"}", cb).getDetailEnroll("v3"));
		// Play events for both chapters of v3 are what the stub counts as finishing the course.
		for (String chapter : new String[] { "v3c1", "v3c2" }) {
			String play = "{\"userId\":\"" + uid + "\",\"courseId\":\"v3\",\"chapterId\":\"" + chapter
					+ "\",\"seeType\":\"3\",\"playEvent\":\"1\"}";
			call(cb -> new VideoDetiaPlayNoteTask(app(), play, cb).playNote());
		}
		CenterDetailsActivity certificates = details("FRAGMENT_CENTER_CERTIFICATE");
		ListView list = list(certificates.findViewById(R.id.content), R.id.normal_list_view, 1);
		assertText("Excel 办公技巧结业证书", row(list, 0), R.id.my_certificate_name);
		// The number is "CERTv3" plus the first six characters of the uid; for a uid "a1b2c3d4…"
		// it would be "CERTv3a1b2c3".
		assertText("CERTv3" + uid.substring(0, 6), row(list, 0), R.id.my_certificate_num);
	}

	@Test
	public void medalsEarnedByTheUser() {
		loginNewUser();
		enrol("1001");
		CenterDetailsActivity medals = details("FRAGMENT_CENTER_MEDAL");
		// One enrolment earns two medals, which the grid shows in this order.
		GridView grid = list(medals.findViewById(R.id.content), R.id.center_medal_gridView, 2);
		assertText("新人报到", row(grid, 0), R.id.main_grid_item_tv);
		assertText("学习先锋", row(grid, 1), R.id.main_grid_item_tv);
	}

	/** The message list of the message screen, once its rows are shown. */
	private static ListView messages(CenterDetailsActivity screen, int rows) {
		// tv_message_read is enabled only once the message list has loaded.
		waitUntil(() -> screen.findViewById(R.id.tv_message_read).isEnabled());
		// ptrList leaves out the pull-to-refresh header, so in the tests the first message is at
		// list position 1.
		return ptrList(screen.findViewById(R.id.content), R.id.list_view, rows);
	}

	/**
	 * The unread badge of the home screen as the server counts it: after the requests on their way,
	 * a tab switch fetches the count again.
	 */
	private static String badge(MainActivity main) {
		// Lets mark-read and delete requests reach the server before the count is fetched again.
		halfASecond();
		View before = main.findViewById(R.id.kecheng);
		main.findViewById(R.id.radbtn_index).performClick();
		main.findViewById(R.id.radbtn_mycenter).performClick();
		// Switching tabs rebuilds the centre views; a new kecheng instance shows that the summary
		// comes from the fresh fetch, not the old screen.
		waitUntil(() -> main.findViewById(R.id.kecheng) != before);
		waitForSummary(main);
		View badge = main.findViewById(R.id.new_msg_count);
		// A hidden badge is returned as "", meaning no unread messages.
		return badge.getVisibility() == View.VISIBLE ? text(main, R.id.new_msg_count) : "";
	}

	@Test
	public void expandingAMessageMarksItRead() {
		MainActivity main = centre();
		CenterDetailsActivity screen = open(main, R.id.rl_msg);
		ListView list = messages(screen, 3);
		View first = row(list, 1);
		// The body stays collapsed until the row is clicked.
		assertEquals(View.GONE, first.findViewById(R.id.rl_content).getVisibility());
		list.performItemClick(first, 1, 0);
		View shown = row(list, 1);
		assertEquals(View.VISIBLE, shown.findViewById(R.id.rl_content).getVisibility());
		assertText("报名成功后，听课码会发送到您的站内信，请注意查收。", shown, R.id.tv_content);
		// Expanding marks one of the three messages read, so the summary drops to 2, and the
		// refetched badge shows the server agrees.
		assertEquals("2", text(main, R.id.tv_unread));
		assertEquals("2", badge(main));
	}

	@Test
	public void markAllRead() {
		MainActivity main = centre();
		CenterDetailsActivity screen = open(main, R.id.ll_my_message);
		messages(screen, 3);
		screen.findViewById(R.id.tv_message_read).performClick();
		// The unread view is hidden once the count reaches zero.
		assertEquals(View.GONE, main.findViewById(R.id.tv_unread).getVisibility());
		assertEquals(0, store().getUnreadMsg());
		assertEquals("", badge(main));
	}

	@Test
	public void deleteOneThenAllMessages() {
		MainActivity main = centre();
		CenterDetailsActivity screen = open(main, R.id.ll_my_message);
		ListView list = messages(screen, 3);
		// The row is expanded first, because the delete button sits in the expanded part.
		list.performItemClick(row(list, 1), 1, 0);
		row(list, 1).findViewById(R.id.tv_del).performClick();
		assertEquals("您确定要删除这条消息吗？", dialogText());
		press(R.id.btn_right);
		waitUntil(() -> "删除成功".equals(toast()));
		messages(screen, 2);
		// The deleted message had already been read by expanding it, so 2 unread remain: 3, minus
		// 1 read, minus 0 by the delete.
		assertEquals("2", badge(main));
		screen.findViewById(R.id.tv_message_del).performClick();
		assertEquals("您确定要删除全部消息吗？", dialogText());
		press(R.id.btn_right);
		messages(screen, 0);
		// Reopening the screen checks that the empty list comes from the server, which then shows
		// the no-data view.
		CenterDetailsActivity again = open(main, R.id.ll_my_message);
		messages(again, 0);
		assertEquals(View.VISIBLE, again.findViewById(R.id.inc_no_data).getVisibility());
		assertEquals("暂无消息", text(again, R.id.tv_no_data_msg));
		assertEquals("", badge(main));
	}

	/** Opens the settings screen from the centre, then one of its rows. */
	private static CenterDetailsActivity setting(MainActivity main, int row) {
		CenterDetailsActivity settings = open(main, R.id.ll_my_setting);
		settings.findViewById(row).performClick();
		// Each settings row starts another CenterDetailsActivity, which is followed here.
		CenterDetailsActivity shown = next(settings, CenterDetailsActivity.class);
		idleMainLooper();
		return shown;
	}

	@Test
	public void sendFeedback() {
		CenterDetailsActivity feedback = setting(centre(), R.id.ll_my_feedback);
		feedback.findViewById(R.id.btn_submit).performClick();
		assertEquals("请输入您要反馈的信息", dialogText());
		press(R.id.btn_confirm);
		((EditText) feedback.findViewById(R.id.et_feedback)).setText("希望增加夜间课程");
		feedback.findViewById(R.id.btn_submit).performClick();
		waitUntil(() -> "感谢您的宝贵意见,我们会继续努力！".equals(dialogText()));
		press(R.id.btn_confirm);
		// Confirming the thank-you dialog closes the screen; the stub server keeps the feedback
		// under the user's id.
		assertTrue(feedback.isFinishing());
		assertEquals(Arrays.asList("希望增加夜间课程"), StubServer.feedbacks(uid()));
	}

	@Test
	public void helpCentreAndAboutUsShowTheServersPages() throws Exception {
		MainActivity main = centre();
		CenterDetailsActivity help = setting(main, R.id.ll_help_center);
		String helpUrl = shadowOf((WebView) help.findViewById(R.id.web_user_item)).getLastLoadedUrl();
		assertEquals(System.getProperty("edu.server") + "/h5/illustrate.html", helpUrl);
		// get fetches the page itself to show that the server really serves that URL.
		assertTrue(get(helpUrl).contains("帮助中心"));
		// Back inside the same activity brings the settings rows back, so about-us is tapped from
		// the help screen.
		help.onBackPressed();
		idleMainLooper();
		assertTrue(help.findViewById(R.id.ll_about_us).isShown());
		help.findViewById(R.id.ll_about_us).performClick();
		CenterDetailsActivity about = next(help, CenterDetailsActivity.class);
		String aboutUrl = shadowOf((WebView) about.findViewById(R.id.web_user_item)).getLastLoadedUrl();
		assertEquals(TaskUtil.ABOUT_US, aboutUrl);
		assertTrue(get(aboutUrl).contains("关于我们"));
	}

	@Test
	public void clearTheCache() throws Exception {
		// A file is put in the cache dir before launch; clearing must delete it.
		File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "update.apk");
		assertTrue(cached.createNewFile());
		MainActivity main = centre();
		CenterDetailsActivity settings = open(main, R.id.ll_my_setting);
		settings.findViewById(R.id.rl_clear).performClick();
		assertEquals("您确定要清除缓存吗？", dialogText());
		press(R.id.btn_right);
		assertFalse(cached.exists());
		waitUntil(() -> "清除缓存完成".equals(toast()));
		// Clearing the cache must not log the user out.
		assertTrue(store().isLogin());
	}

	@Test
	public void becomeATeacherShowsTheForm() {
		MainActivity main = centre();
		CenterDetailsActivity form = open(main, R.id.tv_bacome_teacher);
		assertTrue(form.findViewById(R.id.edu_experience).isShown());
		assertTrue(form.findViewById(R.id.working_time).isShown());
		// The form's title is set in the action bar's custom view, not in the form layout.
		assertEquals("成为讲师", text(form.getSupportActionBar().getCustomView(), R.id.nav_title));
	}
}

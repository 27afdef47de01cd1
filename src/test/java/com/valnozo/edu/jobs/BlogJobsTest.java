/*
 * Exercises the 同学圈 feed end to end. Users are registered and logged in through AppTestCase, and
 * posts, follows, enrolments, praises and comments are made by calling the app's tasks directly.
 * MainActivity's blog tab and the screens it opens are then driven and read. Each test starts the
 * splash once, keeps every created user's mobile and name in two maps keyed by user id, and
 * rebuilds MainActivity in main on each login. Screens the app opens are taken from the
 * application's recorded started intents, keeping only the newest, and lists are read through
 * their wrapped adapters, building each row's view as the user would see it.
 */
package com.valnozo.edu.jobs;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ray.pullrefresh.ui.PullToRefreshListView;
import com.valnozo.edu.AppTestCase;
import com.valnozo.edu.R;
import com.valnozo.edu.activity.BlogDetailsActivity;
import com.valnozo.edu.activity.DetailsActivity;
import com.valnozo.edu.activity.LeftActivity;
import com.valnozo.edu.activity.LoadingActivity;
import com.valnozo.edu.activity.LoginActivity;
import com.valnozo.edu.activity.MainActivity;
import com.valnozo.edu.activity.PhotoDisplayActivity;
import com.valnozo.edu.adapter.BlogListNoDataAdapter;
import com.valnozo.edu.adapter.BlogMyClassmatesAdapter;
import com.valnozo.edu.adapter.BlogMyFriendsAdapter;
import com.valnozo.edu.adapter.BlogNewsDetailsAdapter;
import com.valnozo.edu.adapter.BlogNewsListAdapter;
import com.valnozo.edu.adapter.BlogSingleAdapter;
import com.valnozo.edu.adapter.MainBlogAdapter;
import com.valnozo.edu.fragment.MainBlogListFragment;
import com.valnozo.edu.model.BlogInfo;
import com.valnozo.edu.model.BlogMedalInfo;
import com.valnozo.edu.task.AddAttentionTask;
import com.valnozo.edu.task.BlogCommentsTask;
import com.valnozo.edu.task.BlogPraiseTask;
import com.valnozo.edu.task.BlogSavePicTask;
import com.valnozo.edu.task.BlogSaveTask;
import com.valnozo.edu.task.GetOrderIdTask;
import com.valnozo.edu.util.JsonCreateUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 同学圈, driven from the blog tab of MainActivity against the stand-in backend. */
public class BlogJobsTest extends AppTestCase {

	/**
	 * loginAs rebuilds this; tests that keep the running screen pass it new intents through this
	 * controller.
	 */
	private ActivityController<MainActivity> main;

	/** The app's start: the splash, then home (the guide was seen before). */
	private static void start() {
		store().setFirstRunApp(false);
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		// Waiting for the splash to finish means the sys key is stored before any account is
		// registered.
		waitUntil(loading::isFinishing);
	}

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The screen the app opened last (the ones it opened before are dropped). */
	private static Intent started() {
		// The loop drains every older intent, so after this call peekNextStartedActivity sees only
		// screens started later.
		Intent last = shadowOf(app()).getNextStartedActivity();
		while (shadowOf(app()).getNextStartedActivity() != null)
			;
		return last;
	}

	private static <T extends Activity> T opened(Class<T> c) {
		Intent i = started();
		assertEquals(c.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(c, i).setup().get();
	}

	private final Map<String, String> mobiles = new HashMap<>(), names = new HashMap<>();

	/** Registers a user, after logging out whoever was in, and logs in; returns the user's id. */
	private String newUser() {
		store().setLogin(false);
		// loginNewUser returns the mobile, and the id comes from the user stored by that login.
		String mobile = loginNewUser(), id = store().getUserInfo().getId();
		mobiles.put(id, mobile);
		names.put(id, store().getUserInfo().getName());
		return id;
	}

	/** Logs in again through LoginActivity and opens the MainActivity it starts. */
	private void loginAs(String id) {
		String mobile = mobiles.get(id);
		// Drops intents already recorded, so the one awaited below can only come from this login.
		started();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_account)).setText(mobile);
		((EditText) login.findViewById(R.id.et_password)).setText("pw1234");
		login.findViewById(R.id.btn_submit).performClick();
		// Only the arrival of an intent is awaited; started then takes the newest one and drains
		// the rest.
		waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
		// A new MainActivity replaces the previous one in main, so the feed is read as this user.
		main = Robolectric.buildActivity(MainActivity.class, started()).setup();
	}

	/** Taps the blog tab and waits for the feed. */
	private ListView blogTab() {
		main.get().findViewById(R.id.radbtn_blog_list).performClick();
		idle();
		ListView feed = list(main.get());
		// The feed uses MainBlogAdapter when there are posts and BlogListNoDataAdapter when there
		// are none; either one means the reply has arrived.
		waitUntil(() -> shown(feed) instanceof MainBlogAdapter || shown(feed) instanceof BlogListNoDataAdapter);
		return feed;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static ListView list(Activity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.list_view)).getRefreshableView();
	}

	private static ListAdapter shown(ListView list) {
		ListAdapter a = list.getAdapter();
		// With header or footer views, ListView wraps the adapter; the wrapped adapter holds the
		// data and the positions the tests use.
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/** Row i of a list as the user sees it. */
	private static View row(ListView list, int i) {
		// Passing no view to recycle builds a fresh row each time, so the row reflects the
		// adapter's current data.
		return shown(list).getView(i, null, list);
	}

	private static String rowText(ListView list, int i, int id) {
		return ((TextView) row(list, i).findViewById(id)).getText().toString();
	}

	/** A finger drag on the blog tab's pull-to-refresh list, dy > 0 down. */
	private void pull(int dy) {
		View v = main.get().findViewById(R.id.list_view);
		long t = SystemClock.uptimeMillis();
		// A downward drag starts near the top and an upward one near the bottom; the tests use dy
		// 400 to refresh and dy -400 to load the next page.
		int y = dy > 0 ? 5 : v.getHeight() - 5;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
		// Two moves, halfway and then the full distance, give the list a drag it can follow before
		// the finger lifts.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, y + dy / 2, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, y + dy, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 50, y + dy, 0));
	}


	/** Posts a text blog as the screen does; returns the post's id. */
	private static String post(String text) {
		// The JSON is built by concatenation, so text must hold no quote or backslash.
		return ((BlogInfo) call(cb -> new BlogSaveTask(app(), "{\"content\":\"" + text + "\"}", cb).sendBlog()).getObj()).getId();
	}

	private static void follow(String userId) {
		// Makes the logged-in user follow userId, with an empty tag and remark.
		call(cb -> new AddAttentionTask(app(), "{\"fId\":\"" + userId + "\",\"tag\":\"\",\"remark\":\"\"}", cb).addAttention());
	}

	/** Enrols the user in the free class 1001 as the enrol screen does. */
	private static void enrol() {
		// Status 0 means the order was accepted; two users enrolled in 1001 show up as each
		// other's classmates.
		assertEquals(0, call(cb -> new GetOrderIdTask(app(), "{\"classId\":\"1001\",\"orderId\":\"\",\"buyUserNum\":\"1\","
				+ "\"nameAndPhone\":[{\"name\":\"同学\",\"phone\":\"13700009999\"}]}", cb).getOrderId()).getStatus());
	}

	/** Checks a tab of the feed header and waits for its list. */
	private static void tab(ListView list, int id, Class<?> adapter) {
		((RadioButton) list.findViewById(id)).setChecked(true);
		// Checking the radio button makes the header switch lists; the adapter's class shows when
		// that tab's reply has arrived.
		waitUntil(() -> adapter.isInstance(shown(list)));
	}

	/** Answers the dialog on screen with its right button and returns its message. */
	private static String confirm() {
		Dialog d = ShadowDialog.getLatestDialog();
		String msg = ((TextView) d.findViewById(R.id.tv_msg)).getText().toString();
		// In these dialogs the right button confirms.
		d.findViewById(R.id.btn_right).performClick();
		return msg;
	}

	/** The row whose view id shows text, pulling up for more pages while it is not there. */
	private int rowOf(ListView list, int id, String text) {
		// Each pass scans every loaded row and returns the first match, so text that never appears
		// keeps the method paging until waitUntil times out.
		for (;;) {
			int n = shown(list).getCount();
			for (int i = 0; i < n; i++)
				if (text.equals(rowText(list, i, id)))
					return i;
			// Selecting the last row puts the list at its bottom, where an upward pull loads the
			// next page.
			list.setSelection(list.getCount() - 1);
			idle();
			pull(-400);
			waitUntil(() -> shown(list).getCount() > n);
		}
	}

	private static void type(EditText field, String text) {
		field.setText(text);
		// Moving the cursor to the end makes a face picked next land after the text, as the
		// asserted comment texts show.
		field.setSelection(text.length());
	}

	/** Opens the face panel under root and picks face i. */
	private static void face(View root, int i) {
		root.findViewById(R.id.btn_to_face).performClick();
		idle();
		GridView faces = root.findViewById(R.id.msg_face_gv);
		// A click with the adapter's item id is what a tap on cell i delivers to the grid's
		// listener.
		faces.performItemClick(null, i, faces.getAdapter().getItemId(i));
	}

	/** Comment j under post row i, as its row shows it. */
	private static View comment(ListView feed, int i, int j) {
		ListView comments = row(feed, i).findViewById(R.id.lv_comment);
		// Each post row nests its own comment list, and that list's adapter builds comment j's
		// view.
		return comments.getAdapter().getView(j, null, comments);
	}

	private static String commentText(ListView feed, int i, int j) {
		return ((TextView) comment(feed, i, j).findViewById(R.id.tv_reply_content)).getText().toString();
	}

	/** Sends what MainActivity's reply box holds. */
	private void reply() {
		main.get().findViewById(R.id.btnSend).performClick();
		// toast() runs the looper before reading, so the loop ends once the reply's 评论成功 toast has
		// been shown.
		waitUntil(() -> "评论成功".equals(toast()));
	}

	/** A photo in the album: a small JPEG file. */
	private static File photo() throws IOException {
		// A 64 by 48 bitmap filled with one colour and saved as JPEG at quality 90 gives a small
		// image file the app can read.
		Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.rgb(42, 173, 241));
		File file = new File(app().getFilesDir(), "photo.jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	/** The album (MediaStore) as BlogDetailsActivity asks it: the path of the picked photo. */
	public static class Album extends ContentProvider {
		/**
		 * The test sets this before delivering the picker's result.
		 */
		static String path;

		@Override
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			// Answers any query with one row holding path, under the columns the caller named.
			MatrixCursor c = new MatrixCursor(columns);
			c.addRow(new Object[] { path });
			return c;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Waits until an image view shows the picture it loads. */
	private static void loaded(View image) {
		// A drawable appears only once the image load has completed.
		waitUntil(() -> ((ImageView) image).getDrawable() != null);
	}

	private static String noData(ListView list) {
		waitUntil(() -> shown(list) instanceof BlogListNoDataAdapter);
		// The no-data adapter's only row is a TextView holding the empty-feed message.
		return ((TextView) row(list, 0)).getText().toString();
	}

	private static String string(int id) {
		return app().getString(id);
	}

	@Test
	public void feedShowsWhomIFollowNewestFirstAndPages() {
		start();
		String a = newUser();
		// Eleven posts by a are one more than a page, and the newest carries a face code.
		for (int i = 1; i <= 11; i++)
			post("第" + i + "条" + (i == 11 ? "[1f604]" : ""));
		String b = newUser();
		follow(a);
		loginAs(b);
		ListView feed = blogTab();
		// The first page holds ten posts, newest first, so post 11 is on top and post 1 is left
		// for the next page.
		assertEquals(10, shown(feed).getCount());
		assertEquals("第11条[1f604]", rowText(feed, 0, R.id.tv_text));
		Spanned shownText = (Spanned) ((TextView) row(feed, 0).findViewById(R.id.tv_text)).getText();
		// The face code stays in the text but is drawn as one ImageSpan.
		assertEquals(1, shownText.getSpans(0, shownText.length(), ImageSpan.class).length);
		// The delete button is hidden on another user's post.
		assertEquals(View.INVISIBLE, row(feed, 0).findViewById(R.id.tv_del).getVisibility());
		feed.setSelection(10);
		idle();
		// Pulling up from the last row loads the eleventh post.
		pull(-400);
		waitUntil(() -> shown(feed).getCount() == 11);
		assertEquals("第1条", rowText(feed, 10, R.id.tv_text));
		// Posted as b; the downward refresh puts b's own new post first and brings the list back
		// to one page of ten.
		post("我的第一条");
		feed.setSelection(0);
		idle();
		pull(400);
		waitUntil(() -> shown(feed).getCount() > 0 && rowText(feed, 0, R.id.tv_text).equals("我的第一条"));
		assertEquals(10, shown(feed).getCount());
	}

	@Test
	public void myFriendsAndMyClassmates() {
		start();
		String a = newUser();
		enrol();
		String b = newUser();
		enrol();
		follow(a);
		loginAs(b);
		ListView list = blogTab();
		// b follows a, but a has posted nothing, so the default tab shows the friends no-data
		// message.
		assertEquals(string(R.string.tips_friends_dynamic_nodata), noData(list));
		tab(list, R.id.radbtn_my_friends, BlogMyFriendsAdapter.class);
		// My Friends lists the one user b follows, with the classes that user is taking.
		assertEquals(1, shown(list).getCount());
		assertEquals(names.get(a), rowText(list, 0, R.id.tv_name));
		ListView classes = row(list, 0).findViewById(R.id.lv_studying_class);
		assertEquals("Excel 数据分析实战", ((TextView) classes.getAdapter().getView(0, null, classes).findViewById(R.id.tv_Studying_class)).getText().toString());
		tab(list, R.id.radbtn_my_classmates, BlogMyClassmatesAdapter.class);
		// The classmates list may run over several pages, so rowOf pages until a appears.
		int i = rowOf(list, R.id.tv_name, names.get(a));
		// Both users enrolled in 1001, so they share one class, and b already follows a.
		assertEquals("共同课程：(1)", rowText(list, i, R.id.tv_common_class_lab));
		assertEquals("已关注", rowText(list, i, R.id.tv_attention));
	}

	@Test
	public void followAClassmateThenUnfollowFromMyFriends() {
		start();
		String a = newUser();
		enrol();
		String b = newUser();
		enrol();
		loginAs(b);
		ListView list = blogTab();
		tab(list, R.id.radbtn_my_classmates, BlogMyClassmatesAdapter.class);
		int i = rowOf(list, R.id.tv_name, names.get(a));
		// b does not follow a yet, so the row offers +关注.
		assertEquals("+关注", rowText(list, i, R.id.tv_attention));
		row(list, i).findViewById(R.id.tv_attention).performClick();
		waitUntil(() -> "关注成功".equals(toast()));
		// The row changes to 已关注 after the follow reply, without a reload.
		assertEquals("已关注", rowText(list, i, R.id.tv_attention));
		tab(list, R.id.radbtn_my_friends, BlogMyFriendsAdapter.class);
		assertEquals(names.get(a), rowText(list, 0, R.id.tv_name));
		row(list, 0).findViewById(R.id.btn_del_attention).performClick();
		assertEquals(string(R.string.alert_delete_attention), confirm());
		waitUntil(() -> "已取消关注".equals(toast()));
		// Unfollowing removes the row at once; the refresh below shows the server's empty result.
		assertEquals(0, shown(list).getCount());
		pull(400);
		assertEquals(string(R.string.tips_myfriend_nodata), noData(list));
	}

	@Test
	public void praiseAPostOnce() {
		start();
		String a = newUser();
		post("新买的书到了");
		String b = newUser();
		follow(a);
		loginAs(b);
		ListView feed = blogTab();
		View praise = row(feed, 0).findViewById(R.id.iv_praise);
		praise.performClick();
		// The praise icon is disabled once the praise is accepted, and b's name appears among the
		// praisers.
		waitUntil(() -> !praise.isEnabled());
		assertEquals(names.get(b), rowText(feed, 0, R.id.tv_praise_name));
		pull(400);
		// After a refresh, the server marks the post as already praised.
		waitUntil(() -> shown(feed).getCount() > 0 && ((BlogInfo) shown(feed).getItem(0)).isPraise());
		View again = row(feed, 0).findViewById(R.id.iv_praise);
		again.performClick();
		// Tapping an already praised post leaves the icon disabled and adds no second name.
		assertTrue(!again.isEnabled());
		assertEquals(names.get(b), rowText(feed, 0, R.id.tv_praise_name));
	}

	@Test
	public void commentWithAFaceThenTheOwnerReplies() {
		start();
		String a = newUser();
		post("周末去爬山");
		String b = newUser();
		follow(a);
		loginAs(b);
		ListView feed = blogTab();
		row(feed, 0).findViewById(R.id.iv_comments).performClick();
		View box = main.get().findViewById(R.id.editview);
		// Tapping comment on a row shows MainActivity's reply box.
		assertEquals(View.VISIBLE, box.getVisibility());
		type(box.findViewById(R.id.txtMessage), "一起去");
		face(box, 0);
		reply();
		// The face is sent as its code after the typed text, and the comment line starts with the
		// commenter's name.
		assertEquals(names.get(b) + "：一起去[00a9]", commentText(feed, 0, 0));
		Spanned shownText = (Spanned) ((TextView) comment(feed, 0, 0).findViewById(R.id.tv_reply_content)).getText();
		assertEquals(1, shownText.getSpans(0, shownText.length(), ImageSpan.class).length);
		loginAs(a);
		ListView mine = blogTab();
		// When the post's owner taps someone's comment, the reply is set up to that commenter, as
		// the hint shows.
		comment(mine, 0, 0).findViewById(R.id.rl_comments).performClick();
		assertEquals("回复：" + names.get(b), ((EditText) main.get().findViewById(R.id.txtMessage)).getHint().toString());
		type((EditText) main.get().findViewById(R.id.txtMessage), "好啊");
		reply();
		// The reply is the post's second comment and names both the replier and the person replied
		// to.
		assertEquals(names.get(a) + " 回复 " + names.get(b) + "：好啊", commentText(mine, 0, 1));
	}

	@Test
	public void deleteMyOwnComment() {
		start();
		String a = newUser();
		String id = post("明天交作业");
		String b = newUser();
		follow(a);
		// The comment is sent directly as b, the user logged in at that point.
		call(cb -> new BlogCommentsTask(app(), "{\"rid\":\"" + id + "\",\"pid\":\"" + id + "\",\"content\":\"收到\"}", cb).sendBlogComments());
		loginAs(b);
		ListView feed = blogTab();
		assertEquals(names.get(b) + "：收到", commentText(feed, 0, 0));
		// Tapping one's own comment offers to delete it instead of replying.
		comment(feed, 0, 0).findViewById(R.id.rl_comments).performClick();
		assertEquals("您确定要删除这条评论吗？", confirm());
		waitUntil(() -> "删除成功".equals(toast()));
		// With its only comment gone, the row hides ll_more, both at once and after a refresh.
		assertEquals(View.GONE, row(feed, 0).findViewById(R.id.ll_more).getVisibility());
		pull(400);
		waitUntil(() -> shown(feed).getCount() > 0);
		assertEquals(View.GONE, row(feed, 0).findViewById(R.id.ll_more).getVisibility());
	}

	@Test
	public void deleteMyOwnPost() {
		start();
		String a = newUser();
		post("第一条");
		post("发错了");
		loginAs(a);
		ListView feed = blogTab();
		// Row 0 is the newer post, 发错了.
		row(feed, 0).findViewById(R.id.tv_del).performClick();
		assertEquals("您确定要删除这条动态吗？", confirm());
		waitUntil(() -> "删除成功".equals(toast()));
		// The row leaves the list at once; the refresh confirms the server deleted it.
		assertEquals(1, shown(feed).getCount());
		pull(400);
		waitUntil(() -> shown(feed).getCount() > 0);
		assertEquals(1, shown(feed).getCount());
		assertEquals("第一条", rowText(feed, 0, R.id.tv_text));
	}

	@Test
	public void postATextBlogWithAFace() {
		start();
		String a = newUser();
		String b = newUser();
		follow(a);
		loginAs(a);
		// a has posted nothing and follows no one, so a's feed is empty.
		assertEquals(string(R.string.tips_friends_dynamic_nodata), noData(blogTab()));
		// A long press on the add button opens BlogDetailsActivity for a text post.
		main.get().mIvAddBlog.performLongClick();
		BlogDetailsActivity send = opened(BlogDetailsActivity.class);
		View button = send.findViewById(R.id.nav_right_func);
		button.performClick();
		// An empty post is refused with a dialog before any request.
		assertEquals("亲，发表文字不能为空哦~", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString());
		EditText text = (EditText) send.findViewById(R.id.et_article);
		type(text, "今天学了透视表");
		// This appended surrogate pair is absent from the posted text asserted below.
		text.append("\uD83D\uDE00");
		View emoji = send.findViewById(R.id.editview);
		emoji.setVisibility(View.VISIBLE); // the soft keyboard, which Robolectric does not show, brings up the emoji bar
		face(emoji, 2);
		button.performClick();
		waitUntil(() -> "发表成功".equals(toast()));
		assertTrue(send.isFinishing());
		// After posting, the app starts MainActivity again, and passing that intent to the running
		// screen shows the new post first in its feed.
		main.newIntent(started());
		ListView feed = list(main.get());
		assertEquals("今天学了透视表[1f004]", rowText(feed, 0, R.id.tv_text));
		loginAs(b);
		feed = blogTab();
		assertEquals("今天学了透视表[1f004]", rowText(feed, 0, R.id.tv_text));
		assertEquals(names.get(a), rowText(feed, 0, R.id.tv_name));
	}

	@Test
	public void postAPhotoFromTheAlbum() throws IOException {
		start();
		String a = newUser();
		post("先发一条文字");
		String b = newUser();
		follow(a);
		loginAs(a);
		blogTab();
		main.get().mIvAddBlog.performClick();
		BlogDetailsActivity send = opened(BlogDetailsActivity.class);
		send.findViewById(R.id.iv_photo).performClick();
		// tv_two in the photo-source dialog chooses the album, which starts an ACTION_PICK for a
		// result.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_two).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(send).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		Album.path = photo().getPath();
		// Registering Album under the authority album makes the URI in the result resolve to the
		// photo file.
		Robolectric.setupContentProvider(Album.class, "album");
		// Delivers the result a picker would; the app queries Album for the URI and gets the file
		// path back.
		shadowOf(send).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://album/1")));
		type((EditText) send.findViewById(R.id.et_article), "班级合影");
		send.findViewById(R.id.nav_right_func).performClick();
		waitUntil(() -> "发表成功".equals(toast()));
		main.newIntent(started());
		ListView feed = list(main.get());
		assertEquals("班级合影", rowText(feed, 0, R.id.tv_text));
		String url = row(feed, 0).findViewById(R.id.iv_file_path).getTag().toString();
		// The uploaded photo's URL ends in files/blog followed by the post id and .jpg, and the
		// row tags its image view with it.
		assertTrue(url, url.endsWith("/files/blog/" + ((BlogInfo) shown(feed).getItem(0)).getId() + ".jpg"));
		loginAs(b);
		feed = blogTab();
		assertEquals("班级合影", rowText(feed, 0, R.id.tv_text));
		View image = row(feed, 0).findViewById(R.id.iv_file_path);
		assertEquals(url, image.getTag());
		// Another user's feed tags the same URL, and the image actually loads from it.
		loaded(image);
	}

	@Test
	public void aMembersBlogPage() {
		start();
		String a = newUser();
		post("我的第一条动态");
		String b = newUser();
		follow(a);
		loginAs(b);
		ListView feed = blogTab();
		row(feed, 0).findViewById(R.id.header_view).performClick();
		DetailsActivity page = opened(DetailsActivity.class);
		ListView posts = list(page);
		waitUntil(() -> shown(posts) instanceof BlogSingleAdapter);
		assertEquals(names.get(a), text(page, R.id.tv_my_name));
		assertEquals("我的第一条动态", rowText(posts, 0, R.id.tv_text));
		// A new member has one medal, named 初来乍到.
		assertEquals("TA的勋章（1）", text(page, R.id.ivfriends_top_medal_name));
		GridView medals = (GridView) page.findViewById(R.id.ivfriends_top_medal_Grid);
		assertEquals("初来乍到", ((BlogMedalInfo) medals.getAdapter().getItem(0)).getName());
		// On the page of a member b follows, tv_send unfollows after a confirmation dialog.
		page.findViewById(R.id.tv_send).performClick();
		assertEquals(string(R.string.alert_delete_attention), confirm());
		waitUntil(() -> "已取消关注".equals(toast()));
		// one's own page has no follow button
		loginAs(a);
		row(blogTab(), 0).findViewById(R.id.header_view).performClick();
		DetailsActivity mine = opened(DetailsActivity.class);
		waitUntil(() -> shown(list(mine)) instanceof BlogSingleAdapter);
		assertEquals(View.GONE, mine.findViewById(R.id.tv_send).getVisibility());
	}

	@Test
	public void aPostsPhotoFullSize() throws IOException {
		start();
		String a = newUser();
		// The photo goes base64-encoded with no line breaks inside the JSON that BlogSavePicTask
		// sends.
		String b64 = Base64.encodeToString(Files.readAllBytes(photo().toPath()), Base64.NO_WRAP);
		call(cb -> new BlogSavePicTask(app(), "{\"content\":\"黑板报\",\"b64\":\"" + b64 + "\"}", cb).sendBlogPIC());
		String b = newUser();
		follow(a);
		loginAs(b);
		ListView feed = blogTab();
		View image = row(feed, 0).findViewById(R.id.iv_file_path);
		image.performClick();
		PhotoDisplayActivity full = opened(PhotoDisplayActivity.class);
		// The full-size screen receives a one-item list holding the URL the row's image is tagged
		// with.
		assertEquals(Collections.singletonList(image.getTag()), full.getIntent().getStringArrayListExtra("IMAGES_PATH"));
		// The pager is the first child of the screen's content view, and its first child is the
		// photo page.
		ViewGroup pager = (ViewGroup) ((ViewGroup) full.findViewById(android.R.id.content)).getChildAt(0);
		View page = pager.getChildAt(0);
		loaded(page);
		// Tapping the photo closes the full-size screen.
		page.performClick();
		assertTrue(full.isFinishing());
	}

	@Test
	public void newsOfPraisesAndCommentsAndTheirDetails() {
		start();
		String a = newUser();
		String id = post("新学期计划");
		String b = newUser();
		follow(a);
		// b praises and comments on a's post directly, leaving a with two unread items.
		call(cb -> new BlogPraiseTask(app(), JsonCreateUtils.getUtil().blogPraise(id), cb).getPraiseResult());
		call(cb -> new BlogCommentsTask(app(), "{\"rid\":\"" + id + "\",\"pid\":\"" + id + "\",\"content\":\"加油\"}", cb).sendBlogComments());
		loginAs(a);
		ListView feed = blogTab();
		assertEquals(View.VISIBLE, feed.findViewById(R.id.ll_remind_news).getVisibility());
		// The banner counts the praise and the comment together as two.
		assertEquals("2条新的动态", text(main.get(), R.id.tv_new_message));
		feed.findViewById(R.id.tv_new_message).performClick();
		DetailsActivity news = opened(DetailsActivity.class);
		ListView list = (ListView) news.findViewById(R.id.list_view);
		waitUntil(() -> shown(list) instanceof BlogNewsListAdapter);
		assertEquals(2, shown(list).getCount());
		// The news list shows the comment first and then the praise, with b's name.
		assertEquals("加油", rowText(list, 0, R.id.tv_context));
		assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.tv_praise).getVisibility());
		assertEquals(names.get(b), rowText(list, 1, R.id.tv_name));
		row(list, 0).findViewById(R.id.rl_blog_news_list).performClick();
		// Tapping a news item switches the same list to the post's details, with one comment and
		// one praise.
		waitUntil(() -> shown(list) instanceof BlogNewsDetailsAdapter);
		assertEquals("新学期计划", rowText(list, 0, R.id.tv_text));
		assertEquals(1, ((ListView) row(list, 0).findViewById(R.id.lv_comment)).getAdapter().getCount());
		assertEquals(1, ((GridView) row(list, 0).findViewById(R.id.gv_praise)).getAdapter().getCount());
		pull(400);
		waitUntil(() -> shown(feed).getCount() > 0);
		// Refreshing the feed after the news was read hides the banner.
		assertEquals(View.GONE, feed.findViewById(R.id.ll_remind_news).getVisibility());
	}

	/** BlogDetailsFragment, started through BlogDetailsActivity as BaseFragment.sendBlogDetails would. */
	@Test
	public void aPostsDetailAndDeletingIt() {
		start();
		String a = newUser();
		post("旧的一条");
		post("要删的一条");
		loginAs(a);
		ListView feed = blogTab();
		Bundle bundle = new Bundle();
		bundle.putString("KEY_FRAGMENT", "FRAGMENT_BLOG_DETAILS");
		// Row 0 is the newer post, and its BlogInfo reaches the detail fragment as a serializable
		// extra.
		bundle.putSerializable("KEY_BLOG_INFO", (BlogInfo) shown(feed).getItem(0));
		BlogDetailsActivity.startActivity(main.get(), bundle);
		BlogDetailsActivity details = opened(BlogDetailsActivity.class);
		assertEquals(names.get(a), text(details, R.id.tv_name));
		assertEquals("要删的一条", text(details, R.id.tv_text));
		details.findViewById(R.id.tv_del).performClick();
		Dialog alert = ShadowDialog.getLatestDialog();
		// This confirmation is the commonapi dialog with tv_content and tv_ok, not the app's
		// dialog with tv_msg.
		assertEquals(string(R.string.alert_delete), ((TextView) alert.findViewById(com.ray.commonapi.R.id.tv_content)).getText().toString());
		alert.findViewById(com.ray.commonapi.R.id.tv_ok).performClick();
		waitUntil(() -> "删除成功".equals(toast()));
		assertTrue(details.isFinishing());
		// Deleting from the detail screen also removes the post from the feed still open behind
		// it.
		assertEquals(1, shown(feed).getCount());
		assertEquals("旧的一条", rowText(feed, 0, R.id.tv_text));
	}

	/** LeftActivity with FRAGMENT_BLOG_TYPE, started with the extras its own startActivity gives. */
	@Test
	public void pickABlogClub() {
		start();
		String a = newUser();
		loginAs(a);
		blogTab();
		LeftActivity.startActivity(main.get(), "FRAGMENT_BLOG_TYPE");
		LeftActivity left = opened(LeftActivity.class);
		ListView clubs = (ListView) left.findViewById(R.id.list_view);
		// Waits for the club list's three entries; entry 1 is 班级生活.
		waitUntil(() -> clubs.getAdapter().getCount() == 3);
		assertEquals("班级生活", ((TextView) clubs.getAdapter().getView(1, null, clubs)).getText().toString());
		// Before any pick, the stored class id is "1".
		assertEquals("1", store().getUserNewClassId(""));
		clubs.performItemClick(null, 1, 1);
		Intent back = started();
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("FRAGMENT_MAIN_BLOG", back.getStringExtra("KEY_FRAGMENT"));
		// Picking entry 1 sends home back to the blog tab with class id "2" and the club's name.
		assertEquals("2", back.getStringExtra("KEY_CLASS_ID"));
		assertEquals("班级生活", back.getStringExtra("KEY_TYPE_NAME"));
		// Passing the intent to the running MainActivity switches its content to
		// MainBlogListFragment.
		main.newIntent(back);
		assertTrue(main.get().getSupportFragmentManager().findFragmentById(R.id.content) instanceof MainBlogListFragment);
	}
}

package com.valnozo.edu.jobs;

import android.app.Dialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valnozo.edu.AppTestCase;
import com.valnozo.edu.R;
import com.valnozo.edu.activity.CenterDetailsActivity;
import com.valnozo.edu.activity.MainActivity;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.task.GetOrderIdTask;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;


import static org.junit.Assert.assertEquals;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/** Helpers of the personal-centre tests: the centre tab of a new user, its screens and dialogs. */
abstract class CenterJobsBase extends AppTestCase {

	/**
	 * A new user logs in, opens the app on the home tab (whose daily sign-in grants the day's points)
	 * and taps the centre tab; the summary is read.
	 */
	static MainActivity centre() {
		loginNewUser();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitUntil(() -> store().getBonusPoint() > 0);
		main.findViewById(R.id.radbtn_mycenter).performClick();
		waitForSummary(main);
		return main;
	}

	/** The logged-in user opens the app on the home tab and taps the centre tab; the summary is read. */
	static MainActivity home() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.radbtn_mycenter).performClick();
		waitForSummary(main);
		return main;
	}

	/** Waits until the centre tab's summary (its counts and the user with the unread count) came back. */
	static void waitForSummary(MainActivity main) {
		waitUntil(() -> main.findViewById(R.id.kecheng) != null && !text(main, R.id.kecheng).isEmpty()
				&& !text(main, R.id.tv_my_name).isEmpty());
	}

	/** Taps a row of the centre and follows it to the details screen. */
	static CenterDetailsActivity open(MainActivity main, int row) {
		main.findViewById(row).performClick();
		CenterDetailsActivity details = next(main, CenterDetailsActivity.class);
		idleMainLooper();
		return details;
	}

	/** Lets replies still on their way arrive (the main looper runs for half a second). */
	static void halfASecond() {
		long end = System.currentTimeMillis() + 500;
		waitUntil(() -> System.currentTimeMillis() > end);
	}

	/** The message of the dialog shown last ("" while that is the progress dialog). */
	static String dialogText() {
		idleMainLooper();
		TextView msg = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg);
		return msg == null ? "" : msg.getText().toString();
	}

	/** Presses the button of the dialog shown last: btn_right, btn_left or btn_confirm. */
	static void press(int button) {
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(button).performClick();
		idleMainLooper();
	}

	/** The list of a pull-to-refresh view once it holds the given number of rows (besides its header and footer). */
	static ListView ptrList(View screen, int id, int rows) {
		ListView list = ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
		waitUntil(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == rows);
		return list;
	}

	/** A list or grid once its adapter holds the given number of rows. */
	@SuppressWarnings("unchecked")
	static <T extends AbsListView> T list(View screen, int id, int rows) {
		T list = (T) screen.findViewById(id);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
		return list;
	}

	static String uid() {
		return store().getUserInfo().getId();
	}

	/** The row shown at the adapter position of a list (after its layout). */
	static View row(AbsListView list, int position) {
		idleMainLooper();
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static void assertText(String expected, View v, int id) {
		assertEquals(expected, text(v, id));
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static String get(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}


	/**
	 * Signs the user up for an offline class with one attendee, the user, as the enrol and buy
	 * screens do: a free class is enrolled at once, a paid one waits unpaid. Returns the order id.
	 */
	static String enrol(String classId) {
		String data = "{\"classId\":\"" + classId + "\",\"orderId\":\"\",\"buyUserNum\":\"1\",\"nameAndPhone\":[{\"name\":\"张三\",\"phone\":\""
				+ store().getUserInfo().getMobile() + "\"}]}";
		ResData res = call(cb -> new GetOrderIdTask(app(), data, cb).getOrderId());
		assertEquals(res.getMsg(), 0, res.getStatus());
		// MyOrderAdapter counts an unpaid order shown in the second it was made as out of time
		halfASecond();
		halfASecond();
		return res.getObj().toString();
	}

	/** A screen the code names but never opens, started as CenterDetailsActivity.startActivity(context, key) would. */
	static CenterDetailsActivity details(String key) {
		Intent intent = new Intent(app(), CenterDetailsActivity.class).putExtra("KEY_FRAGMENT", key).putExtra("KEY_ORDER_ID", "");
		CenterDetailsActivity shown = Robolectric.buildActivity(CenterDetailsActivity.class, intent).setup().get();
		idleMainLooper();
		return shown;
	}
}

/*
 * Runs the splash screen, LoadingActivity, through three outcomes: a first run that shows the
 * welcome guide and then home, a later run that goes straight home, and an offered update that is
 * downloaded and handed to the installer. launch builds the splash and loops the main looper until
 * it finishes, and the tests then follow the started screen with next.
 */
package com.valnozo.edu.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnozo.EducationApplication;
import com.valnozo.edu.AppTestCase;
import com.valnozo.edu.R;
import com.valnozo.edu.fragment.MainIndexFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

public class StartTest extends AppTestCase {

	/** Launches the splash and lets it fetch the sys key, check for updates and route on. */
	static LoadingActivity launch() {
		ActivityController<LoadingActivity> c = Robolectric.buildActivity(LoadingActivity.class).setup();
		// The splash finishes only after its fetches and routing, so once it is finishing, the
		// screen it started is already recorded.
		waitUntil(() -> c.get().isFinishing());
		return c.get();
	}

	private void assertHomeShown(MainActivity main) {
		Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.content);
		assertTrue(shown instanceof MainIndexFragment);
		assertTrue(shown.isVisible());
	}

	@Test
	public void firstRunShowsTheGuideThenHome() {
		LoadingActivity loading = launch();
		// The first launch stores the sys key the stub server returns.
		assertEquals("CHANGEME", store().getSysKey());
		WelcomeActivity welcome = next(loading, WelcomeActivity.class);
		ViewPager pager = (ViewPager) ((ViewGroup) welcome.findViewById(R.id.welcome_view_pager)).getChildAt(0);
		// The view tagged "2" sits on the guide's third page; its tap ends the guide and clears
		// the first-run flag.
		pager.setCurrentItem(2);
		idleMainLooper();
		pager.findViewWithTag("2").performClick();
		assertFalse(store().isFirstRunApp());
		assertHomeShown(next(welcome, MainActivity.class));
	}

	/** The stand-in offers version 2 (the app is 1); 下载 opens NotificationUpdateActivity, which fetches the apk. */
	@Test
	public void offeredUpdateIsDownloaded() throws Exception {
		store().setFirstRunApp(false);
		// A latest version above the app's makes the splash offer the update; the finally block
		// sets it back to 0 so that no later test is offered one.
		StubServer.setLatestVersion(2);
		try {
			ActivityController<LoadingActivity> c = Robolectric.buildActivity(LoadingActivity.class).setup();
			waitUntil(() -> ShadowDialog.getLatestDialog() != null);
			Dialog offer = ShadowDialog.getLatestDialog();
			assertEquals("有新版本,是否下载更新?", ((TextView) offer.findViewById(R.id.tv_msg)).getText().toString());
			offer.findViewById(R.id.btn_right).performClick();
			assertTrue(c.get().isFinishing());
			next(c.get(), NotificationUpdateActivity.class);
			EducationApplication app = EducationApplication.getInstance_2();
			// The wait ends once the application reports that no download is under way, after
			// which update.apk and the install intent are checked.
			waitUntil(() -> !app.isDownload());
			File apk = new File(app.getCacheDir(), "update.apk");
			assertEquals("stand-in apk", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
			Intent install = shadowOf(app).getNextStartedActivity();
			assertEquals("application/vnd.android.package-archive", install.getType());
		} finally {
			StubServer.setLatestVersion(0);
		}
	}

	@Test
	public void laterStartGoesStraightHome() {
		store().setFirstRunApp(false);
		LoadingActivity loading = launch();
		assertHomeShown(next(loading, MainActivity.class));
	}
}

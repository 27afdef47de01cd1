package com.valnozo.edu.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.valnozo.edu.AppTestCase;
import com.valnozo.edu.R;
import com.valnozo.edu.fragment.MainIndexFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

public class StartTest extends AppTestCase {

	/** Launches the splash and lets it fetch the sys key, check for updates and route on. */
	private LoadingActivity launch() {
		ActivityController<LoadingActivity> c = Robolectric.buildActivity(LoadingActivity.class).setup();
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
		assertEquals("CHANGEME", store().getSysKey());
		WelcomeActivity welcome = next(loading, WelcomeActivity.class);
		ViewPager pager = (ViewPager) ((ViewGroup) welcome.findViewById(R.id.welcome_view_pager)).getChildAt(0);
		pager.setCurrentItem(2);
		idleMainLooper();
		pager.findViewWithTag("2").performClick();
		assertFalse(store().isFirstRunApp());
		assertHomeShown(next(welcome, MainActivity.class));
	}

	@Test
	public void laterStartGoesStraightHome() {
		store().setFirstRunApp(false);
		LoadingActivity loading = launch();
		assertHomeShown(next(loading, MainActivity.class));
	}
}

package com.valnozo.edu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ray.commonapi.app.AppManager;
import com.valnozo.edu.activity.LoginActivity;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.model.UserInfo;
import com.valnozo.edu.task.RegisterTask;
import com.valnozo.edu.task.SysKeyTask;
import com.valnozo.edu.util.DBUtil;
import com.valnozo.edu.util.JsonCreateUtils;
import com.valnozo.edu.util.JsonUtil;
import com.valnozo.edu.util.PraiseUtils;
import com.valnozo.edu.util.StoreUtils;

import net.tsz.afinal.FinalHttp;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.lang.reflect.Modifier;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the stand-in backend runs once per JVM and TaskUtil.SERVER_URL points
 * at it; the app's singletons are dropped so that each test starts from a fresh install.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	@Before
	public void freshApp() throws Exception {
		synchronized (AppTestCase.class) {
			if (System.getProperty("edu.server") == null) {
				System.setProperty("edu.server", StubServer.start(0).url());
				System.setProperty("edu.coupons", System.getProperty("edu.server"));
			}
		}
		for (Class<?> c : new Class<?>[] { StoreUtils.class, DBUtil.class, JsonUtil.class,
				JsonCreateUtils.class, PraiseUtils.class, UserInfo.class, AppManager.class }) {
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
					f.setAccessible(true);
					f.set(null, null);
				}
			}
		}
	}

	/**
	 * Lets the replies and image loads still under way arrive now (for ten seconds at most), so that
	 * none runs in the next test's set-up.
	 */
	@After
	public void settle() throws Exception {
		Field f = FinalHttp.class.getDeclaredField("EXECUTOR");
		f.setAccessible(true);
		ThreadPoolExecutor pool = (ThreadPoolExecutor) f.get(null);
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end && !(pool.getActiveCount() == 0 && !loading()
				&& shadowOf(Looper.getMainLooper()).isIdle())) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
		// pending frames (layout listeners of this test's screens) run now, not in the next test's set-up
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private static boolean loading() {
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getName().equals("SimpleDraweeView"))
				return true;
		return false;
	}

	private static final AtomicInteger USERS = new AtomicInteger();

	/**
	 * Registers a new account (its mobile is returned, the password is "pw1234") as the register
	 * screen does after the sys key is fetched, then logs in through LoginActivity.
	 */
	protected static String loginNewUser() {
		store().setLogin(false);
		Context ctx = RuntimeEnvironment.getApplication();
		store().setSysKey(reply(cb -> new SysKeyTask(ctx, null, cb).getSysKey()).toString());
		int n = USERS.incrementAndGet();
		String mobile = String.format("1370000%04d", n);
		assertEquals(0, call(cb -> new RegisterTask(ctx, JsonCreateUtils.getUtil().registerJson(mobile, "pw1234", "学员" + n, ""), cb).register()).getStatus());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_account)).setText(mobile);
		((EditText) login.findViewById(R.id.et_password)).setText("pw1234");
		login.findViewById(R.id.btn_submit).performClick();
		waitUntil(() -> store().isLogin());
		return mobile;
	}

	/** Runs one of the app's tasks with the data its screen builds and returns what it hands back. */
	protected static Object reply(Consumer<IDataCallBack> task) {
		Object[] reply = { null };
		task.accept(new IDataCallBack() {
			@Override
			public void onSuccess(Object o) {
				reply[0] = o;
			}

			@Override
			public void onFailure(String strMsg) {
				throw new AssertionError(strMsg);
			}
		});
		waitUntil(() -> reply[0] != null);
		return reply[0];
	}

	protected static ResData call(Consumer<IDataCallBack> task) {
		return (ResData) reply(task);
	}

	/** Runs the main looper, its clock moving on, until the condition holds (replies come from worker threads). */
	protected static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** A finger drags the view down by 300 px in steps and lifts. */
	protected static void pullDown(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 20; y <= 310; y += 10) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 100, 310, 0));
	}

	/** The activity that the given one started last, created and shown. */
	protected static <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue("no activity started", intent != null);
		assertTrue("started " + intent.getComponent(), expected.getName().equals(intent.getComponent().getClassName()));
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	protected static String toast() {
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static StoreUtils store() {
		return StoreUtils.getInstance(RuntimeEnvironment.getApplication());
	}
}

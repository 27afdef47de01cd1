/*
 * Drives the account tasks end to end under Robolectric and checks their ResData replies. Before
 * each test the sys key is fetched and stored, as the Javadoc below says; each test then registers
 * its own phone number and logs in with it. Every task reports through callBack, which keeps the
 * reply in one field, and each call is followed by waitUntil on that field, so the asserts read a
 * finished reply. Any failure report becomes an AssertionError.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.AppTestCase;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.model.UserInfo;
import com.valnozo.edu.util.JsonCreateUtils;
import com.valnozo.edu.util.TaskUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class AccountTaskTest extends AppTestCase {

	private final Context ctx = RuntimeEnvironment.getApplication();
	/**
	 * Shared by every call made through callBack; it must be null when a call starts, or the
	 * following wait is satisfied at once by an older reply.
	 */
	private ResData reply;

	private final IDataCallBack callBack = new IDataCallBack() {
		@Override
		public void onSuccess(Object o) {
			reply = (ResData) o;
		}

		@Override
		public void onFailure(String strMsg) {
			throw new AssertionError(strMsg);
		}
	};

	/** As LoadingActivity does before any account call: fetch and keep the sys key. */
	@Before
	public void fetchSysKey() {
		new SysKeyTask(ctx, null, new IDataCallBack() {
			@Override
			public void onSuccess(Object o) {
				store().setSysKey(o.toString());
			}

			@Override
			public void onFailure(String strMsg) {
				throw new AssertionError(strMsg);
			}
		}).getSysKey();
		waitUntil(() -> !store().getSysKey().isEmpty());
	}

	private ResData login(String account, String password) {
		// Cleared so that the registration reply already held here does not end the wait before
		// the login has answered.
		reply = null;
		new LoginTask(ctx, JsonCreateUtils.getUtil().loginJson(account, password, ctx), callBack)
				.startLogin(TaskUtil.API_LOGIN);
		waitUntil(() -> reply != null);
		return reply;
	}

	@Test
	public void registeredAccountLogsInAndIsStored() {
		// Each test registers a different number, so the two tests never work on the same account.
		new RegisterTask(ctx, JsonCreateUtils.getUtil().registerJson("13900000011", "pw1234", "小林", ""), callBack)
				.register();
		waitUntil(() -> reply != null);
		assertEquals(0, reply.getStatus());

		ResData res = login("13900000011", "pw1234");
		assertEquals(0, res.getStatus());
		UserInfo stored = store().getUserInfo();
		assertEquals("小林", stored.getName());
		assertEquals(((UserInfo) res.getObj()).getId(), stored.getId());
		assertEquals(32, stored.getId().length());
	}

	@Test
	public void wrongPasswordIsRefusedWithTheServersMessage() {
		new RegisterTask(ctx, JsonCreateUtils.getUtil().registerJson("13900000012", "right1", "小周", ""), callBack)
				.register();
		waitUntil(() -> reply != null);

		ResData res = login("13900000012", "wrong1");
		assertEquals(1, res.getStatus());
		assertEquals("用户名或密码错误", res.getMsg());
		assertNull(res.getObj());
	}
}

/* Part of the stand-in for the app's backend (see StubServer). */
package stubserver;

import static stubserver.Store.blank;

import java.util.Map;

import stubserver.Store.Note;
import stubserver.Store.User;

/** 用户/账号接口 (以及 /api/user/updateyuninfo) */
public final class UserApi {
	/** 最近启动的实例的数据, 供 pushChannel 使用 */
	private static volatile Store current;
	private final Store st;

	UserApi(StubServer s) {
		current = st = s.store;
		s.sys("/api/user/check", this::check);
		s.sys("/api/user/noteSend", this::noteSend);
		s.sys("/api/user/noteVerify", this::noteVerify);
		s.sys("/api/user/register", this::register);
		s.sys("/api/train/v9/register", this::register);
		s.sys("/api/user/login", this::login);
		s.sys("/api/train/v9/login", this::login);
		s.sys("/api/train/v9/jointLogin", this::jointLogin);
		s.sys("/api/user/modifyPwd", this::modifyPwd);
		s.usr("/api/user/emailSend", this::emailSend);
		s.usr("/api/user/detail", this::detail);
		s.usr("/api/user/update", this::bindUser);
		s.usr("/api/user/changePwd", this::changePwd);
		s.usr("/api/user/updateyuninfo", this::pushInfo);
	}

	/** 该账号 (手机号、用户名或邮箱) 绑定的推送 channel id, 没有该账号时为 null */
	public static String pushChannel(String login) {
		Store s = current;
		synchronized (s) {
			User u = s.byLogin(login);
			return u == null ? null : u.yunchannelid;
		}
	}

	/** 登录、详情共用的用户资料 (parsLoginJson) */
	static Map<String, Object> profile(User u) {
		return Reply.map("id", u.id, "name", u.name, "address", u.address, "mobile", u.mobile, "email", u.email,
				"loginName", u.loginName, "sex", u.sex, "bonusPoint", String.valueOf(u.bonusPoint), "avarst", u.avarst,
				"money", u.money, "msgs", 0, "status", u.status, "memberType", u.memberType, "regTime", u.regTime,
				"loginPassword", u.password);
	}

	/** 手机号/邮箱/用户名是否已被使用: 0 + "无此用户" = 可用 */
	private Reply check(Req r) {
		for (String key : new String[] { "mobile", "email", "username" })
			if (!blank(r.s(key)))
				return st.byLogin(r.s(key)) != null ? Reply.fail("用户已存在") : Reply.ok("无此用户");
		return Reply.fail("参数错误");
	}

	/** 发送短信验证码: registered "0" 注册 (loginName 为新手机号), "1" 找回密码 (loginName 为手机号或用户名) */
	private Reply noteSend(Req r) {
		String login = r.s("loginName");
		User u = st.byLogin(login);
		Note n = new Note();
		if ("1".equals(r.s("registered"))) {
			if (u == null || blank(u.mobile))
				return Reply.fail("用户不存在");
			n.mobile = u.mobile;
			n.userId = u.id;
		} else {
			if (blank(login))
				return Reply.fail("请输入手机号");
			if (u != null)
				return Reply.fail("该手机号已被注册");
			n.mobile = login;
		}
		// Only the stub's store keeps the six-digit code, under the note id in notes and under the
		// mobile number in lastCodes; nothing here sends a text message, although the endpoint is
		// described as sending one.
		n.code = String.format("%06d", Store.RANDOM.nextInt(1000000));
		String noteId = Store.newId();
		st.notes.put(noteId, n);
		st.lastCodes.put(n.mobile, n.code);
		return Reply.data(Reply.map("noteId", noteId, "mobile", n.mobile));
	}

	/** 校验验证码; 找回密码时返回账号 id, 并允许该账号重设一次密码 */
	private Reply noteVerify(Req r) {
		Note n = st.notes.get(r.s("noteId"));
		if (n == null || !n.code.equals(r.s("verifyCode").trim()))
			return Reply.fail("验证码错误");
		if (n.userId == null)
			return Reply.ok("验证成功");
		st.resetAllowed.add(n.userId);
		return Reply.data(Reply.map("userId", n.userId));
	}

	/** 注册; /api/train/v9/register 另带 wechatId 等, 新账号与该第三方用户绑定 */
	private Reply register(Req r) {
		String name = r.s("username"), mobile = r.s("mobile"), email = blank(r.s("email")) ? "" : r.s("email");
		if (blank(name) || blank(mobile) || r.s("password").isEmpty())
			return Reply.fail("注册信息不完整");
		if (st.byLogin(mobile) != null)
			return Reply.fail("该手机号已被注册");
		if (st.byLogin(name) != null)
			return Reply.fail("该用户名已被注册");
		if (!email.isEmpty() && st.byLogin(email) != null)
			return Reply.fail("该邮箱已被注册");
		User u = new User();
		u.loginName = name;
		u.name = blank(r.s("name")) ? name : r.s("name");
		u.mobile = mobile;
		u.email = email;
		u.password = r.s("password");
		st.add(u);
		link(u, r);
		return Reply.ok("注册成功");
	}

	/**
	 * 登录 (username 为手机号、用户名或邮箱); 绑定登录另带 wechatId 等, 或为第三方用户的
	 * {newUsername, newPassword}
	 */
	private Reply login(Req r) {
		boolean relogin = r.has("newUsername");
		String login = r.s(relogin ? "newUsername" : "username");
		User u = st.byLogin(login);
		if (u == null || !u.password.equals(r.s(relogin ? "newPassword" : "password")))
			return Reply.fail("用户名或密码错误");
		savePush(u, r);
		link(u, r);
		return Reply.data(profile(u));
	}

	/** 第三方登录: 已绑定的返回其账号 (status "1"), 否则返回待绑定的第三方用户 (status "0") */
	private Reply jointLogin(Req r) {
		String platformId = blank(r.s("uid")) ? r.uid : r.s("uid");
		if (blank(platformId))
			return Reply.fail("第三方账号无效");
		User u = st.byWechat(platformId);
		if (u == null) {
			u = new User();
			u.status = "0";
			u.wechatId = platformId;
			u.name = r.s("nickname");
			u.avarst = r.s("photo");
			st.add(u);
		}
		savePush(u, r);
		return Reply.data(profile(u));
	}

	/** 短信验证后重设密码 */
	private Reply modifyPwd(Req r) {
		User u = st.byId(r.s("userId"));
		if (u == null || !st.resetAllowed.remove(u.id))
			return Reply.fail("请先验证手机号");
		if (r.s("pwd").isEmpty())
			return Reply.fail("请输入密码");
		u.password = r.s("pwd");
		return Reply.ok("密码重设成功");
	}

	/** 向账号的邮箱发送找回密码邮件, 返回邮箱 */
	private Reply emailSend(Req r) {
		User u = st.byLogin(r.s("loginName"));
		if (u == null)
			return Reply.fail("用户不存在");
		if (blank(u.email))
			return Reply.fail("该账号未绑定邮箱");
		// The doc comment above speaks of a reset mail, but no mail is sent here; the reply only
		// returns the stored address.
		return Reply.data(Reply.map("email", u.email));
	}

	private Reply detail(Req r) {
		User u = st.byId(r.uid);
		return u == null ? Reply.fail("用户不存在") : Reply.data(profile(u));
	}

	/** 为当前 (第三方) 用户设置用户名、密码和手机号, 返回新的用户 id */
	private Reply bindUser(Req r, User u) {
		String name = r.s("username"), mobile = r.s("mobile");
		if (blank(name) || blank(mobile) || r.s("password").isEmpty())
			return Reply.fail("绑定信息不完整");
		User other = st.byLogin(name);
		if (other != null && other != u)
			return Reply.fail("该用户名已被注册");
		other = st.byLogin(mobile);
		if (other != null && other != u)
			return Reply.fail("该手机号已被注册");
		u.loginName = name;
		u.mobile = mobile;
		u.password = r.s("password");
		if (!blank(r.s("name")))
			u.name = r.s("name");
		u.status = "1";
		st.rekey(u);
		return Reply.data(Reply.map("id", u.id));
	}

	/** 登录后修改密码 (parsModifyPassword 需要 status 和 msg) */
	private Reply changePwd(Req r, User u) {
		if (!u.password.equals(r.s("oldPwd")))
			return Reply.fail("原密码错误");
		if (r.s("newPwd").isEmpty())
			return Reply.fail("请输入新密码");
		u.password = r.s("newPwd");
		return Reply.ok("修改密码成功");
	}

	private Reply pushInfo(Req r, User u) {
		savePush(u, r);
		return Reply.ok("success");
	}

	private static void savePush(User u, Req r) {
		if (!blank(r.s("yunuserid")))
			u.yunuserid = r.s("yunuserid");
		if (!blank(r.s("yunchannelid")))
			u.yunchannelid = r.s("yunchannelid");
	}

	/** 请求带 wechatId 时把该第三方用户绑到账号 u 上, 并删去待绑定的第三方用户 */
	private void link(User u, Req r) {
		String wechatId = r.s("wechatId");
		if (blank(wechatId))
			return;
		st.users.values().removeIf(o -> o != u && wechatId.equals(o.wechatId));
		u.wechatId = wechatId;
		if (blank(u.avarst) && !blank(r.s("wechatIcon")))
			u.avarst = r.s("wechatIcon");
	}
}

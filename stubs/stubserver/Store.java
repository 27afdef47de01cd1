/* Part of the stand-in for the app's backend (see StubServer). */
package stubserver;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** 内存中的数据; 所有访问都在 synchronized (store) 中进行 */
final class Store {
	static final class User {
		/** 32 位十六进制, [14,22) 是该用户的密钥 */
		String id;
		String loginName = "", name = "", mobile = "", email = "", password = "";
		String sex = "", address = "", avarst = "", money = "0", memberType = "0", regTime = now();
		/** "1" 普通账号, "0" 尚未绑定账号的第三方用户 */
		String status = "1";
		/** 绑定的第三方 (微信/QQ/微博) 用户 id */
		String wechatId = "";
		String yunuserid = "", yunchannelid = "";
		int bonusPoint;
	}

	/** 一条短信验证码记录 */
	static final class Note {
		String mobile, code;
		/** 找回密码时的账号 id, 注册时为 null */
		String userId;
	}

	static final SecureRandom RANDOM = new SecureRandom();

	final Map<String, User> users = new LinkedHashMap<>();
	final Map<String, Note> notes = new HashMap<>();
	/** 手机号 -> 最近一次发出的验证码 */
	final Map<String, String> lastCodes = new HashMap<>();
	/** 已通过短信验证、可以重设密码的账号 id */
	final Set<String> resetAllowed = new HashSet<>();

	static String newId() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static boolean blank(String s) {
		return s == null || s.trim().isEmpty() || "null".equals(s);
	}

	User add(User u) {
		u.id = newId();
		users.put(u.id, u);
		return u;
	}

	/** 换一个新的 id (密钥随之改变) */
	void rekey(User u) {
		users.remove(u.id);
		add(u);
	}

	User byId(String id) {
		return users.get(id);
	}

	/** 按手机号、用户名或邮箱查找账号 */
	User byLogin(String login) {
		if (blank(login))
			return null;
		for (User u : users.values())
			if (login.equals(u.mobile) || login.equalsIgnoreCase(u.loginName) || login.equalsIgnoreCase(u.email))
				return u;
		return null;
	}

	User byWechat(String wechatId) {
		for (User u : users.values())
			if (!blank(wechatId) && wechatId.equals(u.wechatId))
				return u;
		return null;
	}
}

/* Part of the stand-in for the app's backend (see StubServer). */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 内存中的数据; 所有访问都在 synchronized (store) 中进行。课程、讲师、商品等目录数据来自
 * catalogue.json (类路径上的 stubserver/catalogue.json, 找不到时读工作目录下的
 * stubs/stubserver/catalogue.json); 订单、评价、积分等随请求变化的数据只在内存中。
 */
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
		/** 个人资料 (showInfo/updateInfo): 地区为编码, zip 即 app 中的 "email" (邮编) */
		String realName = "", birthday = "", province = "", city = "", district = "", street = "",
				detailAddress = "", zip = "";
		/** 站内信, 第一次用到时放入欢迎消息; 新的在前 */
		List<Message> messages;
		/** 积分记录, 新的在前 */
		final List<PointEntry> points = new ArrayList<>();
		/** 收藏的线下课程 id, 按收藏顺序 */
		final LinkedHashSet<String> favourites = new LinkedHashSet<>();
		/** 每日签到: 最近签到日 (yyyy-MM-dd), 连续天数, 累计次数 */
		String lastSignDay = "";
		int uninterruptDay, signCount;
		/** 分享得积分的记录 "课程id|日期" */
		final Set<String> shares = new HashSet<>();
		/** 课程签到记录 "课程id|日期" */
		final Set<String> classSigns = new HashSet<>();
		/** 发来的反馈文字, 按发送顺序 */
		final List<String> feedbacks = new ArrayList<>();
	}

	/** 一条短信验证码记录 */
	static final class Note {
		String mobile, code;
		/** 找回密码时的账号 id, 注册时为 null */
		String userId;
	}

	static final class Message {
		String id, sender, content, sendTime;
		boolean read;
	}

	static final class PointEntry {
		String event, time;
		int point;
	}

	static final class Person {
		String name, phone;

		Person(String name, String phone) {
			this.name = name;
			this.phone = phone;
		}
	}

	/** 线下课程 (catalogue.json 的 courses), 名额由订单算出 */
	static final class Course {
		String id, name, categoryId, specialTopic, summary, audience, goal, description, startDate, endDate,
				days, courseHours, tuitionFee, teacherId, building, address, status, statusName, validType,
				validCode, validMsg, isPoint, goodsId, surveyUrl;
		List<String> labels = new ArrayList<>();
		int limitNum, enrolled, userLimit;
		double latitude, longitude;
		boolean hot, isNew, star;
		/** 课程安排 [{id, courseName, teacherId, section[{name, beginTime, endTime}]}], 日期已换成绝对时间 */
		JsonArray sessions;

		boolean free() {
			return fee() <= 0;
		}

		double fee() {
			try {
				return Double.parseDouble(tuitionFee);
			} catch (RuntimeException e) {
				return 0;
			}
		}

		boolean points() {
			return "1".equals(isPoint);
		}

		long startMillis() {
			return millis(startDate);
		}

		long endMillis() {
			return millis(endDate);
		}

		boolean ended() {
			return endMillis() < System.currentTimeMillis();
		}

		boolean ongoing() {
			long now = System.currentTimeMillis();
			return startMillis() <= now && now <= endMillis();
		}

		/** "1" 报名中, "2" 进行中, "3" 已结束 (按当前时间) */
		String liveStatus() {
			return ended() ? "3" : ongoing() ? "2" : "1";
		}
	}

	/** 线下课程订单; viaPoints 为积分兑换的报名 (不在 myOrder 中列出) */
	static final class Order {
		String orderId, orderCode, classId, orderTime, payTime;
		User user;
		int buyNum;
		List<Person> persons = new ArrayList<>();
		/** "0" 未支付, "1" 已支付/已报名, "9" 已取消 */
		String status = "0";
		/** 下单时的单价 */
		String tuitionFee;
		boolean viaPoints;
		String listenCode;
	}

	static final class Comment {
		String id, classId, userName, avarst, content, addTime;
		/** 发表者, 目录里的评价为 null */
		User user;
		int scoreContent, scoreService, scoreTeacher, scoreClassroom;

		double rank() {
			return (scoreContent + scoreService + scoreTeacher + scoreClassroom) / 4.0;
		}
	}

	static final class Question {
		String id, classId, userName, photo, content, addTime;
		User user;
		/** [{answerId, name, answerContent, anwserTIme}] */
		final List<Map<String, Object>> answers = new ArrayList<>();
	}

	/** 积分商品 (catalogue.json 的 goods) */
	static final class Goods {
		String id, goodsName, typeId, exchangeType, classId, shelfStatus, addTime, goodsPic, descPicUrl;
		int points, stock;
		boolean recommend;

		boolean course() {
			return "2".equals(exchangeType);
		}
	}

	static final class Exchange {
		String orderCode, goodsId, goodsName, exchangeType, classId, exchangeTime, status;
		User user;
		int points, num;
		List<Person> persons = new ArrayList<>();
		String consigneeName = "", consigneePhone = "", consigneeAddress = "", consigneeZip = "";
	}

	static final SecureRandom RANDOM = new SecureRandom();
	static final String TIME = "yyyy-MM-dd HH:mm:ss";
	private static final Pattern RELATIVE = Pattern.compile("([+-]\\d+) (\\d\\d):(\\d\\d)");

	final Map<String, User> users = new LinkedHashMap<>();
	final Map<String, Note> notes = new HashMap<>();
	/** 手机号 -> 最近一次发出的验证码 */
	final Map<String, String> lastCodes = new HashMap<>();
	/** 已通过短信验证、可以重设密码的账号 id */
	final Set<String> resetAllowed = new HashSet<>();

	/** 目录原文 (日期已换成绝对时间) */
	final JsonObject catalogue;
	final Map<String, Course> courses = new LinkedHashMap<>();
	final Map<String, JsonObject> teachers = new LinkedHashMap<>();
	final Map<String, Goods> goods = new LinkedHashMap<>();
	/** 课程分类: id -> 上级 id ("-1" 为根) */
	final Map<String, String> typeParent = new LinkedHashMap<>();
	/** 地区: 编码 -> 名称, 编码 -> 上级编码 */
	final Map<String, String> regionName = new HashMap<>(), regionParent = new HashMap<>();
	final List<Order> orders = new ArrayList<>();
	final List<Comment> comments = new ArrayList<>();
	final List<Question> questions = new ArrayList<>();
	final List<Exchange> exchanges = new ArrayList<>();
	private int seq = 1000;

	Store() {
		catalogue = loadCatalogue();
		for (JsonElement e : catalogue.getAsJsonArray("types")) {
			JsonObject t = e.getAsJsonObject();
			typeParent.put(str(t, "id"), str(t, "pid"));
		}
		for (JsonElement e : catalogue.getAsJsonArray("teachers"))
			teachers.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
		for (JsonElement e : catalogue.getAsJsonArray("courses")) {
			Course c = course(e.getAsJsonObject());
			courses.put(c.id, c);
		}
		for (JsonElement e : catalogue.getAsJsonArray("comments")) {
			JsonObject o = e.getAsJsonObject();
			JsonArray s = o.getAsJsonArray("scores");
			Comment c = new Comment();
			c.id = nextId("cm");
			c.classId = str(o, "classId");
			c.userName = str(o, "userName");
			c.avarst = str(o, "avarst");
			c.content = str(o, "content");
			c.addTime = str(o, "addTime");
			c.scoreContent = s.get(0).getAsInt();
			c.scoreService = s.get(1).getAsInt();
			c.scoreTeacher = s.get(2).getAsInt();
			c.scoreClassroom = s.get(3).getAsInt();
			comments.add(c);
		}
		for (JsonElement e : catalogue.getAsJsonArray("questions")) {
			JsonObject o = e.getAsJsonObject();
			Question q = new Question();
			q.id = nextId("q");
			q.classId = str(o, "classId");
			q.userName = str(o, "userName");
			q.photo = str(o, "photo");
			q.content = str(o, "content");
			q.addTime = str(o, "addTime");
			for (JsonElement a : o.getAsJsonArray("answer")) {
				JsonObject ao = a.getAsJsonObject();
				JsonObject t = teachers.get(str(ao, "teacherId"));
				q.answers.add(Reply.map("answerId", str(ao, "teacherId"), "name", t == null ? "" : str(t, "name"),
						"answerContent", str(ao, "answerContent"), "anwserTIme", str(ao, "anwserTIme")));
			}
			questions.add(q);
		}
		for (JsonElement e : catalogue.getAsJsonArray("goods")) {
			JsonObject o = e.getAsJsonObject();
			Goods g = new Goods();
			g.id = str(o, "id");
			g.goodsName = str(o, "goodsName");
			g.typeId = str(o, "typeId");
			g.exchangeType = str(o, "exchangeType");
			g.classId = str(o, "classId");
			g.shelfStatus = str(o, "shelfStatus");
			g.addTime = str(o, "addTime");
			g.goodsPic = str(o, "goodsPic");
			g.descPicUrl = str(o, "descPicUrl");
			g.points = o.get("points").getAsInt();
			g.stock = o.has("stock") ? o.get("stock").getAsInt() : 0;
			g.recommend = o.has("recommend") && o.get("recommend").getAsBoolean();
			goods.put(g.id, g);
		}
		for (Map.Entry<String, JsonElement> e : catalogue.getAsJsonObject("regions").entrySet())
			for (JsonElement r : e.getValue().getAsJsonArray()) {
				regionName.put(str(r.getAsJsonObject(), "code"), str(r.getAsJsonObject(), "name"));
				regionParent.put(str(r.getAsJsonObject(), "code"), e.getKey());
			}
	}

	private static JsonObject loadCatalogue() {
		String text = null;
		try (InputStream in = Store.class.getResourceAsStream("catalogue.json")) {
			if (in != null)
				text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			// 再试源文件
		}
		if (text == null) {
			Path p = Paths.get("stubs", "stubserver", "catalogue.json");
			try {
				text = new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
			} catch (IOException e) {
				throw new IllegalStateException("stubserver: 找不到 catalogue.json (类路径或 " + p.toAbsolutePath() + ")", e);
			}
		}
		return resolveDates(JsonParser.parseString(text)).getAsJsonObject();
	}

	/** 把 "+N HH:mm" 这样的相对日期换成 yyyy-MM-dd HH:mm:ss */
	private static JsonElement resolveDates(JsonElement e) {
		if (e.isJsonObject()) {
			JsonObject o = new JsonObject();
			for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet())
				o.add(m.getKey(), resolveDates(m.getValue()));
			return o;
		}
		if (e.isJsonArray()) {
			JsonArray a = new JsonArray();
			for (JsonElement x : e.getAsJsonArray())
				a.add(resolveDates(x));
			return a;
		}
		if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
			Matcher m = RELATIVE.matcher(e.getAsString());
			if (m.matches()) {
				Calendar c = Calendar.getInstance();
				c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(m.group(1)));
				c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(m.group(2)));
				c.set(Calendar.MINUTE, Integer.parseInt(m.group(3)));
				c.set(Calendar.SECOND, 0);
				return new JsonPrimitive(new SimpleDateFormat(TIME).format(c.getTime()));
			}
		}
		return e;
	}

	private static Course course(JsonObject o) {
		Course c = new Course();
		c.id = str(o, "id");
		c.name = str(o, "name");
		c.categoryId = str(o, "categoryId");
		c.specialTopic = str(o, "specialTopic");
		c.summary = str(o, "summary");
		c.audience = str(o, "audience");
		c.goal = str(o, "goal");
		c.description = str(o, "description");
		c.startDate = str(o, "startDate");
		c.endDate = str(o, "endDate");
		c.days = str(o, "days");
		c.courseHours = str(o, "courseHours");
		c.tuitionFee = str(o, "tuitionFee");
		c.teacherId = str(o, "teacherId");
		c.building = str(o, "building");
		c.address = str(o, "address");
		c.status = str(o, "status");
		c.statusName = str(o, "statusName");
		c.validType = o.has("validType") ? str(o, "validType") : "0";
		c.validCode = str(o, "validCode");
		c.validMsg = str(o, "validMsg");
		c.isPoint = o.has("isPoint") ? str(o, "isPoint") : "0";
		c.goodsId = str(o, "goodsId");
		c.surveyUrl = str(o, "surveyUrl");
		for (JsonElement l : o.getAsJsonArray("labels"))
			c.labels.add(l.getAsString());
		c.limitNum = o.get("limitNum").getAsInt();
		c.enrolled = o.has("enrolled") ? o.get("enrolled").getAsInt() : 0;
		c.userLimit = o.has("userLimit") ? o.get("userLimit").getAsInt() : c.limitNum;
		c.latitude = o.get("latitude").getAsDouble();
		c.longitude = o.get("longitude").getAsDouble();
		c.hot = o.has("hot") && o.get("hot").getAsBoolean();
		c.isNew = o.has("new") && o.get("new").getAsBoolean();
		c.star = o.has("star") && o.get("star").getAsBoolean();
		c.sessions = o.getAsJsonArray("sessions");
		return c;
	}

	static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	static String newId() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/** 本服务内唯一的编号, 如 "cm1001" */
	String nextId(String prefix) {
		return prefix + (++seq);
	}

	static String now() {
		return new SimpleDateFormat(TIME).format(new Date());
	}

	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	static long millis(String time) {
		try {
			return new SimpleDateFormat(TIME).parse(time).getTime();
		} catch (ParseException | RuntimeException e) {
			return 0;
		}
	}

	static boolean blank(String s) {
		return s == null || s.trim().isEmpty() || "null".equals(s);
	}

	/** 数字文本, 不是数字时为 def */
	static int toInt(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return def;
		}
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
		return id == null ? null : users.get(id);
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

	// ---- 积分与站内信 ----

	/** 给用户加 (或减) 积分, 并记入积分记录 */
	void addPoints(User u, int point, String event) {
		u.bonusPoint += point;
		PointEntry p = new PointEntry();
		p.event = event;
		p.point = point;
		p.time = now();
		u.points.add(0, p);
	}

	/** 用户的站内信; 第一次用到时放入目录中的欢迎消息 */
	List<Message> messages(User u) {
		if (u.messages == null) {
			u.messages = new ArrayList<>();
			for (JsonElement e : catalogue.getAsJsonArray("welcomeMessages")) {
				JsonObject o = e.getAsJsonObject();
				sendMessage(u, str(o, "sender"), str(o, "content"));
			}
		}
		return u.messages;
	}

	void sendMessage(User u, String sender, String content) {
		Message m = new Message();
		m.id = nextId("msg");
		m.sender = sender;
		m.content = content;
		m.sendTime = new SimpleDateFormat(TIME + ".SSS").format(new Date());
		messages(u).add(0, m);
	}

	int unread(User u) {
		int n = 0;
		for (Message m : messages(u))
			if (!m.read)
				n++;
		return n;
	}

	// ---- 课程、名额与报名 ----

	int rule(String name) {
		return catalogue.getAsJsonObject("rules").get(name).getAsInt();
	}

	/** 未支付订单过了有效期 (rules.orderPayMinutes) 后不能再支付, 也不再占名额 */
	boolean expired(Order o) {
		return "0".equals(o.status) && millis(o.orderTime) + rule("orderPayMinutes") * 60000L < System.currentTimeMillis();
	}

	/** 占名额的订单: 已报名的, 以及未过期的未支付订单 */
	boolean holdsSeats(Order o) {
		return "1".equals(o.status) || "0".equals(o.status) && !expired(o);
	}

	int taken(Course c) {
		int n = c.enrolled;
		for (Order o : orders)
			if (o.classId.equals(c.id) && holdsSeats(o))
				n += o.buyNum;
		return n;
	}

	int remain(Course c) {
		return Math.max(0, c.limitNum - taken(c));
	}

	/** 报名人数 (含目录中的既有报名) */
	int buyNum(Course c) {
		int n = c.enrolled;
		for (Order o : orders)
			if (o.classId.equals(c.id) && "1".equals(o.status))
				n += o.buyNum;
		return n;
	}

	/** 该用户在此课程上占用的名额 */
	int userSeats(User u, Course c) {
		int n = 0;
		if (u != null)
			for (Order o : orders)
				if (o.user == u && o.classId.equals(c.id) && holdsSeats(o))
					n += o.buyNum;
		return n;
	}

	boolean enrolled(User u, String classId) {
		if (u != null)
			for (Order o : orders)
				if (o.user == u && o.classId.equals(classId) && "1".equals(o.status))
					return true;
		return false;
	}

	/** 用户已报名的课程 id, 按报名先后 */
	List<String> enrolledClassIds(User u) {
		LinkedHashSet<String> ids = new LinkedHashSet<>();
		if (u != null)
			for (Order o : orders)
				if (o.user == u && "1".equals(o.status))
					ids.add(o.classId);
		return new ArrayList<>(ids);
	}

	Order order(User u, String orderId) {
		for (Order o : orders)
			if (o.user == u && o.orderId.equals(orderId))
				return o;
		return null;
	}

	/** 订单生效 (免费报名、支付完成或积分兑换): 发送含听课码的站内信 */
	void confirm(Order o) {
		o.status = "1";
		o.payTime = now();
		o.listenCode = String.format("%06d", RANDOM.nextInt(1000000));
		Course c = courses.get(o.classId);
		sendMessage(o.user, "系统消息", "您已成功报名《" + (c == null ? o.classId : c.name) + "》，共" + o.buyNum
				+ "人，听课码：" + o.listenCode + "。开课时间：" + (c == null ? "" : c.startDate) + "。");
	}

	/** 课程分类 id 是否为 root 或其下级 */
	boolean inType(String typeId, String root) {
		for (String t = typeId; t != null && !"-1".equals(t); t = typeParent.get(t))
			if (t.equals(root))
				return true;
		return false;
	}

	/** 课程的评分: 评价分的平均值 (一位小数) */
	String rank(Course c) {
		double sum = 0;
		int n = 0;
		for (Comment m : comments)
			if (m.classId.equals(c.id)) {
				sum += m.rank();
				n++;
			}
		return String.format(java.util.Locale.ROOT, "%.1f", n == 0 ? 0 : sum / n);
	}

	/** 地区的 "编码@名称", 未设置时为 "" */
	String region(String code) {
		return blank(code) || !regionName.containsKey(code) ? "" : code + "@" + regionName.get(code);
	}
}

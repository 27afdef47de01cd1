/* Part of the stand-in for the app's backend (see StubServer). */
package stubserver;

import static stubserver.Store.blank;
import static stubserver.Store.str;
import static stubserver.Store.toInt;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import stubserver.Store.Comment;
import stubserver.Store.Course;
import stubserver.Store.Order;
import stubserver.Store.Person;
import stubserver.Store.Question;
import stubserver.Store.User;

/**
 * 首页与线下课程、线下课程问答 (/teacherapi/train/v5/*) 和线下课程订单。
 * 目录中以 "/" 开头的图片和页面路径由本服务以 GET 提供, 回复中换成绝对地址。
 */
final class CourseApi {
	private final StubServer server;
	private final Store st;

	CourseApi(StubServer s) {
		server = s;
		st = s.store;
		s.sys("/api/train/v4/newapphomepage", this::home);
		s.sys("/api/train/v2/appallList", this::allList);
		s.sys("/api/train/v2/searchAppList", this::searchList);
		s.sys("/api/course/types", this::types);
		s.sys("/api/train/v4/trainCategory", this::trainCategory);
		s.sys("/api/train/v2/appTrainLabels", this::labels);
		s.sys("/api/train/v2/appdetail", this::detail);
		s.sys("/api/user/shareCallBack", this::share);
		s.usr("/api/teacher/detail", this::teacher);
		s.usr("/api/user/sign", this::classSign);
		s.usr("/api/user/signIn", this::oneKeySign);
		s.usr("/api/train/v2/evaluate", this::evaluate);
		s.usr("/api/train/v2/delEvaluate", this::delEvaluate);
		s.usr("/api/user/favor/add", this::favorAdd);
		s.usr("/api/user/favor/del", this::favorDel);
		s.usr("/api/user/favor/list", this::favorList);
		s.usr("/api/user/myTrains", this::myTrains);
		s.usr("/teacherapi/train/v5/myQuestion", r -> questions(r, true));
		s.usr("/teacherapi/train/v5/othersQuestion", r -> questions(r, false));
		s.usr("/teacherapi/train/v5/sendQuestion", this::sendQuestion);
		s.usr("/teacherapi/train/v5/deleteQuestion", this::deleteQuestion);
		s.usr("/api/user/myOrder", this::myOrder);
		s.usr("/api/user/goOrderBuy", this::goOrderBuy);
		s.usr("/api/user/orderBuy", this::orderBuy);
		s.usr("/api/user/goOrderPay", this::goOrderPay);
		s.usr("/api/user/cancelOrder", this::cancelOrder);
		s.usr("/api/user/orderPayCallBack", this::payCallBack);
		serveFiles(s);
	}

	// ---- 图片与页面 ----

	/** 目录中出现的 /img/ 图片 (各课程另有三张)、课程的介绍视频和 pages 中的页面 */
	private void serveFiles(StubServer s) {
		Set<String> images = new LinkedHashSet<>();
		collectImages(st.catalogue, images);
		for (Course c : st.courses.values())
			for (String kind : new String[] { "", "-banner", "-list" })
				images.add(coursePic(c, kind));
		for (String img : images)
			s.file(img, png(img.hashCode()));
		for (Course c : st.courses.values())
			for (JsonElement e : c.sessions)
				if (!blank(str(e.getAsJsonObject(), "briefVideo")))
					s.file(str(e.getAsJsonObject(), "briefVideo"), ("stand-in intro video " + c.id).getBytes(StandardCharsets.UTF_8));
		for (Map.Entry<String, JsonElement> e : st.catalogue.getAsJsonObject("pages").entrySet())
			s.file(e.getKey(), ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><p>"
					+ e.getValue().getAsString() + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
	}

	private static void collectImages(JsonElement e, Set<String> out) {
		if (e.isJsonObject())
			for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet())
				collectImages(m.getValue(), out);
		else if (e.isJsonArray())
			for (JsonElement x : e.getAsJsonArray())
				collectImages(x, out);
		else if (e.isJsonPrimitive() && e.getAsString().startsWith("/img/"))
			out.add(e.getAsString());
	}

	static String coursePic(Course c, String kind) {
		return "/img/class-" + c.id + kind + ".png";
	}

	/** 一张 64×48 的单色 PNG, 颜色由 seed 决定 */
	static byte[] png(int seed) {
		int w = 64, h = 48;
		byte[] raw = new byte[h * (1 + w * 3)];
		for (int y = 0, i = 0; y < h; y++) {
			raw[i++] = 0;
			for (int x = 0; x < w; x++) {
				raw[i++] = (byte) (0x40 | seed >> 16);
				raw[i++] = (byte) (0x40 | seed >> 8);
				raw[i++] = (byte) (0x40 | seed);
			}
		}
		Deflater d = new Deflater();
		d.setInput(raw);
		d.finish();
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		while (!d.finished())
			z.write(buf, 0, d.deflate(buf));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		byte[] ihdr = { 0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0 };
		chunk(out, "IHDR", ihdr);
		chunk(out, "IDAT", z.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		int n = data.length;
		out.writeBytes(new byte[] { (byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n });
		out.writeBytes(t);
		out.writeBytes(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		long c = crc.getValue();
		out.writeBytes(new byte[] { (byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c });
	}

	/** 本服务上的路径换成绝对地址 */
	String url(String path) {
		return path != null && path.startsWith("/") ? server.url() + path : path == null ? "" : path;
	}

	// ---- 共用 ----

	/** 表单 uid 对应的用户 (sys 接口也带 uid), 没有时为 null */
	private User user(Req r) {
		return st.byId(r.uid);
	}

	/** 按 page/pageSize (也认 pagesize) 取一页; 没有 page 时返回全部 */
	static <T> List<T> page(List<T> all, Req r) {
		String p = r.s("page"), size = !blank(r.s("pageSize")) ? r.s("pageSize") : r.s("pagesize");
		if (blank(p))
			return all;
		int page = Math.max(1, toInt(p, 1)), n = Math.max(1, toInt(size, 10));
		int from = Math.min(all.size(), (page - 1) * n), to = Math.min(all.size(), from + n);
		return new ArrayList<>(all.subList(from, to));
	}

	/** 两点之间的大圆距离 (公里) */
	static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return 6371.0088 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	static String dayOfWeek(String time) {
		long m = Store.millis(time);
		return m == 0 ? "" : new SimpleDateFormat("EEEE", Locale.CHINA).format(new Date(m));
	}

	private String teacherName(String teacherId) {
		JsonObject t = st.teachers.get(teacherId);
		return t == null ? "" : str(t, "name");
	}

	/** 用户相对课程的状态: "4" 已结束, "3" 已报名, 否则课程状态 ("1" 报名中, "2" 进行中) */
	private String userStatus(Course c, User u) {
		return c.ended() ? "4" : st.enrolled(u, c.id) ? "3" : c.liveStatus();
	}

	/** 课程的公共字段 (parClassInfo / parIndexClassInfo / 收藏) */
	private Map<String, Object> cls(Course c, User u) {
		String status = c.liveStatus();
		Map<String, Object> m = Reply.map("id", c.id, "name", c.name, "specialTopic", c.specialTopic, "summary", c.summary,
				"audience", c.audience, "goal", c.goal, "description", c.description, "startDate", c.startDate,
				"endDate", c.endDate, "days", c.days, "tuitionFee", c.tuitionFee, "limitNum", String.valueOf(c.limitNum),
				"remainNum", String.valueOf(st.remain(c)), "buyNum", String.valueOf(st.buyNum(c)),
				"courseHours", c.courseHours, "isAfterBuy", false, "bannerPic", url(coursePic(c, "-banner")),
				"picUrl", url(coursePic(c, "-banner")), "coursePic", url(coursePic(c, "")),
				"listCoursePic", url(coursePic(c, "-list")), "phoneIcon", url(coursePic(c, "-list")), "briefVideo", "",
				"rankPoint", st.rank(c), "status", status,
				"statusName", "3".equals(status) ? "已结束" : "2".equals(status) ? "进行中" : c.statusName,
				"teacher", teacherName(c.teacherId), "teacherId", c.teacherId, "building", c.building,
				"address", c.address, "userStatus", userStatus(c, u), "courseType", "1", "type", 1,
				"validType", c.validType, "validCode", c.validCode, "validMsg", c.validMsg, "surveyUrl", url(c.surveyUrl),
				"isSurveyActivation", blank(c.surveyUrl) ? "0" : "1", "isPoint", c.isPoint,
				"longitude", c.longitude, "latitude", c.latitude, "categoryId", c.categoryId, "labels", c.labels);
		if (c.points()) {
			Store.Goods g = st.goods.get(c.goodsId);
			m.put("goodsId", c.goodsId);
			m.put("shelfStatus", g == null ? "0" : g.shelfStatus);
			m.put("points", g == null ? "0" : String.valueOf(g.points));
		}
		return m;
	}

	private List<Course> courseList() {
		return new ArrayList<>(st.courses.values());
	}

	// ---- 首页 ----

	private Reply home(Req r) {
		User u = st.byId(r.s("userId"));
		List<Course> all = courseList();
		List<Map<String, Object>> hot = new ArrayList<>(), fresh = new ArrayList<>(), star = new ArrayList<>();
		List<Course> byPopularity = new ArrayList<>(all);
		byPopularity.sort(Comparator.comparingInt((Course c) -> -st.buyNum(c)));
		for (Course c : byPopularity)
			if (c.hot && !c.ended() && hot.size() < toInt(r.s("hotNum"), 2))
				hot.add(cls(c, u));
		for (Course c : all)
			if (c.isNew && !c.ended() && fresh.size() < toInt(r.s("newNum"), 2))
				fresh.add(cls(c, u));
		for (Course c : all)
			if (c.star && star.size() < toInt(r.s("starNum"), 2))
				star.add(Reply.map("id", c.id, "name", c.name, "coursePic", url(coursePic(c, ""))));
		List<Map<String, Object>> categories = new ArrayList<>();
		for (JsonElement e : st.catalogue.getAsJsonArray("homeCategories")) {
			JsonObject o = e.getAsJsonObject();
			categories.add(Reply.map("id", str(o, "id"), "name", str(o, "name"), "icon", url(str(o, "icon")),
					"url", url(str(o, "url")), "login", str(o, "login"), "type", str(o, "type"),
					"linkLabel", str(o, "linkLabel"), "linkCategoryId", str(o, "linkCategoryId")));
		}
		List<Map<String, Object>> ads = new ArrayList<>();
		for (JsonElement e : st.catalogue.getAsJsonArray("ads")) {
			JsonObject o = e.getAsJsonObject();
			ads.add(Reply.map("id", str(o, "id"), "pic", url(str(o, "pic")), "type", str(o, "type"), "url",
					url(str(o, "url"))));
		}
		List<Map<String, Object>> banners = new ArrayList<>();
		for (JsonElement e : st.catalogue.getAsJsonArray("recommend")) {
			JsonObject o = e.getAsJsonObject();
			banners.add(Reply.map("id", str(o, "id"), "bannerPic", url(str(o, "bannerPic")), "picUrl",
					url(str(o, "picUrl")), "type", o.get("type").getAsInt(), "url", url(str(o, "url")), "smallPicUrl",
					url(str(o, "smallPicUrl"))));
		}
		return Reply.data(Reply.map("hot_courses", hot, "new_courses", fresh, "star_courses", star, "categories",
				categories, "ad", ads, "recommend_courses", banners));
	}

	// ---- 课程列表 ----

	/** 名称含关键字 (不分大小写) */
	private static boolean nameHas(Course c, String keyword) {
		return blank(keyword) || c.name.toLowerCase(Locale.ROOT).contains(keyword.trim().toLowerCase(Locale.ROOT));
	}

	private List<Map<String, Object>> items(List<Course> list, User u) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Course c : list)
			out.add(cls(c, u));
		return out;
	}

	/**
	 * appallList: typeId (分类及其下级), keyword (课程名包含), latitude/longitude + nearBy (与该点的大圆距离
	 * 不超过 nearBy 公里; 可带单位 "m"/"km"), dayNum (未结束且 dayNum 天内开课), 分页。带坐标时按距离由近到远排。
	 */
	private Reply allList(Req r) {
		User u = user(r);
		String typeId = r.s("typeId"), keyword = r.s("keyword");
		double lat = parse(r.s("latitude")), lng = parse(r.s("longitude"));
		boolean located = !Double.isNaN(lat) && !Double.isNaN(lng) && !(lat == 0 && lng == 0);
		double near = km(r.s("nearBy"));
		int dayNum = toInt(r.s("dayNum"), -1);
		long now = System.currentTimeMillis();
		List<Course> list = new ArrayList<>();
		for (Course c : st.courses.values()) {
			if (!blank(typeId) && !"all".equals(typeId) && !st.inType(c.categoryId, typeId))
				continue;
			if (!nameHas(c, keyword))
				continue;
			if (located && !Double.isNaN(near) && distanceKm(lat, lng, c.latitude, c.longitude) > near)
				continue;
			if (dayNum >= 0 && (c.ended() || c.startMillis() > now + dayNum * 86400000L))
				continue;
			list.add(c);
		}
		if (located)
			list.sort(Comparator.comparingDouble(c -> distanceKm(lat, lng, c.latitude, c.longitude)));
		return Reply.data(items(page(list, r), u));
	}

	private static double parse(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (RuntimeException e) {
			return Double.NaN;
		}
	}

	/** 距离文本换成公里: "5" / "5km" = 5 公里, "500m" = 0.5 公里; 空或不是数字为 NaN (不限) */
	static double km(String s) {
		if (blank(s))
			return Double.NaN;
		String t = s.trim().toLowerCase(Locale.ROOT);
		if (t.endsWith("km"))
			return parse(t.substring(0, t.length() - 2));
		if (t.endsWith("m"))
			return parse(t.substring(0, t.length() - 1)) / 1000;
		return parse(t);
	}

	/**
	 * searchAppList: categoryId ("all" 或分类 id, 含其下级), message (课程名包含), label (适合人群的名称或 id),
	 * keyword 排序 ("30" 默认目录顺序, "32" 按开课时间, "33" 按报名人数), 分页。
	 */
	private Reply searchList(Req r) {
		User u = user(r) != null ? user(r) : st.byId(r.s("memberId"));
		String category = r.s("categoryId"), message = r.s("message"), label = r.s("label").trim();
		String labelName = label;
		for (JsonElement e : st.catalogue.getAsJsonArray("labels"))
			if (str(e.getAsJsonObject(), "id").equals(label))
				labelName = str(e.getAsJsonObject(), "name");
		List<Course> list = new ArrayList<>();
		for (Course c : st.courses.values()) {
			if (!blank(category) && !"all".equals(category) && !st.inType(c.categoryId, category))
				continue;
			if (!nameHas(c, message))
				continue;
			if (!blank(labelName) && !c.labels.contains(labelName))
				continue;
			list.add(c);
		}
		String sort = r.s("keyword");
		if ("32".equals(sort))
			list.sort(Comparator.comparingLong(Course::startMillis));
		else if ("33".equals(sort))
			list.sort(Comparator.comparingInt((Course c) -> -st.buyNum(c)));
		return Reply.data(items(page(list, r), u));
	}

	private Reply types(Req r) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (JsonElement e : st.catalogue.getAsJsonArray("types")) {
			JsonObject t = e.getAsJsonObject();
			out.add(Reply.map("id", str(t, "id"), "pid", str(t, "pid"), "name", str(t, "name")));
		}
		return Reply.data(out);
	}

	/** 两级的培训分类: {data:[{id, name, dataSecond:[{id, name}]}]} */
	private Reply trainCategory(Req r) {
		List<Map<String, Object>> roots = new ArrayList<>();
		JsonArray types = st.catalogue.getAsJsonArray("types");
		for (JsonElement e : types) {
			JsonObject t = e.getAsJsonObject();
			if (!"-1".equals(str(t, "pid")))
				continue;
			List<Map<String, Object>> second = new ArrayList<>();
			for (JsonElement e2 : types)
				if (str(e2.getAsJsonObject(), "pid").equals(str(t, "id")))
					second.add(Reply.map("id", str(e2.getAsJsonObject(), "id"), "name", str(e2.getAsJsonObject(), "name")));
			roots.add(Reply.map("id", str(t, "id"), "name", str(t, "name"), "dataSecond", second));
		}
		return Reply.data(Reply.map("data", roots));
	}

	private Reply labels(Req r) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (JsonElement e : st.catalogue.getAsJsonArray("labels"))
			out.add(Reply.map("id", str(e.getAsJsonObject(), "id"), "name", str(e.getAsJsonObject(), "name")));
		return Reply.data(Reply.map("appLabels", out));
	}

	// ---- 课程详情 ----

	private List<Comment> commentsOf(String classId) {
		List<Comment> out = new ArrayList<>();
		for (Comment c : st.comments)
			if (c.classId.equals(classId))
				out.add(c);
		out.sort(Comparator.comparing((Comment c) -> c.addTime).reversed());
		return out;
	}

	private Map<String, Object> comment(Comment c) {
		return Reply.map("id", c.id, "userName", c.user != null ? displayName(c.user) : c.userName, "content",
				c.content, "addTime", c.addTime, "rankPoint", String.format(Locale.ROOT, "%.1f", c.rank()), "avarst",
				c.user != null ? c.user.avarst : url(c.avarst), "userId", c.user != null ? c.user.id : "");
	}

	static String displayName(User u) {
		return !blank(u.name) ? u.name : !blank(u.loginName) ? u.loginName : u.mobile;
	}

	private Reply detail(Req r) {
		Course c = st.courses.get(r.s("id"));
		if (c == null)
			return Reply.fail("课程不存在");
		User u = user(r);
		Map<String, Object> m = cls(c, u);
		List<Map<String, Object>> sessions = new ArrayList<>();
		for (JsonElement e : c.sessions) {
			JsonObject s = e.getAsJsonObject();
			List<Map<String, Object>> sections = new ArrayList<>();
			String start = "";
			for (JsonElement x : s.getAsJsonArray("section")) {
				JsonObject sec = x.getAsJsonObject();
				if (start.isEmpty())
					start = str(sec, "beginTime");
				sections.add(Reply.map("name", str(sec, "name"), "beginTime", minutes(str(sec, "beginTime")), "endTime",
						minutes(str(sec, "endTime")), "address", c.address));
			}
			long st0 = Store.millis(start);
			sessions.add(Reply.map("id", str(s, "id"), "tcid", c.id, "courseName", str(s, "courseName"), "courseId",
					str(s, "id"), "teacherId", str(s, "teacherId"), "teacherName", teacherName(str(s, "teacherId")),
					"startTime", start, "status", st0 > System.currentTimeMillis() ? 1 : 2, "buildingName", c.building,
					"address", c.address, "briefVideo", url(str(s, "briefVideo")), "longitude", String.valueOf(c.longitude), "latitude",
					String.valueOf(c.latitude), "section", sections));
		}
		m.put("courses", sessions);
		List<Map<String, Object>> comments = new ArrayList<>();
		for (Comment x : commentsOf(c.id))
			comments.add(comment(x));
		m.put("comments", comments);
		m.put("share", Reply.map("url", url("/h5/class.html") + "?id=" + c.id, "pic", url(coursePic(c, "")), "title",
				c.name, "content", c.summary));
		boolean bought = st.enrolled(u, c.id);
		m.put("isFavor", u != null && u.favourites.contains(c.id) ? "1" : "0");
		m.put("alreadyBuy", bought ? "1" : "0");
		m.put("isEvaluate", u != null ? "1" : "0");
		m.put("freeLimitNum", String.valueOf(c.userLimit));
		if (u != null)
			m.put("freeRemainNum", String.valueOf(Math.max(0, c.userLimit - st.userSeats(u, c))));
		return Reply.data(m);
	}

	/** 课程安排的时间只到分钟 (ClassCourseDetailsAdapter 把它与 yyyyMMddHHmm 比较) */
	private static String minutes(String time) {
		return time.length() >= 16 ? time.substring(0, 16) : time;
	}

	/** 分享课程: 每门课每天第一次分享得积分 */
	private Reply share(Req r) {
		Course c = st.courses.get(r.s("id"));
		User u = user(r);
		if (c == null)
			return Reply.fail("课程不存在");
		if (u == null)
			return Reply.data(Reply.map("shareValue", "0", "bonusPoint", "0"));
		int value = 0;
		if (u.shares.add(c.id + "|" + Store.today())) {
			value = st.rule("shareBonus");
			st.addPoints(u, value, "分享课程《" + c.name + "》");
		}
		return Reply.data(Reply.map("shareValue", String.valueOf(value), "bonusPoint", String.valueOf(u.bonusPoint)));
	}

	/** 讲师: 评分为其课程评价中讲师分的平均 (整数), 评价为其课程的评价 */
	private Reply teacher(Req r) {
		JsonObject t = st.teachers.get(r.s("id"));
		if (t == null)
			return Reply.fail("讲师不存在");
		List<Map<String, Object>> comments = new ArrayList<>();
		int sum = 0, n = 0;
		for (Course c : st.courses.values())
			if (c.teacherId.equals(str(t, "id")))
				for (Comment m : commentsOf(c.id)) {
					comments.add(comment(m));
					sum += m.scoreTeacher;
					n++;
				}
		return Reply.data(Reply.map("id", str(t, "id"), "name", str(t, "name"), "professionalTitle",
				str(t, "professionalTitle"), "rankPoint", String.valueOf(n == 0 ? 0 : Math.round((float) sum / n)), "fans",
				str(t, "fans"), "follow", str(t, "follow"), "sex", str(t, "sex"), "avarst", url(str(t, "avarst")), "skill",
				str(t, "skill"), "workingTime", str(t, "workingTime"), "description", str(t, "description"), "comments",
				comments));
	}

	// ---- 签到 ----

	/** 扫码签到: csid 为课程 id, 须已报名, 每天一次 */
	private Reply classSign(Req r, User u) {
		Course c = st.courses.get(r.s("csid"));
		if (c == null)
			return Reply.fail("二维码无效");
		if (!st.enrolled(u, c.id))
			return Reply.fail("您尚未报名该课程");
		if (c.ended())
			return Reply.fail("课程已结束");
		if (!u.classSigns.add(c.id + "|" + Store.today()))
			return Reply.fail("您今天已签到");
		return Reply.ok("签到成功");
	}

	/** 一键签到: 签到用户已报名的、正在进行中的课程 */
	private Reply oneKeySign(Req r, User u) {
		List<String> signed = new ArrayList<>();
		boolean ongoing = false;
		for (String id : st.enrolledClassIds(u)) {
			Course c = st.courses.get(id);
			if (c == null || !c.ongoing())
				continue;
			ongoing = true;
			if (u.classSigns.add(c.id + "|" + Store.today()))
				signed.add("《" + c.name + "》");
		}
		if (!ongoing)
			return Reply.fail("您当前没有进行中的课程，无需签到");
		if (signed.isEmpty())
			return Reply.fail("您今天已签到");
		return Reply.ok("签到成功：" + String.join("、", signed));
	}

	// ---- 评价 ----

	private Reply evaluate(Req r, User u) {
		Course c = st.courses.get(r.s("classId"));
		if (c == null)
			return Reply.fail("课程不存在");
		if (!st.enrolled(u, c.id))
			return Reply.fail("您沒报名此课程,不能评论");
		int[] s = new int[4];
		String[] keys = { "scoreContent", "scoreService", "scoreTeacher", "scoreClassroom" };
		for (int i = 0; i < 4; i++) {
			s[i] = toInt(r.s(keys[i]), -1);
			if (s[i] < 1 || s[i] > 5)
				return Reply.fail("请为课程评分");
		}
		Comment m = new Comment();
		m.id = st.nextId("cm");
		m.classId = c.id;
		m.user = u;
		m.content = r.s("content");
		m.addTime = Store.now();
		m.scoreContent = s[0];
		m.scoreService = s[1];
		m.scoreTeacher = s[2];
		m.scoreClassroom = s[3];
		st.comments.add(m);
		return Reply.ok("评价成功");
	}

	private Reply delEvaluate(Req r, User u) {
		for (Comment m : st.comments)
			if (m.id.equals(r.s("commentId"))) {
				if (m.user != u)
					return Reply.fail("只能删除自己的评价");
				st.comments.remove(m);
				return Reply.ok("删除成功");
			}
		return Reply.fail("评价不存在");
	}

	// ---- 收藏 ----

	private Reply favorAdd(Req r, User u) {
		Course c = st.courses.get(r.s("collectId"));
		if (c == null)
			return Reply.fail("课程不存在");
		if (!u.favourites.add(c.id))
			return Reply.fail("您已收藏该课程");
		return Reply.ok("收藏成功");
	}

	private Reply favorDel(Req r, User u) {
		if (!u.favourites.remove(r.s("id")))
			return Reply.fail("您未收藏该课程");
		return Reply.ok("取消收藏成功");
	}

	private Reply favorList(Req r, User u) {
		List<String> ids = new ArrayList<>(u.favourites);
		Collections.reverse(ids);
		List<Map<String, Object>> out = new ArrayList<>();
		for (String id : page(ids, r)) {
			Course c = st.courses.get(id);
			if (c != null)
				out.add(cls(c, u));
		}
		return Reply.data(out);
	}

	// ---- 我的课程 ----

	private Reply myTrains(Req r, User u) {
		String status = r.s("status").trim();
		List<Map<String, Object>> all = new ArrayList<>();
		for (String id : st.enrolledClassIds(u)) {
			Course c = st.courses.get(id);
			if (c == null || !blank(status) && !status.contains(c.liveStatus()))
				continue;
			all.add(Reply.map("id", c.id, "name", c.name, "startDate", c.startDate, "endDate", c.endDate, "dayOfWeek",
					dayOfWeek(c.startDate), "address", c.address, "status", c.liveStatus(), "longitude", c.longitude,
					"latitude", c.latitude));
		}
		return Reply.data(page(all, r));
	}

	// ---- 课程问答 ----

	private Reply questions(Req r, boolean mine) {
		User u = user(r);
		if (u == null)
			return Reply.fail("请先登录");
		String classId = r.s("courseId");
		List<Map<String, Object>> out = new ArrayList<>();
		for (int i = st.questions.size() - 1; i >= 0; i--) {
			Question q = st.questions.get(i);
			if (!q.classId.equals(classId) || (q.user == u) != mine)
				continue;
			out.add(Reply.map("id", q.id, "photo", q.user != null ? q.user.avarst : url(q.photo), "userName",
					q.user != null ? displayName(q.user) : q.userName, "addTime", q.addTime, "content", q.content,
					"userId", q.user != null ? q.user.id : "", "answer", q.answers));
		}
		return Reply.data(Reply.map("questionList", out));
	}

	private Reply sendQuestion(Req r, User u) {
		Course c = st.courses.get(r.s("courseId"));
		if (c == null)
			return Reply.fail("课程不存在");
		if (blank(r.s("content")))
			return Reply.fail("问题不能为空");
		Question q = new Question();
		q.id = st.nextId("q");
		q.classId = c.id;
		q.user = u;
		q.content = r.s("content");
		q.addTime = Store.now();
		st.questions.add(q);
		return Reply.ok("提问成功");
	}

	private Reply deleteQuestion(Req r, User u) {
		for (Question q : st.questions)
			if (q.id.equals(r.s("questionId"))) {
				if (q.user != u)
					return Reply.fail("只能删除自己的问题");
				st.questions.remove(q);
				return Reply.ok("删除成功");
			}
		return Reply.fail("问题不存在");
	}

	// ---- 线下课程订单 ----

	private Map<String, Object> orderItem(Order o) {
		Course c = st.courses.get(o.classId);
		Map<String, Object> m = Reply.map("id", o.classId, "address", c.address, "courseHours", c.courseHours,
				"startDate", c.startDate, "endDate", c.endDate, "name", c.name, "orderStatus", o.status, "userStatus",
				c.ended() ? "4" : c.liveStatus(), "orderId", o.orderId, "buyNum", String.valueOf(o.buyNum), "remainNum",
				String.valueOf(st.remain(c)), "tuitionFee", o.tuitionFee, "rankPoint", st.rank(c), "orderTime",
				o.orderTime, "orderCode", o.orderCode);
		if (o.payTime != null)
			m.put("payTime", o.payTime);
		return m;
	}

	private Reply myOrder(Req r, User u) {
		List<Map<String, Object>> all = new ArrayList<>();
		for (int i = st.orders.size() - 1; i >= 0; i--) {
			Order o = st.orders.get(i);
			if (o.user == u && !o.viaPoints)
				all.add(orderItem(o));
		}
		return Reply.data(page(all, r));
	}

	/** 报名/购买前的订单预览: 价格、名额、本人还可报名人数、已填写的听课人 */
	private Reply goOrderBuy(Req r, User u) {
		Course c = st.courses.get(r.s("classId"));
		if (c == null)
			return Reply.fail("课程不存在");
		Order existing = blank(r.s("orderId")) ? null : st.order(u, r.s("orderId"));
		int userLeft = Math.max(0, c.userLimit - st.userSeats(u, c) + (existing != null && st.holdsSeats(existing) ? existing.buyNum : 0));
		List<Map<String, Object>> persons = new ArrayList<>();
		if (existing != null)
			for (Person p : existing.persons)
				persons.add(Reply.map("name", p.name, "phone", p.phone));
		return Reply.data(Reply.map("id", c.id, "address", c.address, "courseHours", c.courseHours, "startDate",
				c.startDate, "endDate", c.endDate, "name", c.name, "rankPoint", st.rank(c), "buyNum",
				String.valueOf(st.buyNum(c)), "remainNum", String.valueOf(st.remain(c)), "tuitionFee", c.tuitionFee,
				"limitNum", String.valueOf(c.limitNum), "freeLimitNum", String.valueOf(c.userLimit), "userLimitNum",
				String.valueOf(userLeft), "noFreeLimitNum", String.valueOf(c.userLimit), "remainNoFreeLimitNum",
				String.valueOf(userLeft), "persons", persons));
	}

	/** 请求中的听课人 [{name, phone}] */
	static List<Person> persons(Req r, String key) {
		List<Person> out = new ArrayList<>();
		String text = r.s(key);
		if (blank(text))
			return out;
		try {
			for (JsonElement e : JsonParser.parseString(text).getAsJsonArray()) {
				JsonObject o = e.getAsJsonObject();
				out.add(new Person(str(o, "name"), str(o, "phone")));
			}
		} catch (RuntimeException e) {
			return null;
		}
		return out;
	}

	/**
	 * 提交报名: 免费课程直接报名 (占名额、记下听课人), 收费课程生成未支付订单 (占名额, 有效期内未支付则释放)。
	 * 超过剩余名额或本人上限时拒绝; 带邀请码 (validCode/inviteCode) 而与课程的不符时拒绝。
	 */
	private Reply orderBuy(Req r, User u) {
		Course c = st.courses.get(r.s("classId"));
		if (c == null)
			return Reply.fail("课程不存在");
		if (c.ended())
			return Reply.fail("课程已结束");
		if (c.points())
			return Reply.fail("该课程需用积分兑换");
		String code = !blank(r.s("validCode")) ? r.s("validCode") : r.s("inviteCode");
		if ("1".equals(c.validType) && !blank(code) && !code.trim().equals(c.validCode))
			return Reply.fail("邀请码不正确，请重试");
		List<Person> persons = persons(r, "nameAndPhone");
		if (persons == null || persons.isEmpty())
			return Reply.fail("至少有一个听课人信息，请添加。");
		for (int i = 0; i < persons.size(); i++)
			if (blank(persons.get(i).name))
				return Reply.fail("您的第 " + (i + 1) + " 个听课人的姓名不能为空");
		int num = toInt(r.s("buyUserNum"), persons.size());
		if (num < persons.size())
			return Reply.fail("听课人数小于听课人信息人数，请修改。");
		Order existing = blank(r.s("orderId")) ? null : st.order(u, r.s("orderId"));
		if (existing != null && (!"0".equals(existing.status) || st.expired(existing)))
			existing = null;
		int held = existing == null ? 0 : existing.buyNum;
		if (num > st.remain(c) + held)
			return Reply.fail("该课程剩余名额为" + st.remain(c) + "人");
		if (st.userSeats(u, c) - held + num > c.userLimit)
			return Reply.fail((c.free() ? "抱歉：每门免费课程累计上限为" : "抱歉：每门课程累计上限为") + c.userLimit + "人，您超过上限。");
		Order o = existing;
		if (o == null) {
			o = new Order();
			o.orderId = Store.newId();
			o.orderCode = "KC" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + st.nextId("");
			o.user = u;
			o.classId = c.id;
			o.tuitionFee = c.tuitionFee;
			o.orderTime = Store.now();
			st.orders.add(o);
		}
		o.buyNum = num;
		o.persons = persons;
		if (c.free())
			st.confirm(o);
		return Reply.data(Reply.map("orderId", o.orderId));
	}

	/** 从我的订单继续支付: 返回未支付订单的信息 (parGoOrderPay), 过期或已处理的订单不能再支付 */
	private Reply goOrderPay(Req r, User u) {
		Order o = st.order(u, r.s("orderId"));
		Reply refused = unpaid(o);
		if (refused != null)
			return refused;
		Course c = st.courses.get(o.classId);
		List<Map<String, Object>> persons = new ArrayList<>();
		for (Person p : o.persons)
			persons.add(Reply.map("name", p.name, "phone", p.phone));
		return Reply.data(Reply.map("id", c.id, "orderId", o.orderId, "address", c.address, "courseHours",
				c.courseHours, "startDate", c.startDate, "endDate", c.endDate, "name", c.name, "isReceipt", "0",
				"rankPoint", st.rank(c), "buyNum", String.valueOf(o.buyNum), "remainNum", String.valueOf(st.remain(c)),
				"tuitionFee", o.tuitionFee, "persons", persons, "payType", "1"));
	}

	/** 订单不是可支付的未支付订单时的拒绝回复, 可支付时为 null */
	private Reply unpaid(Order o) {
		if (o == null)
			return Reply.fail("订单不存在");
		if ("1".equals(o.status))
			return Reply.fail("订单已支付");
		if ("9".equals(o.status))
			return Reply.fail("订单已取消");
		if (st.expired(o))
			return Reply.fail("订单已过期");
		return null;
	}

	private Reply cancelOrder(Req r, User u) {
		Order o = st.order(u, r.s("orderId"));
		if (o == null)
			return Reply.fail("订单不存在");
		if (!"0".equals(o.status))
			return Reply.fail("该订单不能取消");
		o.status = "9";
		return Reply.ok("取消订单成功");
	}

	/** 微信支付结果: payFlag "1" 时订单变为已支付 (报名生效), 否则订单保持未支付 */
	private Reply payCallBack(Req r, User u) {
		Order o = st.order(u, r.s("orderId"));
		Reply refused = unpaid(o);
		if (refused != null)
			return refused;
		if (!"1".equals(r.s("payFlag").trim()))
			return Reply.fail("支付未完成");
		st.confirm(o);
		return Reply.ok("支付成功");
	}
}

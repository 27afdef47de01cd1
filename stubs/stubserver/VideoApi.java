/* Part of the stand-in for the app's backend (see StubServer). */
package stubserver;

import static stubserver.Store.blank;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.Store.User;

/**
 * 视频课程、VIP、优惠券及视频/VIP 订单. 课程、分类、VIP 套餐和优惠券模板
 * 来自同目录的 videos.json; 报名/购买、收藏、评论、播放记录、优惠券、会员期和订单保存在本类的字段中.
 */
final class VideoApi {
	/** videos.json 的结构 */
	static final class Data {
		Navigation navigation;
		List<Category> categories;
		List<Course> courses;
		Vip vip;
		List<CouponTemplate> coupons;
	}

	static final class Navigation {
		String offlindPicUrl, onlinePicUrl, memberUpgrade, recommendTitle;
		List<Map<String, String>> recommended;
	}

	/** 三级分类 (一级带顶部推荐图的字段) */
	static final class Category {
		String id, name, recommendType, recommandCourseId, recommandCoursePicUrl, recommandAddress, recommandLogin,
				recommandLabel, recommandKeyword, recommandClassification, recommandLevel, recommendParentId,
				recommendName;
		List<Category> children;
	}

	static final class Course {
		String id, name, categoryId, price, isUseCoupon, isVipView, description, labels, ownerOrgName, ownerOrgId,
				teacherName, teacherDescription, startTime, endTime, addTime;
		/** 初始的学习人数、收藏数、播放次数 (再加上本服务器记录的) */
		int buyNum, favCount, playCount;
		List<Chapter> chapters;
		List<Comment> comments;
	}

	static final class Chapter {
		String id, titleNum, title, timeLength, description;
	}

	static final class Comment {
		String id, userId, userName, addTime, content, starScore, photo;
	}

	static final class Vip {
		String vipPic, vipDescript;
		List<VipPackage> packages;
	}

	static final class VipPackage {
		String id, name, price, days, descript;
	}

	/** 优惠券模板: type "0" 减 price 元, "1" 打 discont 折; 订单金额满 minTotal 才能用; 有效期相对发放时间 */
	static final class CouponTemplate {
		String couponId, name, type, price, discont, minTotal, description;
		int startOffsetDays, endOffsetDays;
	}

	/** 发给某个用户的一张优惠券 */
	static final class Coupon {
		String id, code, uid, getTime, startTime, endTime;
		CouponTemplate t;
		/** 已被某个已支付订单用掉 */
		boolean used;
	}

	/** 一段会员期 (一个已支付的 VIP 订单) */
	static final class VipPeriod {
		String orderId, packageId, name, price, days, start, end;
	}

	/** 视频课程或 VIP 订单; status "0" 未支付 (下单 1 小时后过期为 "9"), "1" 已支付, "9" 已取消 */
	static final class Order {
		String orderId, uid, itemType, itemId, itemName, days, couponId = "", orderTime, payTime = "",
				startTime = "", endTime = "", status = "0";
		BigDecimal origin, total;
	}

	static final class Play {
		String uid, courseId, chapterId, seeType, playEvent, time;
	}

	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final DateTimeFormatter ORDER_NO = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
	/** 1x1 的 PNG, 用作各处图片 */
	private static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

	private final StubServer server;
	private final Data data;
	private final Map<String, Course> courses = new LinkedHashMap<>();
	/** 分类 id -> 它和所有下级分类的 id */
	private final Map<String, Set<String>> subtree = new HashMap<>();
	private final Map<String, VipPackage> packages = new LinkedHashMap<>();
	/** 用户 -> 已报名/已购买的课程 (按时间先后) */
	private final Map<String, LinkedHashSet<String>> bought = new HashMap<>();
	/** 用户 -> 收藏的课程 (按时间先后) */
	private final Map<String, LinkedHashSet<String>> favourites = new HashMap<>();
	/** 课程 -> 评论 (按时间先后) */
	private final Map<String, List<Comment>> comments = new HashMap<>();
	private final Map<String, List<Coupon>> coupons = new HashMap<>();
	private final Map<String, List<VipPeriod>> vips = new HashMap<>();
	private final Map<String, Order> orders = new LinkedHashMap<>();
	private final List<Play> plays = new ArrayList<>();
	private int seq;

	VideoApi(StubServer s) {
		server = s;
		data = load();
		for (Course c : data.courses) {
			courses.put(c.id, c);
			comments.put(c.id, new ArrayList<>(c.comments == null ? List.of() : c.comments));
			// The stub serves these .mp4 paths as short UTF-8 text rather than real video data, so
			// a player fetching them receives no playable stream.
			s.file(video(c.id + "-preview"), ("stand-in preview video " + c.id).getBytes(StandardCharsets.UTF_8));
			s.file(video(c.id + "-intro"), ("stand-in intro video " + c.id).getBytes(StandardCharsets.UTF_8));
			s.file(image(c.id), PNG);
			s.file(image(c.id + "-detail"), PNG);
			s.file(image("teacher-" + c.id), PNG);
			for (Chapter ch : c.chapters) {
				// Each chapter's video URL also serves text bytes rather than real video.
				s.file(video(ch.id), ("stand-in video " + ch.id).getBytes(StandardCharsets.UTF_8));
				s.file(image(ch.id), PNG);
			}
		}
		for (Category c : data.categories)
			collect(c);
		for (VipPackage p : data.vip.packages)
			packages.put(p.id, p);
		for (String img : new String[] { "offline", "online", "vip", "banner1", "banner2", "h5", "label", "keyword",
				"category", "coupon" })
			s.file(image(img), PNG);

		s.sys("/api/train/v4/courseNavigation", this::courseNavigation);
		s.sys("/api/train/v4/newCourseNavigation", this::newCourseNavigation);
		s.sys("/api/train/v4/newClassifiedNavigation", this::categories);
		s.sys("/api/train/v4/classifiedNavigation", this::categories);
		s.sys("/api/train/v4/appVideoList", this::videoList);
		s.usr("/api/train/v4/appVideoCourseFav", this::favourite);
		s.sys("/api/train/v4/newVideoDetails", this::details);
		s.usr("/api/train/v4/enterFreeCourse", this::enrol);
		s.usr("/api/train/v4/isViewTest", this::isViewTest);
		s.sys("/api/train/v4/VideoCoursePlayLog", this::playLog);
		s.usr("/api/train/v4/allComments", this::allComments);
		s.usr("/api/train/v4/addEvaluate", this::addComment);
		s.usr("/api/train/v4/delEvaluate", this::delComment);
		s.usr("/api/train/v4/newMyTrains", this::myCourses);
		s.usr("/api/train/v4/appVideoCourseFavList", this::myFavourites);
		s.sys("/api/train/v4/appVipBuy", this::vipPackages);
		s.usr("/api/train/v4/myVipDetail", this::myVip);
		s.usr("/api/train/v4/appMmeberCoupon", this::myCoupons);
		s.usr("/api/train/v4/goOrderBuy", this::newOrder);
		s.usr("/api/train/v4/orderBuy", this::continueOrder);
		s.usr("/api/train/v4/myOrder", this::myOrders);
		s.usr("/api/train/v4/cancelOrder", this::cancelOrder);
		s.usr("/api/train/v4/orderPayCallBack", this::payCallback);
	}

	/** 类路径上的 stubserver/videos.json, 没有时读源码目录中的 stubs/stubserver/videos.json */
	private static Data load() {
		try (InputStream in = VideoApi.class.getResourceAsStream("videos.json")) {
			if (in != null)
				return parse(new InputStreamReader(in, StandardCharsets.UTF_8));
			Path file = Paths.get("stubs", "stubserver", "videos.json");
			if (Files.exists(file))
				return parse(Files.newBufferedReader(file, StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new IllegalStateException("stubserver: 读取 videos.json 失败", e);
		}
		throw new IllegalStateException("stubserver: 找不到 videos.json");
	}

	private static Data parse(Reader reader) throws IOException {
		try (Reader r = reader) {
			return new Gson().fromJson(r, Data.class);
		}
	}

	/** 记下分类及其所有下级 (包括自己) */
	private Set<String> collect(Category c) {
		Set<String> ids = new HashSet<>();
		ids.add(c.id);
		if (c.children != null)
			for (Category child : c.children)
				ids.addAll(collect(child));
		subtree.put(c.id, ids);
		return ids;
	}

	// ---- 工具 ----

	private static String video(String name) {
		return "/video/" + name + ".mp4";
	}

	private static String image(String name) {
		return "/img/video/" + name + ".png";
	}

	/** 以 / 开头的路径换成本服务器的完整地址 */
	private String url(String path) {
		return blank(path) ? "" : path.startsWith("/") ? server.url() + path : path;
	}

	private static String nz(String s) {
		return s == null ? "" : s;
	}

	private static BigDecimal amount(String s) {
		try {
			return blank(s) ? BigDecimal.ZERO : new BigDecimal(s.trim());
		} catch (NumberFormatException e) {
			return BigDecimal.ZERO;
		}
	}

	/** 金额文字, 两位小数 ("0.00" 即免费) */
	private static String money(BigDecimal b) {
		return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	private static String money(String s) {
		return money(amount(s));
	}

	private static boolean free(Course c) {
		return amount(c.price).signum() == 0;
	}

	private static String now() {
		return LocalDateTime.now().format(TIME);
	}

	private static String plusDays(String time, long days) {
		return LocalDateTime.parse(time, TIME).plusDays(days).format(TIME);
	}

	/** 表单 uid 或 data 中某个字段给出的已知用户, 没有则为 null */
	private User user(Req r, String... keys) {
		User u = server.store.byId(r.uid);
		for (int i = 0; u == null && i < keys.length; i++)
			u = server.store.byId(r.s(keys[i]));
		return u;
	}

	private static String id(User u) {
		return u == null ? "" : u.id;
	}

	private static String displayName(User u) {
		if (!blank(u.name))
			return u.name;
		if (!blank(u.loginName))
			return u.loginName;
		return nz(u.mobile);
	}

	private static <T> List<T> page(List<T> all, Req r) {
		int page = number(r.s("page"), 1), size = number(r.s("pageSize"), 10);
		int from = Math.max(0, (page - 1) * size);
		return from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + size));
	}

	private static int number(String s, int otherwise) {
		try {
			int n = Integer.parseInt(s.trim());
			return n > 0 ? n : otherwise;
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	private boolean isBought(String uid, String courseId) {
		return bought.getOrDefault(uid, new LinkedHashSet<>()).contains(courseId);
	}

	private boolean isFavourite(String uid, String courseId) {
		return favourites.getOrDefault(uid, new LinkedHashSet<>()).contains(courseId);
	}

	/** 会员到期时间, 不是会员则为 null */
	private String vipUntil(String uid) {
		String until = null;
		for (VipPeriod p : vips.getOrDefault(uid, List.of()))
			if (until == null || p.end.compareTo(until) > 0)
				until = p.end;
		return until;
	}

	private boolean isVip(String uid) {
		String until = vipUntil(uid);
		return until != null && until.compareTo(now()) > 0;
	}

	/** 可以观看全部章节: 已报名/购买, 或会员看会员免费的课程 */
	private boolean canWatch(String uid, Course c) {
		return isBought(uid, c.id) || "1".equals(c.isVipView) && isVip(uid);
	}

	private int buyNum(Course c) {
		int n = c.buyNum;
		for (Set<String> s : bought.values())
			if (s.contains(c.id))
				n++;
		return n;
	}

	private int favCount(Course c) {
		int n = c.favCount;
		for (Set<String> s : favourites.values())
			if (s.contains(c.id))
				n++;
		return n;
	}

	private int playCount(Course c) {
		int n = c.playCount;
		for (Play p : plays)
			if (p.courseId.equals(c.id))
				n++;
		return n;
	}

	/** 视频课程列表 (appVideoList) 的一项 */
	private Map<String, Object> listItem(Course c, String uid) {
		return Reply.map("id", c.id, "name", c.name, "picUrl", url(image(c.id)), "favMark",
				isFavourite(uid, c.id) ? "1" : "0", "favCount", String.valueOf(favCount(c)), "begTime", c.startTime,
				"endTime", c.endTime, "desc", c.description, "coursePirce", money(c.price), "buyNum",
				String.valueOf(buyNum(c)));
	}

	// ---- 导航与分类 ----

	private Map<String, Object> navigation(String uid) {
		Navigation n = data.navigation;
		return Reply.map("id", "class", "isVip", isVip(uid) ? "1" : "0", "offlindPicUrl", url(n.offlindPicUrl),
				"onlinePicUrl", url(n.onlinePicUrl), "memberUpgrade", url(n.memberUpgrade), "recommendTitle",
				n.recommendTitle);
	}

	/** 在线课堂首页数据和会员标志; 推荐只含视频课程 (type "0") */
	private Reply courseNavigation(Req r) {
		Map<String, Object> m = navigation(id(user(r, "memberId")));
		List<Object> list = new ArrayList<>();
		for (Map<String, String> item : data.navigation.recommended) {
			Course c = courses.get(item.get("id"));
			if ("2".equals(item.get("courseType")) && c != null)
				list.add(Reply.map("id", c.id, "courseName", c.name, "courseBanner", url(item.get("courseBanner")),
						"type", "0"));
		}
		m.put("recommendedCourses", list);
		return Reply.data(m);
	}

	/** 同上, 推荐带 courseType: 1 网页, 2 课程, 3 标签, 4 关键字, 5 分类 */
	private Reply newCourseNavigation(Req r) {
		Map<String, Object> m = navigation(id(user(r, "memberId")));
		List<Object> list = new ArrayList<>();
		for (Map<String, String> item : data.navigation.recommended) {
			Map<String, Object> out = new LinkedHashMap<>(item);
			out.put("courseBanner", url(item.get("courseBanner")));
			if (item.containsKey("courseAddress"))
				out.put("courseAddress", url(item.get("courseAddress")));
			Course c = courses.get(item.get("id"));
			if ("2".equals(item.get("courseType"))) {
				if (c == null)
					continue;
				out.put("courseName", c.name);
				out.put("type", "0");
			}
			list.add(out);
		}
		m.put("recommendedCourses", list);
		return Reply.data(m);
	}

	/** 三级视频课程分类 */
	private Reply categories(Req r) {
		List<Object> first = new ArrayList<>();
		for (Category c : data.categories) {
			Map<String, Object> m = Reply.map("id", c.id, "name", c.name, "level", "1", "recommendType",
					nz(c.recommendType), "recommandCoursePicUrl", url(c.recommandCoursePicUrl), "recommandAddress",
					url(c.recommandAddress), "recommandLogin", nz(c.recommandLogin), "recommandCourseId",
					nz(c.recommandCourseId), "recommandLabel", nz(c.recommandLabel), "recommandKeyword",
					nz(c.recommandKeyword), "recommandClassification", nz(c.recommandClassification), "recommandLevel",
					nz(c.recommandLevel), "recommendParentId", nz(c.recommendParentId), "recommendName",
					nz(c.recommendName));
			List<Object> second = new ArrayList<>();
			for (Category c2 : c.children) {
				List<Object> third = new ArrayList<>();
				for (Category c3 : c2.children)
					third.add(Reply.map("id", c3.id, "name", c3.name, "level", "3"));
				second.add(Reply.map("id", c2.id, "name", c2.name, "level", "2", "data", third));
			}
			m.put("data", second);
			first.add(m);
		}
		return Reply.data(Reply.map("data", first));
	}

	// ---- 课程列表、详情 ----

	/**
	 * 按分类 (categoryId 为任一级分类时取其下全部课程, "all"/空/未知 = 不限), 价格 (prices 21 免费, 22 收费),
	 * 搜索词 (message, 课程名包含, 不分大小写) 过滤, 按 keyword 排序 (31 学习人数, 32 最新, 33 播放次数,
	 * 34 价格从高到低, 35 价格从低到高, 其余按默认顺序), 分页
	 */
	private Reply videoList(Req r) {
		String uid = id(user(r, "memberId"));
		Set<String> category = subtree.get(r.s("categoryId").trim());
		String prices = r.s("prices"), word = r.s("message").trim().toLowerCase();
		List<Course> list = new ArrayList<>();
		for (Course c : courses.values()) {
			if (category != null && !category.contains(c.categoryId))
				continue;
			if ("21".equals(prices) && !free(c) || "22".equals(prices) && free(c))
				continue;
			if (!word.isEmpty() && !c.name.toLowerCase().contains(word))
				continue;
			list.add(c);
		}
		Comparator<Course> order = null;
		switch (r.s("keyword")) {
		case "31":
			order = Comparator.comparingInt(this::buyNum).reversed();
			break;
		case "32":
			order = Comparator.comparing((Course c) -> c.addTime).reversed();
			break;
		case "33":
			order = Comparator.comparingInt(this::playCount).reversed();
			break;
		case "34":
			order = Comparator.comparing((Course c) -> amount(c.price)).reversed();
			break;
		case "35":
			order = Comparator.comparing((Course c) -> amount(c.price));
			break;
		default:
			break;
		}
		if (order != null)
			list.sort(order);
		List<Object> items = new ArrayList<>();
		for (Course c : page(list, r))
			items.add(listItem(c, uid));
		return Reply.data(Reply.map("videoCourseList", items));
	}

	/** 收藏 (courseFav "1") / 取消收藏 ("0"); 不返回 avarst, app 据此在本地切换 */
	private Reply favourite(Req r) {
		User u = user(r, "memberId", "userId");
		if (u == null)
			return Reply.fail("请先登录");
		Course c = courses.get(r.s("courseId"));
		if (c == null)
			return Reply.fail("课程不存在");
		LinkedHashSet<String> set = favourites.computeIfAbsent(u.id, k -> new LinkedHashSet<>());
		if ("1".equals(r.s("courseFav"))) {
			set.remove(c.id);
			set.add(c.id);
			return Reply.ok("收藏成功");
		}
		if ("0".equals(r.s("courseFav"))) {
			set.remove(c.id);
			return Reply.ok("取消收藏成功");
		}
		return Reply.fail("参数错误");
	}

	/** 课程详情: 课程 id 在 data 的 client 字段, 用户在 data 的 uid 字段 */
	private Reply details(Req r) {
		Course c = courses.get(r.s("client"));
		if (c == null)
			return Reply.fail("课程不存在");
		User u = server.store.byId(r.s("uid"));
		String uid = id(u);
		List<Comment> list = comments.get(c.id);
		Comment last = list.isEmpty() ? null : list.get(list.size() - 1);
		boolean commented = false;
		for (Comment m : list)
			commented |= m.userId.equals(uid);
		List<Object> chapters = new ArrayList<>();
		for (Chapter ch : c.chapters)
			chapters.add(Reply.map("id", ch.id, "title", ch.title, "courseId", c.id, "titleNum", ch.titleNum,
					"description", nz(ch.description), "picUrl", url(image(ch.id)), "videoUrl", url(video(ch.id)),
					"videoFormat", "mp4", "timeLength", nz(ch.timeLength)));
		Map<String, Object> m = Reply.map("id", c.id, "name", c.name, "description", c.description, "commentIsView",
				"1", "coverPicUrl", url(image(c.id)), "detailPicUrl", url(image(c.id + "-detail")), "previewVideoUrl",
				url(video(c.id + "-preview")), "previewVideoPicUrl", url(image(c.id)), "addVideoUrl",
				url(video(c.id + "-intro")), "addVideoPicUrl", url(image(c.id)), "ownerOrgName", c.ownerOrgName,
				"ownerOrgId", c.ownerOrgId, "collection", isFavourite(uid, c.id) ? "1" : "0", "categoryId",
				c.categoryId, "labels", c.labels, "tuitionFree", money(c.price), "chapterCount",
				String.valueOf(c.chapters.size()), "commentIsSubmit", commented ? "0" : "1", "buyNum",
				String.valueOf(buyNum(c)), "startTime", c.startTime, "endTime", c.endTime, "teacherPic",
				url(image("teacher-" + c.id)), "teacherName", c.teacherName, "teacherDescription",
				c.teacherDescription, "isUseCoupon", c.isUseCoupon, "surverCount", "0", "surverId", "", "payCount",
				String.valueOf(buyNum(c)), "favoritesCount", String.valueOf(favCount(c)), "commentCount",
				String.valueOf(list.size()), "isSurveyActivation", "0", "isVipView", c.isVipView, "isVip",
				isVip(uid) ? "1" : "0", "shareUrl", server.url() + "/share/video?id=", "isBuy",
				isBought(uid, c.id) ? "1" : "0", "commentId", last == null ? "" : last.id, "commentUserId",
				last == null ? "" : last.userId, "commentUserName", last == null ? "" : last.userName,
				"commentAddTime", last == null ? "" : last.addTime, "commentContent", last == null ? "" : last.content,
				"commentPhoto", last == null ? "" : url(last.photo), "commentStarScore",
				last == null ? "" : last.starScore, "surveyUrl", "", "defaultVideoUrl", url(video(c.id + "-intro")),
				"playCount", String.valueOf(playCount(c)), "chapter", chapters);
		return Reply.data(m);
	}

	/** 报名免费课程: 之后详情中 isBuy 为 "1", 并出现在我的课程中 */
	private Reply enrol(Req r) {
		User u = user(r, "uid");
		if (u == null)
			return Reply.fail("请先登录");
		Course c = courses.get(r.s("courseId"));
		if (c == null)
			return Reply.fail("课程不存在");
		if (!free(c))
			return Reply.fail("该课程需要购买");
		bought.computeIfAbsent(u.id, k -> new LinkedHashSet<>()).add(c.id);
		return Reply.ok("报名成功");
	}

	/** 课后测试: 能观看全部章节且每一章都播放过时为 "1" */
	private Reply isViewTest(Req r) {
		User u = user(r, "memberId");
		Course c = courses.get(r.s("courseId"));
		if (c == null)
			return Reply.fail("课程不存在");
		return Reply.data(Reply.map("isViewTest", u != null && finished(u.id, c) ? "1" : "0", "status", 0, "msg", ""));
	}

	/** 学完: 能观看全部章节且每一章都播放过 (课后测试与结业证书) */
	private boolean finished(String uid, Course c) {
		boolean done = canWatch(uid, c);
		for (Chapter ch : c.chapters) {
			boolean played = false;
			for (Play p : plays)
				played |= p.uid.equals(uid) && p.courseId.equals(c.id) && p.chapterId.equals(ch.id);
			done &= played;
		}
		return done;
	}

	/** 学完的在线课程的结业证书 (CenterApi 的我的证书) */
	List<Map<String, Object>> certificates(String uid) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Course c : courses.values())
			if (finished(uid, c))
				out.add(Reply.map("id", c.id, "name", c.name + "结业证书", "picUrl", url(image(c.id)), "code",
						"CERT" + c.id + uid.substring(0, 6)));
		return out;
	}

	/** 记录一次播放 (用户只在 data 的 userId 中) */
	private Reply playLog(Req r) {
		Course c = courses.get(r.s("courseId"));
		if (c == null)
			return Reply.fail("课程不存在");
		Play p = new Play();
		p.uid = id(user(r, "userId"));
		p.courseId = c.id;
		p.chapterId = r.s("chapterId");
		p.seeType = r.s("seeType");
		p.playEvent = r.s("playEvent");
		p.time = now();
		plays.add(p);
		return Reply.data(Reply.map("playCount", String.valueOf(playCount(c))));
	}

	// ---- 评论 ----

	/** 课程的全部评论, 最新的在前 */
	private Reply allComments(Req r) {
		Course c = courses.get(r.s("courseId"));
		if (c == null)
			return Reply.fail("课程不存在");
		List<Object> list = new ArrayList<>();
		List<Comment> all = new ArrayList<>(comments.get(c.id));
		Collections.reverse(all);
		for (Comment m : all)
			list.add(Reply.map("id", m.id, "userId", m.userId, "userName", m.userName, "addTime", m.addTime,
					"content", m.content, "photo", url(m.photo), "starScore", m.starScore));
		return Reply.data(Reply.map("commentList", list));
	}

	/** 发表评论: 需已报名/购买 (或会员可看), 评分 1-5 分和内容, 每人每课一条 */
	private Reply addComment(Req r) {
		User u = user(r, "memberId");
		if (u == null)
			return Reply.fail("请先登录");
		Course c = courses.get(r.s("courseId"));
		if (c == null)
			return Reply.fail("课程不存在");
		if (!canWatch(u.id, c))
			return Reply.fail("请先报名或购买课程");
		String content = r.s("content").trim();
		if (content.isEmpty())
			return Reply.fail("评论不能为空");
		int score = number(r.s("starScore"), 0);
		if (score < 1 || score > 5)
			return Reply.fail("请为课程评分");
		for (Comment m : comments.get(c.id))
			if (m.userId.equals(u.id))
				return Reply.fail("只能评论一次");
		Comment m = new Comment();
		m.id = "vc" + ++seq;
		m.userId = u.id;
		m.userName = displayName(u);
		m.photo = nz(u.avarst);
		m.addTime = now();
		m.content = content;
		m.starScore = String.valueOf(score);
		comments.get(c.id).add(m);
		return Reply.ok("评价成功");
	}

	/** 删除自己的评论 */
	private Reply delComment(Req r) {
		User u = user(r, "memberId");
		if (u == null)
			return Reply.fail("请先登录");
		String commentId = r.s("commentId");
		for (List<Comment> list : comments.values())
			for (Comment m : list)
				if (m.id.equals(commentId)) {
					if (!m.userId.equals(u.id))
						return Reply.fail("只能删除自己的评论");
					list.remove(m);
					return Reply.ok("删除成功");
				}
		return Reply.fail("评论不存在");
	}

	// ---- 我的课程、收藏 ----

	/** 我报名/购买的视频课程, 最近的在前 */
	private Reply myCourses(Req r) {
		User u = user(r, "uid");
		if (u == null)
			return Reply.fail("请先登录");
		List<String> ids = new ArrayList<>(bought.getOrDefault(u.id, new LinkedHashSet<>()));
		Collections.reverse(ids);
		List<Object> list = new ArrayList<>();
		for (String id : page(ids, r)) {
			Course c = courses.get(id);
			list.add(Reply.map("id", c.id, "name", c.name, "coursePirce", money(c.price), "coverPicUrl",
					url(image(c.id)), "description", c.description, "buyNum", String.valueOf(buyNum(c)),
					"startTime", c.startTime, "endTime", c.endTime, "favoritesCount", String.valueOf(favCount(c)),
					"favMark", isFavourite(u.id, c.id) ? "1" : "0"));
		}
		return Reply.data(list);
	}

	/** 我收藏的视频课程, 最近的在前 */
	private Reply myFavourites(Req r) {
		User u = user(r, "memberId");
		if (u == null)
			return Reply.fail("请先登录");
		List<String> ids = new ArrayList<>(favourites.getOrDefault(u.id, new LinkedHashSet<>()));
		Collections.reverse(ids);
		List<Object> list = new ArrayList<>();
		for (String id : ids) {
			Course c = courses.get(id);
			list.add(Reply.map("id", c.id, "name", c.name, "coursePirce", money(c.price), "picUrl", url(image(c.id)),
					"desc", c.description, "buyNum", String.valueOf(buyNum(c)), "begTime", c.startTime, "endTime",
					c.endTime, "favCount", String.valueOf(favCount(c))));
		}
		return Reply.data(Reply.map("VideoCourseFavList", list));
	}

	// ---- VIP ----

	/** 出售的 VIP 套餐 */
	private Reply vipPackages(Req r) {
		List<Object> list = new ArrayList<>();
		for (VipPackage p : packages.values())
			list.add(Reply.map("vpiId", p.id, "vpiName", p.name, "vpiPrice", money(p.price), "vpiDescript",
					p.descript, "vpiDays", p.days));
		return Reply.data(Reply.map("id", "1", "vipPic", url(data.vip.vipPic), "vipDescript", data.vip.vipDescript,
				"videoPackageInfo", list));
	}

	/**
	 * 我的会员期, 最近的在前 (第一项的 endTime 即会员到期时间). 不认识的用户也回 status 0 和空列表:
	 * 该页收到 obj false 时会读不存在的记录而崩溃
	 */
	private Reply myVip(Req r) {
		User u = user(r, "memberId");
		List<VipPeriod> periods = new ArrayList<>(vips.getOrDefault(id(u), List.of()));
		periods.sort(Comparator.comparing((VipPeriod p) -> p.end).reversed());
		List<Object> list = new ArrayList<>();
		for (VipPeriod p : periods)
			list.add(Reply.map("vpiId", p.orderId, "startTime", p.start, "endTime", p.end, "vipName", p.name,
					"vipDescrip", p.name + " " + p.days + " 天", "vipDays", p.days, "vipPrice", p.price));
		return Reply.data(Reply.map("id", "2", "vipPic", url(data.vip.vipPic), "vipDescript", data.vip.vipDescript,
				"vipDetail", list));
	}

	// ---- 优惠券 ----

	/** 用户的优惠券, 第一次见到该用户时按模板各发一张 */
	private List<Coupon> couponsOf(User u) {
		return coupons.computeIfAbsent(u.id, k -> {
			List<Coupon> list = new ArrayList<>();
			String now = now();
			for (CouponTemplate t : data.coupons) {
				Coupon c = new Coupon();
				c.id = "uc" + ++seq;
				c.code = "CP" + String.format("%06d", seq);
				c.uid = u.id;
				c.t = t;
				c.getTime = now;
				c.startTime = plusDays(now, t.startOffsetDays);
				c.endTime = plusDays(now, t.endOffsetDays);
				list.add(c);
			}
			return list;
		});
	}

	private static boolean overdue(Coupon c) {
		return c.endTime.compareTo(now()) < 0;
	}

	private int issued(CouponTemplate t) {
		int n = 0;
		for (List<Coupon> list : coupons.values())
			for (Coupon c : list)
				if (c.t == t)
					n++;
		return n;
	}

	/** 我的优惠券 (已用掉的不再列出; 过期的 isOverdue 为 "1") */
	private Reply myCoupons(Req r) {
		User u = user(r, "memberId");
		if (u == null)
			return Reply.fail("请先登录");
		List<Object> list = new ArrayList<>();
		for (Coupon c : couponsOf(u))
			if (!c.used)
				list.add(Reply.map("id", c.id, "name", c.t.name, "member_id", u.id, "get_time", c.getTime, "is_used",
						"0", "is_delete", "0", "description", c.t.description, "code", c.code, "coupon_id",
						c.t.couponId, "type", c.t.type, "pic_url", url(image("coupon")), "start_time", c.startTime,
						"end_time", c.endTime, "price", nz(c.t.price), "discont", nz(c.t.discont), "total", "1000",
						"publish_count", String.valueOf(issued(c.t)), "isOverdue", overdue(c) ? "1" : "0"));
		return Reply.data(Reply.map("MemberCoupon", list));
	}

	/** 用户的某张优惠券 (按 coupon_id 或 id) */
	private Coupon findCoupon(User u, String couponId) {
		for (Coupon c : couponsOf(u))
			if (couponId.equals(c.t.couponId) || couponId.equals(c.id))
				return c;
		return null;
	}

	/** 不能用于该金额的订单时的原因, 能用为 null */
	private static String couponRefusal(Coupon c, BigDecimal price) {
		if (c.used)
			return "优惠券已使用";
		if (overdue(c))
			return "优惠券已过期";
		if (c.startTime.compareTo(now()) > 0)
			return "优惠券尚未生效";
		BigDecimal min = amount(c.t.minTotal);
		if (price.compareTo(min) < 0)
			return "订单金额满" + min.stripTrailingZeros().toPlainString() + "元才能使用该优惠券";
		return null;
	}

	/** 用券后的金额: 现金券减 price (不低于 0), 折扣券乘 discont */
	private static BigDecimal discounted(Coupon c, BigDecimal price) {
		BigDecimal total = "1".equals(c.t.type) ? price.multiply(amount(c.t.discont)) : price.subtract(amount(c.t.price));
		return total.max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP);
	}

	// ---- 订单 ----

	/** 未支付订单下单 1 小时后过期 (视为取消) */
	private static void expire(Order o) {
		if ("0".equals(o.status) && LocalDateTime.parse(o.orderTime, TIME).plusHours(1).isBefore(LocalDateTime.now()))
			o.status = "9";
	}

	/**
	 * 下单 (PayActivity 的视频课程/VIP 支付步骤): type "0" 课程 classId, "1" VIP 套餐 packageId; 可带
	 * couponId. 金额由服务器按课程/套餐价格和优惠券算出. 同一用户同一商品已有未支付订单时更新并沿用它.
	 * 回复的顶层 data 是未加密的订单号
	 */
	private Reply newOrder(Req r) {
		User u = user(r, "uid");
		if (u == null)
			return Reply.fail("请先登录");
		boolean vip = "1".equals(r.s("type")) || blank(r.s("type")) && !blank(r.s("packageId"));
		String itemId, name, days;
		BigDecimal price;
		if (vip) {
			VipPackage p = packages.get(r.s("packageId"));
			if (p == null)
				return Reply.fail("VIP套餐不存在");
			itemId = p.id;
			name = p.name;
			days = p.days;
			price = amount(p.price);
		} else {
			Course c = courses.get(r.s("classId"));
			if (c == null)
				return Reply.fail("课程不存在");
			if (free(c))
				return Reply.fail("免费课程请直接报名");
			if (isBought(u.id, c.id))
				return Reply.fail("您已购买该课程");
			itemId = c.id;
			name = c.name;
			days = "";
			price = amount(c.price);
		}
		BigDecimal total = price;
		String couponId = r.s("couponId");
		Coupon coupon = null;
		if (!blank(couponId)) {
			coupon = findCoupon(u, couponId);
			if (coupon == null)
				return Reply.fail("优惠券不可用");
			if (!vip && "0".equals(courses.get(itemId).isUseCoupon))
				return Reply.fail("此课程不能使用优惠券");
			String refusal = couponRefusal(coupon, price);
			if (refusal != null)
				return Reply.fail(refusal);
			total = discounted(coupon, price);
		}
		String itemType = vip ? "1" : "0";
		Order o = null;
		for (Order x : orders.values()) {
			expire(x);
			if (x.uid.equals(u.id) && "0".equals(x.status) && x.itemType.equals(itemType) && x.itemId.equals(itemId))
				o = x;
		}
		if (o == null) {
			o = new Order();
			o.orderId = "V" + LocalDateTime.now().format(ORDER_NO) + String.format("%04d", ++seq);
			o.uid = u.id;
			o.itemType = itemType;
			o.itemId = itemId;
			o.itemName = name;
			o.days = days;
			o.orderTime = now();
			if (!vip) {
				o.startTime = courses.get(itemId).startTime;
				o.endTime = courses.get(itemId).endTime;
			}
			orders.put(o.orderId, o);
		}
		o.couponId = coupon == null ? "" : coupon.id;
		o.origin = price;
		o.total = total.setScale(2, RoundingMode.HALF_UP);
		return Reply.ok("下单成功").put("data", o.orderId);
	}

	/** 用户自己的订单, 不存在或不是他的为 null */
	private Order ownOrder(User u, String orderId) {
		Order o = orders.get(orderId);
		if (o == null || !o.uid.equals(u.id))
			return null;
		expire(o);
		return o;
	}

	private static String unpayable(Order o) {
		return "1".equals(o.status) ? "订单已支付" : "9".equals(o.status) ? "订单已取消或已过期" : null;
	}

	/** 继续支付我的订单中未支付的订单 (parGoOrderPay 的格式) */
	private Reply continueOrder(Req r) {
		User u = user(r, "uid");
		if (u == null)
			return Reply.fail("请先登录");
		Order o = ownOrder(u, r.s("orderId"));
		if (o == null)
			return Reply.fail("订单不存在");
		String refusal = unpayable(o);
		if (refusal != null)
			return Reply.fail(refusal);
		return Reply.data(Reply.map("id", o.itemId, "orderId", o.orderId, "address", "", "courseHours", "",
				"startDate", o.startTime, "endDate", o.endTime, "name", o.itemName, "isReceipt", "0", "rankPoint", "",
				"buyNum", "1", "remainNum", "", "tuitionFee", money(o.total), "payType", "1"));
	}

	/** 我的视频课程/VIP 订单, 最新的在前 */
	private Reply myOrders(Req r) {
		User u = user(r, "uid");
		if (u == null)
			return Reply.fail("请先登录");
		List<Order> mine = new ArrayList<>();
		for (Order o : orders.values())
			if (o.uid.equals(u.id)) {
				expire(o);
				mine.add(0, o);
			}
		List<Object> list = new ArrayList<>();
		for (Order o : page(mine, r)) {
			int played = 0;
			for (Play p : plays)
				if (p.uid.equals(u.id) && p.courseId.equals(o.itemId))
					played++;
			list.add(Reply.map("id", o.orderId, "startTime", o.startTime, "endTime", o.endTime, "itemName", o.itemName,
					"orderStatus", o.status, "orderId", o.orderId, "payType", "1", "itemType", o.itemType, "itemId",
					o.itemId, "playCount", "1".equals(o.itemType) ? "" : String.valueOf(played), "vipDays", o.days,
					"buyNum", "1", "orderTotal", money(o.total), "orderTime", o.orderTime, "code", o.orderId,
					"payTime", o.payTime));
		}
		return Reply.data(Reply.map("data", list));
	}

	/** 取消未支付的订单 */
	private Reply cancelOrder(Req r) {
		User u = user(r, "uid");
		if (u == null)
			return Reply.fail("请先登录");
		Order o = ownOrder(u, r.s("orderId"));
		if (o == null)
			return Reply.fail("订单不存在");
		if ("1".equals(o.status))
			return Reply.fail("订单已支付，不能取消");
		o.status = "9";
		return Reply.ok("订单已取消");
	}

	/**
	 * 支付结果: payFlag "1" 时订单变为已支付, 优惠券用掉, 课程变为已购买, VIP 套餐从现在或当前会员到期时起
	 * 延长会员; 其余 payFlag 订单保持未支付, 回复失败
	 */
	private Reply payCallback(Req r) {
		User u = user(r, "uid");
		if (u == null)
			return Reply.fail("请先登录");
		Order o = ownOrder(u, r.s("orderId"));
		if (o == null)
			return Reply.fail("订单不存在");
		// Only the payFlag sent in the request decides the outcome; no payment provider is
		// queried, so any client that sends "1" marks the order as paid.
		if (!"1".equals(r.s("payFlag")))
			return Reply.fail("支付未完成");
		if ("1".equals(o.status))
			return Reply.ok("支付成功");
		String refusal = unpayable(o);
		if (refusal != null)
			return Reply.fail(refusal);
		Coupon coupon = null;
		if (!o.couponId.isEmpty()) {
			coupon = findCoupon(u, o.couponId);
			if (coupon == null || coupon.used)
				return Reply.fail("优惠券已被使用");
		}
		String now = now();
		if (coupon != null)
			coupon.used = true;
		o.status = "1";
		o.payTime = now;
		if ("1".equals(o.itemType)) {
			String until = vipUntil(u.id);
			VipPeriod p = new VipPeriod();
			p.orderId = o.orderId;
			p.packageId = o.itemId;
			p.name = o.itemName;
			p.price = money(o.total);
			p.days = o.days;
			p.start = until != null && until.compareTo(now) > 0 ? until : now;
			p.end = plusDays(p.start, number(o.days, 0));
			vips.computeIfAbsent(u.id, k -> new ArrayList<>()).add(p);
			o.startTime = p.start;
			o.endTime = p.end;
		} else {
			bought.computeIfAbsent(u.id, k -> new LinkedHashSet<>()).add(o.itemId);
		}
		return Reply.ok("支付成功");
	}
}

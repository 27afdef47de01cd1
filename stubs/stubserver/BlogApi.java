/* Part of the stand-in for the app's backend (see StubServer). */
package stubserver;

import static stubserver.Store.blank;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import stubserver.Store.User;

/**
 * 同学圈. 动态、图片、赞、评论/回复、关注和提醒都保存在本类中; 用户取自 Store.
 * 动态流 = 自己和自己关注的人的动态; 提醒 (yunDynamicList) = 别人对我的动态的赞和评论、对我的评论的回复,
 * 取列表即为已读. 同学 (students) = 与我报了同一线下班级的账号.
 */
final class BlogApi {
	/** 动态 */
	private static final class Post {
		String id, userId, content, type, addTime;
		/** PICTURE 的图片地址, LOG 为 null */
		String image;
		final List<Praise> praises = new ArrayList<>();
		final List<Comment> comments = new ArrayList<>();
	}

	private static final class Praise {
		String id, userId, addTime;
	}

	/** 评论; parentId 为动态 id (评论) 或评论 id (回复) */
	private static final class Comment {
		String id, parentId, userId, content, addTime;
	}

	/** 一条提醒: 别人赞了或评论了我的动态, 或回复了我的评论 */
	private static final class News {
		String ownerId, actorId, postId, refId, text, time;
		boolean read;
	}

	/** 勋章: id, 名称, 颜色, 条件 */
	private static final Object[][] MEDALS = { { "1", "初来乍到", new Color(247, 136, 45) },
			{ "2", "人气之星", new Color(251, 99, 100) }, { "3", "热心同学", new Color(42, 173, 241) } };
	/** 勋章 2 需要收到的赞数, 勋章 3 需要发出的评论数 */
	private static final int PRAISES_FOR_MEDAL = 3, COMMENTS_FOR_MEDAL = 3;
	private static final String FILES = "/files/blog/";

	private final StubServer server;
	/** 按发表顺序 */
	private final Map<String, Post> posts = new LinkedHashMap<>();
	/** 关注: 用户 id -> (被关注的用户 id -> 关注时间), 按关注顺序 */
	private final Map<String, Map<String, String>> follows = new LinkedHashMap<>();
	private final List<News> news = new ArrayList<>();
	private final List<Map<String, Object>> clubs = new ArrayList<>();
	private long lastId = 1000, lastTime;

	BlogApi(StubServer s) {
		server = s;
		s.usr("/api/mblog/friendsDynamic", this::friendsDynamic);
		s.usr("/api/mblog/memberbloglist", this::memberBlogList);
		s.usr("/api/user/userdetail", this::userDetail);
		s.usr("/api/mblog/savetext", this::saveText);
		s.usr("/api/mblog/savepic", this::savePic);
		s.usr("/api/mblog/praise", this::praise);
		s.usr("/api/mblog/reply", this::reply);
		s.usr("/api/mblog/del", this::delete);
		s.usr("/api/mblog/delreply", this::deleteReply);
		s.usr("/api/mblog/addattention", this::addAttention);
		s.usr("/api/mblog/delattention", this::delAttention);
		s.usr("/api/mblog/friendsList", this::friendsList);
		s.usr("/api/mblog/students", this::students);
		s.usr("/api/mblog/yunDynamicList", this::newsList);
		s.usr("/api/mblog/dynamicDetail", this::newsDetail);
		s.sys("/api/mblog/clubs", r -> Reply.data(clubs));
		for (Object[] m : MEDALS)
			s.file(FILES + "medal" + m[0] + ".png", badge((Color) m[2]));
		club("1", "学习交流", "课程学习心得、问题讨论", "2015-09-01 09:00:00");
		club("2", "班级生活", "线下课堂的点滴与合影", "2015-09-01 09:05:00");
		club("3", "活动公告", "同学会、讲座等活动通知", "2015-09-01 09:10:00");
	}

	private void club(String id, String name, String description, String createTime) {
		clubs.add(Reply.map("id", id, "createTime", createTime, "description", description, "name", name));
	}

	// ---- 动态 ----

	/** 自己和所关注的人的动态, 新的在前, 并带未读提醒数 */
	private Reply friendsDynamic(Req r, User me) {
		Map<String, String> mine = following(me.id);
		List<Post> list = new ArrayList<>();
		for (Post p : newestFirst())
			if (p.userId.equals(me.id) || mine.containsKey(p.userId))
				list.add(p);
		List<Object> dynamic = new ArrayList<>();
		for (Post p : page(list, r))
			dynamic.add(post(p));
		int unread = 0;
		String icon = "";
		for (News n : news)
			if (n.ownerId.equals(me.id) && !n.read) {
				unread++;
				icon = avatar(n.actorId);
			}
		return Reply.data(Reply.map("remindNum", String.valueOf(unread), "remindIcon", icon, "dynamic", dynamic));
	}

	/** 一个用户的动态 */
	private Reply memberBlogList(Req r) {
		if (server.store.byId(r.uid) == null)
			return Reply.fail("请先登录");
		String mid = r.s("mid");
		if (server.store.byId(mid) == null)
			return Reply.fail("用户不存在");
		List<Post> list = new ArrayList<>();
		for (Post p : newestFirst())
			if (p.userId.equals(mid))
				list.add(p);
		List<Object> data = new ArrayList<>();
		for (Post p : page(list, r))
			data.add(post(p));
		return Reply.data(data);
	}

	/** 发表文字; 空白内容不发表 (app 只拦下从未输入的情况, 清空后的 "" 照样发来) */
	private Reply saveText(Req r, User me) {
		if (r.s("content").trim().isEmpty())
			return Reply.fail("亲，发表文字不能为空哦~");
		Post p = newPost(me, "LOG", r.s("content"));
		return Reply.data(Reply.map("id", p.id, "addTime", p.addTime));
	}

	/** 发表图片: b64 解码后保存, 以 GET 地址提供 */
	private Reply savePic(Req r, User me) {
		byte[] image;
		try {
			image = Base64.getMimeDecoder().decode(r.s("b64").trim().replace(' ', '+'));
		} catch (IllegalArgumentException e) {
			image = new byte[0];
		}
		if (image.length == 0)
			return Reply.fail("亲，请选择一张照片哦~");
		Post p = newPost(me, "PICTURE", r.s("content"));
		String path = FILES + p.id + ".jpg";
		server.file(path, image);
		p.image = server.url() + path;
		return Reply.data(Reply.map("id", p.id, "addTime", p.addTime, "filePath", p.image, "filePathBig", p.image));
	}

	private Post newPost(User me, String type, String content) {
		Post p = new Post();
		p.id = nextId();
		p.userId = me.id;
		p.type = type;
		p.content = content;
		p.addTime = stamp();
		posts.put(p.id, p);
		return p;
	}

	/** 删除自己的动态, 连同其赞、评论和提醒 */
	private Reply delete(Req r, User me) {
		Post p = posts.get(r.s("id"));
		if (p == null)
			return Reply.fail("该动态不存在");
		if (!p.userId.equals(me.id))
			return Reply.fail("只能删除自己的动态");
		posts.remove(p.id);
		news.removeIf(n -> n.postId.equals(p.id));
		return Reply.ok("删除成功");
	}

	// ---- 赞和评论 ----

	/** 赞; 每人每条动态只能赞一次 (app 不会再发, 但 BlogDetailsFragment 不查) */
	private Reply praise(Req r, User me) {
		Post p = posts.get(r.s("id"));
		if (p == null)
			return Reply.fail("该动态不存在");
		for (Praise x : p.praises)
			if (x.userId.equals(me.id))
				return Reply.fail("您已经赞过了");
		Praise x = new Praise();
		x.id = nextId();
		x.userId = me.id;
		x.addTime = stamp();
		p.praises.add(x);
		notify(p.userId, me.id, p, x.id, "#200#", x.addTime);
		return Reply.data(Reply.map("last", x.id, "updateTime", x.addTime));
	}

	/** 评论 (pid = 动态 id) 或回复 (pid = 该动态下的评论 id) */
	private Reply reply(Req r, User me) {
		Post p = posts.get(r.s("rid"));
		if (p == null)
			return Reply.fail("该动态不存在");
		String pid = blank(r.s("pid")) ? p.id : r.s("pid");
		Comment parent = pid.equals(p.id) ? null : comment(p, pid);
		if (parent == null && !pid.equals(p.id))
			return Reply.fail("该评论不存在");
		if (r.s("content").trim().isEmpty())
			return Reply.fail("评论内容不能为空");
		Comment c = new Comment();
		c.id = nextId();
		c.parentId = pid;
		c.userId = me.id;
		c.content = r.s("content");
		c.addTime = stamp();
		p.comments.add(c);
		notify(p.userId, me.id, p, c.id, c.content, c.addTime);
		if (parent != null && !parent.userId.equals(p.userId))
			notify(parent.userId, me.id, p, c.id, c.content, c.addTime);
		return Reply.data(Reply.map("last", c.id, "updateTime", c.addTime));
	}

	/** 删除自己的评论 (对它的回复留下) */
	private Reply deleteReply(Req r, User me) {
		String id = r.s("id");
		for (Post p : posts.values()) {
			Comment c = comment(p, id);
			if (c == null)
				continue;
			if (!c.userId.equals(me.id))
				return Reply.fail("只能删除自己的评论");
			p.comments.remove(c);
			news.removeIf(n -> id.equals(n.refId));
			return Reply.ok("删除成功");
		}
		return Reply.fail("该评论不存在");
	}

	private static Comment comment(Post p, String id) {
		for (Comment c : p.comments)
			if (c.id.equals(id))
				return c;
		return null;
	}

	private void notify(String ownerId, String actorId, Post p, String refId, String text, String time) {
		if (ownerId.equals(actorId))
			return;
		News n = new News();
		n.ownerId = ownerId;
		n.actorId = actorId;
		n.postId = p.id;
		n.refId = refId;
		n.text = text;
		n.time = time;
		news.add(n);
	}

	// ---- 关注、好友、同学 ----

	private Reply addAttention(Req r, User me) {
		String fid = r.s("fId");
		if (server.store.byId(fid) == null)
			return Reply.fail("该用户不存在");
		if (fid.equals(me.id))
			return Reply.fail("不能关注自己");
		Map<String, String> mine = follows.computeIfAbsent(me.id, k -> new LinkedHashMap<>());
		if (mine.containsKey(fid))
			return Reply.fail("已经关注过了");
		mine.put(fid, stamp());
		return Reply.ok("关注成功");
	}

	private Reply delAttention(Req r, User me) {
		if (following(me.id).remove(r.s("fId")) == null)
			return Reply.fail("尚未关注该用户");
		return Reply.ok("取消关注成功");
	}

	/** 我关注的人, 最近关注的在前 */
	private Reply friendsList(Req r, User me) {
		List<Map.Entry<String, String>> list = new ArrayList<>(following(me.id).entrySet());
		Collections.reverse(list);
		list.removeIf(e -> server.store.byId(e.getKey()) == null);
		List<Object> data = new ArrayList<>();
		for (Map.Entry<String, String> e : page(list, r)) {
			List<Object> courses = new ArrayList<>();
			for (Map.Entry<String, String> c : classes(e.getKey()).entrySet())
				courses.add(Reply.map("classId", c.getKey(), "className", c.getValue(), "progress", "0"));
			data.add(Reply.map("userId", e.getKey(), "userName", name(e.getKey()), "addTime", e.getValue(),
					"avarst", avatar(e.getKey()), "studyCourses", courses));
		}
		return Reply.data(data);
	}

	/** 同学: 与我有共同线下班级的其他账号, 共同课程多的在前 */
	private Reply students(Req r, User me) {
		Map<String, String> myClasses = classes(me.id), mine = following(me.id);
		List<User> list = new ArrayList<>();
		Map<String, List<Object>> shared = new LinkedHashMap<>();
		for (User u : server.store.users.values()) {
			if (u == me || !"1".equals(u.status))
				continue;
			List<Object> courses = new ArrayList<>();
			for (Map.Entry<String, String> c : classes(u.id).entrySet())
				if (myClasses.containsKey(c.getKey()))
					courses.add(Reply.map("classId", c.getKey(), "className", c.getValue()));
			shared.put(u.id, courses);
			if (!courses.isEmpty())
				list.add(u);
		}
		list.sort((a, b) -> shared.get(b.id).size() - shared.get(a.id).size());
		List<Object> data = new ArrayList<>();
		for (User u : page(list, r))
			data.add(Reply.map("memberId", u.id, "userName", name(u.id), "avarst", u.avarst, "isAttention",
					mine.containsKey(u.id) ? "1" : "0", "sameNum", String.valueOf(shared.get(u.id).size()),
					"courses", shared.get(u.id)));
		return Reply.data(data);
	}

	/** 用户资料, 是否已关注, 勋章 */
	private Reply userDetail(Req r, User me) {
		User u = server.store.byId(r.s("mid"));
		if (u == null)
			return Reply.fail("用户不存在");
		List<Map<String, Object>> medals = medals(u.id);
		return Reply.data(Reply.map("id", u.id, "name", name(u.id), "sex", u.sex, "attention",
				following(me.id).containsKey(u.id), "avarst", u.avarst, "medals_title",
				(u == me ? "我" : "TA") + "的勋章（" + medals.size() + "）", "medals", medals));
	}

	/** 由同学圈中的活动得出的勋章: 发表过动态; 收到 3 个赞; 发出 3 条评论 */
	List<Map<String, Object>> medals(String uid) {
		int own = 0, praised = 0, commented = 0;
		for (Post p : posts.values()) {
			if (p.userId.equals(uid)) {
				own++;
				praised += p.praises.size();
			}
			for (Comment c : p.comments)
				if (c.userId.equals(uid))
					commented++;
		}
		boolean[] earned = { own > 0, praised >= PRAISES_FOR_MEDAL, commented >= COMMENTS_FOR_MEDAL };
		List<Map<String, Object>> list = new ArrayList<>();
		for (int i = 0; i < MEDALS.length; i++)
			if (earned[i])
				list.add(Reply.map("id", MEDALS[i][0], "name", MEDALS[i][1], "pic",
						server.url() + FILES + "medal" + MEDALS[i][0] + ".png"));
		return list;
	}

	// ---- 提醒 ----

	/** 我的提醒, 新的在前; 取过即为已读 */
	private Reply newsList(Req r, User me) {
		List<News> list = new ArrayList<>();
		for (News n : news)
			if (n.ownerId.equals(me.id))
				list.add(0, n);
		List<Object> data = new ArrayList<>();
		for (News n : page(list, r)) {
			Post p = posts.get(n.postId);
			String title = blank(p.content) && p.image != null ? "[图片]" : p.content;
			data.add(Reply.map("icon", avatar(n.actorId), "memberId", n.actorId, "memberName", name(n.actorId),
					"replyContext", n.text, "replyTime", n.time, "title", title, "titleId", p.id));
		}
		for (News n : list)
			n.read = true;
		return Reply.data(data);
	}

	/** 一条动态及其全部评论和赞 */
	private Reply newsDetail(Req r) {
		if (server.store.byId(r.uid) == null)
			return Reply.fail("请先登录");
		Post p = posts.get(r.s("themeId"));
		if (p == null)
			return Reply.fail("该动态已删除");
		Map<String, Object> m = post(p);
		m.put("filePath", p.image == null ? "" : p.image);
		m.put("commentCount", String.valueOf(p.comments.size()));
		m.put("praiseCount", String.valueOf(p.praises.size()));
		for (Object o : (List<?>) m.get("comments")) {
			@SuppressWarnings("unchecked")
			Map<String, Object> c = (Map<String, Object>) o;
			int replies = 0;
			for (Comment x : p.comments)
				if (x.parentId.equals(c.get("id")))
					replies++;
			c.put("commentCount", String.valueOf(replies));
			c.put("praiseCount", "0");
		}
		return Reply.data(m);
	}

	// ---- 工具 ----

	/** 动态 P */
	private Map<String, Object> post(Post p) {
		List<Object> comments = new ArrayList<>(), praises = new ArrayList<>(), files = new ArrayList<>();
		for (Comment c : p.comments)
			comments.add(Reply.map("id", c.id, "rootId", p.id, "parentId", c.parentId, "content", c.content, "type",
					c.parentId.equals(p.id) ? "COMMENT" : "REPLY", "addTime", c.addTime, "userId", c.userId,
					"userName", name(c.userId), "avarst", avatar(c.userId)));
		for (Praise x : p.praises)
			praises.add(Reply.map("id", x.id, "addTime", x.addTime, "userId", x.userId, "userName", name(x.userId),
					"avarst", avatar(x.userId)));
		if (p.image != null)
			files.add(Reply.map("filePath", p.image, "filePathBig", p.image));
		return Reply.map("id", p.id, "content", p.content, "type", p.type, "addTime", p.addTime, "userId", p.userId,
				"userName", name(p.userId), "avarst", avatar(p.userId), "comments", comments, "praises", praises,
				"filePath", files);
	}

	private List<Post> newestFirst() {
		List<Post> list = new ArrayList<>(posts.values());
		Collections.reverse(list);
		return list;
	}

	private Map<String, String> following(String uid) {
		return follows.getOrDefault(uid, new LinkedHashMap<>());
	}

	/** 用户所报的线下班级: 班级 id -> 班级名 */
	private Map<String, String> classes(String uid) {
		Map<String, String> m = new LinkedHashMap<>();
		for (String id : server.store.enrolledClassIds(server.store.byId(uid)))
			m.put(id, server.store.courses.get(id).name);
		return m;
	}

	private String name(String uid) {
		User u = server.store.byId(uid);
		return u == null ? "" : blank(u.name) ? u.loginName : u.name;
	}

	private String avatar(String uid) {
		User u = server.store.byId(uid);
		return u == null || blank(u.avarst) ? "" : u.avarst;
	}

	/** 第 page 页 (从 1 起), 每页 pageSize 条 (默认 10) */
	private static <T> List<T> page(List<T> all, Req r) {
		int page = number(r.s("page"), 1), size = number(r.s("pageSize"), 10);
		int from = (int) Math.min((long) (page - 1) * size, all.size());
		return new ArrayList<>(all.subList(from, Math.min(from + size, all.size())));
	}

	private static int number(String s, int fallback) {
		try {
			int n = Integer.parseInt(s.trim());
			return n > 0 ? n : fallback;
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	private String nextId() {
		return String.valueOf(++lastId);
	}

	/**
	 * 现在的时间 (yyyy-MM-dd HH:mm:ss), 但每次至少比上一次晚一秒: app 按 addTime 排序,
	 * 同一秒内的动态和评论也要有先后.
	 */
	private String stamp() {
		lastTime = Math.max(System.currentTimeMillis() / 1000 * 1000, lastTime + 1000);
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(lastTime));
	}

	/** 勋章图: 一个圆形色块 (PNG) */
	private static byte[] badge(Color color) {
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(color);
		g.fillOval(4, 4, 56, 56);
		g.setColor(Color.WHITE);
		g.fillOval(22, 22, 20, 20);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}
}

/* Part of the stand-in for the app's backend (see StubServer). */
package stubserver;

import static stubserver.Store.blank;
import static stubserver.Store.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import stubserver.Store.Comment;
import stubserver.Store.Course;
import stubserver.Store.Message;
import stubserver.Store.User;

/** 个人中心: 资料、头像、站内信、每日签到、勋章、测试等 */
final class CenterApi {
	private final StubServer server;
	private final Store st;

	CenterApi(StubServer s) {
		server = s;
		st = s.store;
		s.sys("/api/train/v4/isChangeMenus", r -> Reply.data(Reply.map("isOpen", "1", "status", 0, "msg", "",
				"myOrders", "", "clickMyOrder", "我的订单")));
		s.sys("/api/train/v4/changeMenus", r -> Reply.data(Reply.map("status", 0, "msg", "", "myOrders", "",
				"clickMyOrder", "我的订单")));
		s.usr("/api/user/dailysigncheck", this::signCheck);
		s.usr("/api/user/dailysign", this::dailySign);
		s.usr("/api/user/message/newMsgNum", this::msgNum);
		s.usr("/api/train/v4/ownPageInfo", this::ownPageInfo);
		s.usr("/api/user/showInfo", this::showInfo);
		s.usr("/api/user/updateInfo", this::updateInfo);
		s.usr("/api/user/getAddressInfo", this::addressInfo);
		s.usr("/api/user/updatephoto", this::updatePhoto);
		s.usr("/api/user/message/list", this::messageList);
		s.usr("/api/user/message/read", this::messageRead);
		s.usr("/api/user/message/readall", this::messageReadAll);
		s.usr("/api/user/message/del", this::messageDel);
		s.usr("/api/user/message/delall", this::messageDelAll);
		s.usr("/api/user/feedback", this::feedback);
		s.usr("/api/user/mymedal", this::medals);
		s.usr("/api/teacher/myCerfificate", this::certificates);
		s.usr("/api/train/v9/offlineTest", r -> tests(r, "offlineTest"));
		s.usr("/api/train/v9/onlineTest", r -> tests(r, "onlineTest"));
		s.usr("/api/train/v9/certificationTest", r -> tests(r, "certificationTest"));
	}


	// ---- 每日签到 ----

	private Reply signCheck(Req r, User u) {
		boolean today = Store.today().equals(u.lastSignDay);
		return Reply.data(Reply.map("uninterruptDay", String.valueOf(current(u)), "ruleStatus", true,
				"attendanceBonus", String.valueOf(st.rule("dailySignBonus")), "isAttendance", today));
	}

	/** 连续签到天数 (昨天或今天签过才算连续) */
	private static int current(User u) {
		return Store.today().equals(u.lastSignDay) || yesterday().equals(u.lastSignDay) ? u.uninterruptDay : 0;
	}

	private static String yesterday() {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -1);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	private Reply dailySign(Req r, User u) {
		if (Store.today().equals(u.lastSignDay))
			return Reply.fail("今天已经签到过了");
		u.uninterruptDay = current(u) + 1;
		u.lastSignDay = Store.today();
		u.signCount++;
		int bonus = st.rule("dailySignBonus");
		st.addPoints(u, bonus, "每日签到");
		return Reply.data(Reply.map("memberBonus", String.valueOf(u.bonusPoint), "uninterruptDay",
				String.valueOf(u.uninterruptDay), "attendanceBonus", String.valueOf(bonus)));
	}

	// ---- 概况 ----

	private Reply msgNum(Req r, User u) {
		return Reply.data(Reply.map("bonusPoint", String.valueOf(u.bonusPoint), "loginName", u.loginName, "phone",
				u.mobile, "newMsgNum", String.valueOf(st.unread(u)), "userId", u.id));
	}

	private Reply ownPageInfo(Req r, User u) {
		return Reply.data(Reply.map("courseNum", String.valueOf(st.enrolledClassIds(u).size()), "favNum",
				String.valueOf(u.favourites.size())));
	}

	// ---- 资料 ----

	private Reply showInfo(Req r, User u) {
		return Reply.data(Reply.map("id", u.id, "birthday", u.birthday, "province", st.region(u.province), "city",
				st.region(u.city), "district", st.region(u.district), "street", st.region(u.street), "detailAddress",
				u.detailAddress, "email", u.zip, "loginName", u.loginName, "nickName", CourseApi.displayName(u),
				"phone", u.mobile, "realName", u.realName, "sex", u.sex));
	}

	/** 地区编码是否存在且属于上一级 */
	private boolean under(String code, String parent) {
		return !blank(code) && parent.equals(st.regionParent.get(code));
	}

	/** parsUpdataUserInfo 只读 msg: "success" 为成功 */
	private Reply updateInfo(Req r, User u) {
		String realName = r.s("realName").trim(), detail = r.s("detailAddress").trim(), zip = r.s("email").trim();
		String province = r.s("province"), city = r.s("city"), district = r.s("district"), street = r.s("street");
		if (realName.isEmpty())
			return Reply.fail("姓名不能为空！");
		if (!under(province, "086") || !under(city, province) || !under(district, city) || !under(street, district))
			return Reply.fail("请选择所在地区。");
		if (detail.isEmpty())
			return Reply.fail("详细地址不能为空！");
		if (zip.isEmpty())
			return Reply.fail("邮编不能为空！");
		u.realName = realName;
		u.name = realName;
		u.province = province;
		u.city = city;
		u.district = district;
		u.street = street;
		u.detailAddress = detail;
		u.zip = zip;
		u.address = st.regionName.get(city) + st.regionName.get(district) + st.regionName.get(street) + detail;
		return Reply.ok("success");
	}

	private Reply addressInfo(Req r) {
		String filter = blank(r.s("filter")) ? "086" : r.s("filter");
		List<Map<String, Object>> out = new ArrayList<>();
		JsonElement list = st.catalogue.getAsJsonObject("regions").get(filter);
		if (list != null)
			for (JsonElement e : list.getAsJsonArray())
				out.add(Reply.map("code", str(e.getAsJsonObject(), "code"), "name", str(e.getAsJsonObject(), "name")));
		return Reply.data(out);
	}

	/** 保存 Base64 的头像, 以 GET /avatar/... 提供; 登录和详情的 avarst 随之改变 */
	private Reply updatePhoto(Req r, User u) {
		byte[] image;
		try {
			image = Base64.getMimeDecoder().decode(r.s("photob64").trim().replace(' ', '+'));
		} catch (IllegalArgumentException e) {
			image = new byte[0];
		}
		if (image.length == 0)
			return Reply.fail("头像上传失败");
		String path = "/avatar/" + Store.newId() + ".jpg";
		server.file(path, image);
		u.avarst = server.url() + path;
		return Reply.data(Reply.map("avarst", u.avarst));
	}

	// ---- 站内信 ----

	private Reply messageList(Req r, User u) {
		String status = r.s("status").trim();
		List<Map<String, Object>> all = new ArrayList<>();
		for (Message m : st.messages(u)) {
			if ("1".equals(status) && !m.read || "0".equals(status) && m.read)
				continue;
			all.add(Reply.map("id", m.id, "content", m.content, "senderId", m.sender.equals("客服中心") ? "service" : "system",
					"sender", m.sender, "status", m.read ? "1" : "0", "sendTime", m.sendTime));
		}
		return Reply.data(CourseApi.page(all, r));
	}

	private Message message(User u, String id) {
		for (Message m : st.messages(u))
			if (m.id.equals(id))
				return m;
		return null;
	}

	private Reply messageRead(Req r, User u) {
		Message m = message(u, r.s("msgId"));
		if (m == null)
			return Reply.fail("消息不存在");
		m.read = true;
		return Reply.ok("success");
	}

	private Reply messageReadAll(Req r, User u) {
		for (Message m : st.messages(u))
			m.read = true;
		return Reply.ok("success");
	}

	private Reply messageDel(Req r, User u) {
		Message m = message(u, r.s("id"));
		if (m == null)
			return Reply.fail("消息不存在");
		st.messages(u).remove(m);
		return Reply.ok("删除成功");
	}

	private Reply messageDelAll(Req r, User u) {
		st.messages(u).clear();
		return Reply.ok("删除成功");
	}

	/** 反馈: 用户 id 和反馈文字 content */
	private Reply feedback(Req r, User u) {
		u.feedbacks.add(r.s("content"));
		return Reply.ok("感谢您的宝贵意见,我们会继续努力！");
	}

	// ---- 勋章、证书、测试 ----

	private Reply medals(Req r, User u) {
		boolean commented = false;
		for (Comment c : st.comments)
			commented |= c.user == u;
		List<Map<String, Object>> out = new ArrayList<>();
		for (JsonElement e : st.catalogue.getAsJsonArray("medals")) {
			JsonObject m = e.getAsJsonObject();
			String rule = str(m, "rule");
			boolean has = "always".equals(rule) || "sign".equals(rule) && u.signCount > 0
					|| "enrol".equals(rule) && !st.enrolledClassIds(u).isEmpty() || "comment".equals(rule) && commented;
			if (has)
				out.add(Reply.map("id", str(m, "id"), "name", str(m, "name"), "pic", server.url() + str(m, "pic")));
		}
		return Reply.data(Reply.map("medals", out));
	}

	/** 证书: 已结束的已报名课程和学完的在线课程各一张 */
	private Reply certificates(Req r, User u) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (String id : st.enrolledClassIds(u)) {
			Course c = st.courses.get(id);
			if (c != null && c.ended())
				out.add(Reply.map("id", c.id, "name", c.name + "结业证书", "picUrl",
						server.url() + CourseApi.coursePic(c, ""), "code", "CERT" + c.id + u.id.substring(0, 6)));
		}
		out.addAll(server.video.certificates(u.id));
		return Reply.data(Reply.map("myCerfificate", out));
	}

	/** 测试: 线下测试为已报名课程的结课测试 (开课时间, 未考为空分数); 在线与认证测试为空 */
	private Reply tests(Req r, String kind) {
		User u = st.byId(r.uid);
		if (u == null)
			return Reply.fail("请先登录");
		List<Map<String, Object>> out = new ArrayList<>();
		if ("offlineTest".equals(kind))
			for (String id : st.enrolledClassIds(u)) {
				Course c = st.courses.get(id);
				if (c != null)
					out.add(Reply.map("id", c.id, "name", c.name + " 结课测试", "startTime", c.endDate, "dayOfWeek",
							CourseApi.dayOfWeek(c.endDate), "score", ""));
			}
		return Reply.data(Reply.map(kind, out));
	}
}

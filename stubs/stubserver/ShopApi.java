/* Part of the stand-in for the app's backend (see StubServer). */
package stubserver;

import static stubserver.Store.blank;
import static stubserver.Store.str;
import static stubserver.Store.toInt;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import stubserver.Store.Course;
import stubserver.Store.Exchange;
import stubserver.Store.Goods;
import stubserver.Store.Order;
import stubserver.Store.Person;
import stubserver.Store.PointEntry;
import stubserver.Store.User;

/**
 * 积分商城。实物商品有库存; 课程商品 (exchangeType "2") 的库存即课程的剩余名额,
 * 兑换即为所填听课人报名该课程。
 */
final class ShopApi {
	private final StubServer server;
	private final Store st;

	ShopApi(StubServer s) {
		server = s;
		st = s.store;
		s.usr("/api/user/pointShop", this::pointShop);
		s.sys("/api/user/shopTypes", this::shopTypes);
		s.usr("/api/user/shopDetail", this::shopDetail);
		s.usr("/api/user/saveExchange", this::saveExchange);
		s.usr("/api/user/pointHis", this::pointHis);
		s.usr("/api/user/exchangeList", this::exchangeList);
	}


	private String url(String path) {
		return path != null && path.startsWith("/") ? server.url() + path : path == null ? "" : path;
	}

	int remain(Goods g) {
		if (g.course()) {
			Course c = st.courses.get(g.classId);
			return c == null ? 0 : st.remain(c);
		}
		return g.stock;
	}

	private Map<String, Object> goodsItem(Goods g) {
		Map<String, Object> m = Reply.map("id", g.id, "goodsName", g.goodsName, "goodsPic", url(g.goodsPic),
				"exchangeType", g.exchangeType, "points", g.points, "remainNum", remain(g), "typeId", g.typeId);
		if (g.course()) {
			Course c = st.courses.get(g.classId);
			m.put("classId", g.classId);
			m.put("className", c == null ? "" : c.name);
		}
		return m;
	}

	/**
	 * 商城首页: 推荐商品, 四个积分区间, 按 shopType/exchangeType/point_start..point_end 筛选并按 orderBy
	 * (addTime|bonusPoint) 和 orderType (asc|desc) 排序的上架商品, 分页。
	 */
	private Reply pointShop(Req r) {
		List<Map<String, Object>> recommend = new ArrayList<>();
		for (Goods g : st.goods.values())
			if (g.recommend && "1".equals(g.shelfStatus)) {
				Map<String, Object> m = Reply.map("exchangeType", g.exchangeType, "goodsId", g.id, "goodsName",
						g.goodsName, "goodsPic", url(g.goodsPic));
				if (g.course()) {
					Course c = st.courses.get(g.classId);
					m.put("classId", g.classId);
					m.put("className", c == null ? "" : c.name);
				}
				recommend.add(m);
			}
		List<Map<String, Object>> scopes = new ArrayList<>();
		int i = 0;
		for (JsonElement e : st.catalogue.getAsJsonArray("pointScope"))
			scopes.add(Reply.map("scope" + i++, e.getAsString()));
		String type = r.s("shopType"), exchangeType = r.s("exchangeType");
		int from = toInt(r.s("point_start"), Integer.MIN_VALUE), to = toInt(r.s("point_end"), Integer.MAX_VALUE);
		List<Goods> list = new ArrayList<>();
		for (Goods g : st.goods.values()) {
			if (!"1".equals(g.shelfStatus))
				continue;
			if (!blank(type) && !type.equals(g.typeId) || !blank(exchangeType) && !exchangeType.equals(g.exchangeType))
				continue;
			if (g.points < from || g.points > to)
				continue;
			list.add(g);
		}
		Comparator<Goods> order = "bonusPoint".equals(r.s("orderBy")) ? Comparator.comparingInt(g -> g.points)
				: Comparator.comparing(g -> g.addTime);
		if (!"asc".equals(r.s("orderType")))
			order = order.reversed();
		list.sort(order);
		List<Map<String, Object>> goods = new ArrayList<>();
		for (Goods g : CourseApi.page(list, r))
			goods.add(goodsItem(g));
		return Reply.data(Reply.map("recommend", recommend, "pointScope", scopes, "goods", goods));
	}

	private Reply shopTypes(Req r) {
		List<Map<String, Object>> out = new ArrayList<>();
		int max = toInt(r.s("num"), Integer.MAX_VALUE);
		for (JsonElement e : st.catalogue.getAsJsonArray("shopTypes")) {
			JsonObject t = e.getAsJsonObject();
			if (out.size() < max)
				out.add(Reply.map("id", str(t, "id"), "name", str(t, "name"), "pid", str(t, "pid")));
		}
		return Reply.data(out);
	}

	private Reply shopDetail(Req r) {
		Goods g = st.goods.get(r.s("id"));
		if (g == null)
			return Reply.fail("商品不存在");
		User u = st.byId(r.uid);
		Map<String, Object> m = goodsItem(g);
		m.put("descPicUrl", url(g.descPicUrl));
		m.put("myPoints", u == null ? 0 : u.bonusPoint);
		m.put("shelfStatus", g.shelfStatus);
		return Reply.data(m);
	}

	/**
	 * 兑换: 从余额扣 num×积分 (不足时拒绝) 和库存; 实物记下收货信息 (isUpdateInfo "true" 时也存为个人资料
	 * 的地址), 课程为听课人报名该课程。
	 */
	private Reply saveExchange(Req r, User u) {
		Goods g = st.goods.get(r.s("id"));
		if (g == null)
			return Reply.fail("商品不存在");
		if (!"1".equals(g.shelfStatus))
			return Reply.fail("该商品已下架");
		int num = toInt(r.s("num"), 0);
		if (num < 1)
			return Reply.fail("请选择兑换数量");
		if (num > remain(g))
			return Reply.fail(g.course() ? "该课程剩余名额为" + remain(g) + "人" : "库存不足无法兑换更多该商品");
		int cost = num * g.points;
		if (cost > u.bonusPoint)
			return Reply.fail("您的积分不足以兑换该商品");
		Exchange x = new Exchange();
		if (g.course()) {
			Course c = st.courses.get(g.classId);
			List<Person> persons = CourseApi.persons(r, "nameAndPhone");
			if (persons == null || persons.isEmpty())
				return Reply.fail("至少有一个听课人信息，请添加。");
			for (int i = 0; i < persons.size(); i++)
				if (blank(persons.get(i).name))
					return Reply.fail("您的第 " + (i + 1) + " 个听课人的姓名不能为空");
			if (persons.size() > num)
				return Reply.fail("听课人数小于听课人信息人数，请修改。");
			if (st.userSeats(u, c) + num > c.userLimit)
				return Reply.fail("抱歉：每门课程累计上限为" + c.userLimit + "人，您超过上限。");
			Order o = new Order();
			o.orderId = Store.newId();
			o.orderCode = "JF" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + st.nextId("");
			o.user = u;
			o.classId = c.id;
			o.tuitionFee = "0.00";
			o.orderTime = Store.now();
			o.buyNum = num;
			o.persons = persons;
			o.viaPoints = true;
			st.orders.add(o);
			st.confirm(o);
			x.orderCode = o.orderCode;
			x.classId = c.id;
			x.persons = persons;
			x.status = "已兑换";
		} else {
			String receiver = r.s("receiver").trim(), phone = r.s("phone").trim(), detail = r.s("detailAddress").trim();
			String province = r.s("province"), city = r.s("city"), district = r.s("district"), street = r.s("street");
			if (receiver.isEmpty() || phone.isEmpty())
				return Reply.fail("请填写收货人和手机号");
			if (!st.regionName.containsKey(city) || !st.regionName.containsKey(district)
					|| !st.regionName.containsKey(street))
				return Reply.fail("请选择所在地区。");
			if (detail.isEmpty())
				return Reply.fail("详细地址不能为空！");
			g.stock -= num;
			x.orderCode = "SW" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + st.nextId("");
			x.consigneeName = receiver;
			x.consigneePhone = phone;
			x.consigneeAddress = name(province) + name(city) + name(district) + name(street) + detail;
			x.consigneeZip = r.s("zip").trim();
			x.status = "待发货";
			if ("true".equals(r.s("isUpdateInfo"))) {
				u.realName = receiver;
				u.name = receiver;
				u.province = province;
				u.city = city;
				u.district = district;
				u.street = street;
				u.detailAddress = detail;
				u.zip = x.consigneeZip;
				u.address = name(city) + name(district) + name(street) + detail;
			}
		}
		x.user = u;
		x.goodsId = g.id;
		x.goodsName = g.goodsName;
		x.exchangeType = g.exchangeType;
		x.points = g.points;
		x.num = num;
		x.exchangeTime = Store.now();
		st.exchanges.add(x);
		st.addPoints(u, -cost, "兑换商品：" + g.goodsName);
		return Reply.ok("兑换成功");
	}

	private String name(String code) {
		String n = st.regionName.get(code);
		return n == null ? "" : n;
	}

	private Reply pointHis(Req r, User u) {
		List<Map<String, Object>> all = new ArrayList<>();
		for (PointEntry p : u.points)
			all.add(Reply.map("event", p.event, "getPoint", p.point, "time", p.time));
		return Reply.data(CourseApi.page(all, r));
	}

	private Reply exchangeList(Req r, User u) {
		List<Map<String, Object>> all = new ArrayList<>();
		for (int i = st.exchanges.size() - 1; i >= 0; i--) {
			Exchange x = st.exchanges.get(i);
			if (x.user != u)
				continue;
			Map<String, Object> m = Reply.map("goodsId", x.goodsId, "goodsName", x.goodsName, "exchangeType",
					x.exchangeType, "points", x.points, "num", x.num, "userPoints", x.points * x.num, "exchangeTime",
					x.exchangeTime, "status", x.status, "orderCode", x.orderCode);
			if ("2".equals(x.exchangeType)) {
				List<Map<String, Object>> persons = new ArrayList<>();
				for (Person p : x.persons)
					persons.add(Reply.map("name", p.name, "phone", p.phone));
				m.put("classId", x.classId);
				m.put("nameAndPhone", persons);
			} else {
				m.put("consigneeName", x.consigneeName);
				m.put("consigneePhone", x.consigneePhone);
				m.put("consigneeAddress", x.consigneeAddress);
				m.put("consigneeZip", x.consigneeZip);
			}
			all.add(m);
		}
		return Reply.data(CourseApi.page(all, r));
	}
}

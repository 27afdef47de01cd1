/* Part of the stand-in for the app's backend (see StubServer). */
package stubserver;

import stubserver.Store.User;

/** 个人中心 (api.md 第 7 节) */
final class CenterApi {
	private final StubServer server;

	CenterApi(StubServer s) {
		server = s;
		s.sys("/api/train/v4/isChangeMenus", r -> Reply.data(Reply.map("isOpen", "1", "status", 0, "msg", "",
				"myOrders", "", "clickMyOrder", "我的订单")));
		s.usr("/api/user/dailysigncheck", this::signCheck);
		s.usr("/api/user/message/newMsgNum", this::msgNum);
	}

	private Reply signCheck(Req r) {
		User u = server.store.byId(r.uid);
		if (u == null)
			return Reply.fail("请先登录");
		return Reply.data(Reply.map("uninterruptDay", "0", "ruleStatus", true, "attendanceBonus", "0",
				"isAttendance", false));
	}

	private Reply msgNum(Req r) {
		User u = server.store.byId(r.uid);
		if (u == null)
			return Reply.fail("请先登录");
		return Reply.data(Reply.map("bonusPoint", String.valueOf(u.bonusPoint), "loginName", u.loginName,
				"phone", u.mobile, "newMsgNum", "0", "userId", u.id));
	}
}

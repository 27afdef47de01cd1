/* Part of the stand-in for the app's backend (see StubServer). */
package stubserver;

import java.util.ArrayList;

/** 首页与线下课程 (api.md 第 4 节) */
final class CourseApi {
	private final StubServer server;

	CourseApi(StubServer s) {
		server = s;
		s.sys("/api/train/v4/newapphomepage", this::home);
	}

	private Reply home(Req r) {
		return Reply.data(Reply.map("hot_courses", new ArrayList<>(), "new_courses", new ArrayList<>(),
				"star_courses", new ArrayList<>(), "categories", new ArrayList<>(), "ad", new ArrayList<>(),
				"recommend_courses", new ArrayList<>()));
	}
}

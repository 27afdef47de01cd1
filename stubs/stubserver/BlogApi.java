/* Part of the stand-in for the app's backend (see StubServer). */
package stubserver;

/** 同学圈 (api.md 第 6 节) */
final class BlogApi {
	private final StubServer server;

	BlogApi(StubServer s) {
		server = s;
	}
}

/* Part of the stand-in for the app's backend (see StubServer). */
package stubserver;

/** 积分商城 (api.md 第 8 节) */
final class ShopApi {
	private final StubServer server;

	ShopApi(StubServer s) {
		server = s;
	}
}

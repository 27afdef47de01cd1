/* Part of the stand-in for the app's backend (see StubServer). */
package stubserver;

/** 视频课程、VIP、优惠券、问答 (api.md 第 5 节) 及视频订单 (第 9 节) */
final class VideoApi {
	private final StubServer server;

	VideoApi(StubServer s) {
		server = s;
	}
}

/* Part of the stand-in for the app's backend (see StubServer). */
package stubserver;

import java.nio.charset.StandardCharsets;

/** 系统接口 (推送信息见 UserApi) */
final class SysApi {
	static final String APK = "/download/app.apk";

	private final StubServer server;

	SysApi(StubServer s) {
		server = s;
		s.usr("/api/sys/key", r -> Reply.text(StubServer.SYS_KEY));
		s.sys("/api/sys/update", this::checkUpdate);
		s.file(APK, "stand-in apk".getBytes(StandardCharsets.UTF_8));
		// 用户协议页 (TaskUtil.USER_PROTOCAL, 注册页的 UserItemActivity 打开)
		s.file("/h5/userProtocol.html", "<html><head><meta charset=\"utf-8\"><title>用户协议</title></head><body><h1>用户协议</h1></body></html>"
				.getBytes(StandardCharsets.UTF_8));
	}

	/** 只读顶层: 0 = 已是最新, 1 + "success" = 有新版本 (url 为下载地址) */
	private Reply checkUpdate(Req r) {
		int version;
		try {
			version = Integer.parseInt(r.s("version").trim());
		} catch (NumberFormatException e) {
			version = 0;
		}
		int latest = StubServer.latestVersion();
		if (latest > version)
			return Reply.of(1, "success").put("url", server.url() + APK).put("version", latest);
		return Reply.of(0, "已是最新版本").put("url", "").put("version", version);
	}
}

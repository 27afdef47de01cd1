/*
 * Stand-in for the app's backend (TaskUtil.SERVER_URL, set by the system property "edu.server"),
 * run on loopback (127.0.0.1) only. Requests are form posts {client, uid, data, ...} with data
 * DES-encrypted (Des); replies are {"status","msg","data"} with data encrypted by the key of the
 * endpoint. Plain JVM code (JDK and gson, no android.*), so it also runs on its own: main(port).
 * Endpoints live in groups (SysApi, UserApi), each registering its paths in its constructor; a new
 * group is one more line in the constructor below. Unknown paths answer status 1 "未实现".
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
	/** 响应的系统密钥 (JsonUtil.getKeySS) */
	static final String SYS_KEY = "CHANGEME";
	/** 请求可能使用的系统密钥, 按顺序尝试 */
	private static final String[] REQUEST_KEYS = { SYS_KEY, "YOUR_KEY", "YOUR_SYS_KEY" };
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	/** 最近启动的实例, 供 lastCode 使用 */
	private static volatile StubServer current;
	/** 提供下载的新版本号; 0 = 没有新版本 (也可用系统属性 stubserver.latestVersion) */
	private static volatile int latestVersion;

	interface Handler {
		Reply handle(Req r) throws Exception;
	}

	/** 需要登录的接口: 用户由 uid 找到, 找不到时回复 "请先登录" */
	interface UserHandler {
		Reply handle(Req r, Store.User u) throws Exception;
	}

	private static final class Route {
		final boolean userKey;
		final Handler handler;

		Route(boolean userKey, Handler handler) {
			this.userKey = userKey;
			this.handler = handler;
		}
	}

	final Store store = new Store();
	/** 在线课程 (CenterApi 的证书用到其学习记录) */
	VideoApi video;
	private final Map<String, Route> posts = new HashMap<>();
	private final Map<String, byte[]> files = new ConcurrentHashMap<>();
	private final HttpServer http;
	private final ExecutorService pool;

	private StubServer(int port) throws IOException {
		new SysApi(this);
		new UserApi(this);
		new CourseApi(this);
		new CenterApi(this);
		new ShopApi(this);
		video = new VideoApi(this);
		new BlogApi(this);
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stubserver");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(pool);
		http.createContext("/", this::exchange);
		http.start();
	}

	public static StubServer start(int port) throws IOException {
		return current = new StubServer(port);
	}

	public static void main(String[] args) throws IOException {
		System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("port", 8080)).url());
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String url() {
		return "http://127.0.0.1:" + port();
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	/** 最近一次发往该手机的短信验证码, 没有则为 null */
	public static String lastCode(String mobile) {
		StubServer s = current;
		if (s == null)
			return null;
		synchronized (s.store) {
			return s.store.lastCodes.get(mobile);
		}
	}

	/** 该用户发来的反馈文字, 按发送顺序 */
	public static List<String> feedbacks(String uid) {
		StubServer s = current;
		synchronized (s.store) {
			return new ArrayList<>(s.store.byId(uid).feedbacks);
		}
	}

	public static void setLatestVersion(int version) {
		latestVersion = version;
	}

	static int latestVersion() {
		return latestVersion > 0 ? latestVersion : Integer.getInteger("stubserver.latestVersion", 0);
	}

	/** 响应用系统密钥 CHANGEME 加密的接口 */
	void sys(String path, Handler h) {
		posts.put(path, new Route(false, h));
	}

	/** 响应用 uid[14:22] 加密的接口, uid 为空时用 CHANGEME */
	void usr(String path, Handler h) {
		posts.put(path, new Route(true, h));
	}

	void sys(String path, UserHandler h) {
		sys(path, signedIn(h));
	}

	void usr(String path, UserHandler h) {
		usr(path, signedIn(h));
	}

	private Handler signedIn(UserHandler h) {
		return r -> {
			Store.User u = store.byId(r.uid);
			return u == null ? Reply.fail("请先登录") : h.handle(r, u);
		};
	}

	/** GET 提供的文件 */
	void file(String path, byte[] content) {
		files.put(path, content);
	}

	private void exchange(HttpExchange ex) throws IOException {
		try {
			// "//api/..." 会被读成主机名 api, 所以取整个请求目标
			String path = ex.getRequestURI().toString().replaceAll("\\?.*", "").replaceAll("/+", "/");
			if ("GET".equals(ex.getRequestMethod())) {
				byte[] f = files.get(path);
				send(ex, f == null ? 404 : 200, "application/octet-stream", f == null ? new byte[0] : f);
				return;
			}
			Map<String, String> form = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			Req req = new Req(form, decrypt(form));
			Route route = posts.get(path);
			if (route == null)
				System.err.println("stubserver: 未实现 " + path);
			Reply reply;
			try {
				synchronized (store) {
					reply = route == null ? Reply.fail("未实现") : route.handler.handle(req);
				}
			} catch (Exception e) {
				e.printStackTrace();
				reply = Reply.fail("服务器错误");
			}
			String key = route != null && route.userKey && req.uid.length() >= 22 ? req.uid.substring(14, 22) : SYS_KEY;
			send(ex, 200, "text/plain; charset=UTF-8", body(reply, key).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private static String body(Reply reply, String key) {
		if (reply.text != null)
			return reply.text;
		Map<String, Object> out = new LinkedHashMap<>();
		out.put("status", reply.status);
		out.put("msg", reply.msg);
		if (reply.data != null)
			out.put("data", Des.encrypt(GSON.toJson(reply.data), key));
		out.putAll(reply.extra);
		return GSON.toJson(out);
	}

	/** 依次尝试 uid 的密钥和系统密钥, 取第一个解出 JSON 的 */
	private static String decrypt(Map<String, String> form) {
		String data = form.get("data"), uid = form.getOrDefault("uid", "");
		if (data == null || data.trim().isEmpty())
			return null;
		if (uid.length() >= 22) {
			String json = Des.tryDecrypt(data, uid.substring(14, 22));
			if (json != null)
				return json;
		}
		for (String key : REQUEST_KEYS) {
			String json = Des.tryDecrypt(data, key);
			if (json != null)
				return json;
		}
		return null;
	}

	private static Map<String, String> parseForm(String body) {
		Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&")) {
			if (pair.isEmpty())
				continue;
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
			form.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
		return form;
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}

/* Part of the stand-in for the app's backend (see StubServer). */
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/** 回复: status, msg, 加密的 data 和顶层附加字段; text 不为 null 时原样返回 */
final class Reply {
	int status;
	String msg;
	/** 明文 data (Map/List), 发送时转成 JSON 并加密; null 则不发送 data */
	Object data;
	String text;
	final Map<String, Object> extra = new LinkedHashMap<>();

	private Reply(int status, String msg, Object data) {
		this.status = status;
		this.msg = msg;
		this.data = data;
	}

	static Reply ok(String msg) {
		return new Reply(0, msg, null);
	}

	static Reply data(Object data) {
		return new Reply(0, "success", data);
	}

	static Reply fail(String msg) {
		return new Reply(1, msg, null);
	}

	static Reply of(int status, String msg) {
		return new Reply(status, msg, null);
	}

	static Reply text(String text) {
		Reply r = new Reply(0, "", null);
		r.text = text;
		return r;
	}

	/** 顶层附加字段 (url, version, ...) */
	Reply put(String key, Object value) {
		extra.put(key, value);
		return this;
	}

	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		return m;
	}
}

/* Part of the stand-in for the app's backend (see StubServer). */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 一次请求: 表单字段和解密后的 data JSON (app 拼接的 JSON 可能含未转义的引号, 解析失败时按字段用正则提取) */
final class Req {
	final Map<String, String> form;
	/** 表单 uid, 没有时为 "" */
	final String uid;
	/** 解密后的 data, 没有或解不开时为 null */
	final String json;
	private final JsonObject obj;

	Req(Map<String, String> form, String json) {
		this.form = form;
		this.uid = form.getOrDefault("uid", "");
		this.json = json;
		JsonObject o = null;
		try {
			if (json != null)
				o = JsonParser.parseString(json).getAsJsonObject();
		} catch (RuntimeException e) {
			// 不规范的 JSON: 见 s()
		}
		obj = o;
	}

	boolean has(String key) {
		return obj != null ? obj.has(key) : json != null && json.contains("\"" + key + "\"");
	}

	/** data 中的字段, 没有时为 "" */
	String s(String key) {
		if (obj != null) {
			JsonElement e = obj.get(key);
			return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
		}
		if (json == null)
			return "";
		Matcher m = Pattern.compile("\"" + Pattern.quote(key)
				+ "\"\\s*:\\s*(?:\"(.*?)\"(?=\\s*(?:,\\s*\"\\w+\"\\s*:|\\}\\s*$))|([^,}\\s]+))", Pattern.DOTALL).matcher(json);
		return !m.find() ? "" : m.group(1) != null ? m.group(1) : m.group(2);
	}
}

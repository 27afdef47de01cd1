/*
 * Builds the JSON request bodies for registration, login, account binding, index paging, version
 * checks, push registration and blog actions. Each builder appends keys and values to a
 * StringBuffer by hand, and every value is written as a quoted string, numbers included.
 * User-entered fields go through formatForJson before they are inserted. The login builders and
 * updatePushInfo also read the push user and channel ids from the PushInfo returned by StoreUtils.
 * The class keeps no state besides the shared instance, so callers reach the builders through
 * getUtil.
 */
package com.valnozo.edu.util;

import android.content.Context;

import com.ray.commonapi.model.PushInfo;

/**
 * 请求接口json 拼接工具类
 */
public class JsonCreateUtils {
	/**
	 * Created lazily on the first getUtil call and shared after that.
	 */
	private static JsonCreateUtils instance = null;

	private JsonCreateUtils() {
		super();
	}

	/**
	 * Synchronized so that two threads calling it first at the same moment cannot each create an
	 * instance.
	 */
	public synchronized static JsonCreateUtils getUtil() {
		if (instance == null) {
			instance = new JsonCreateUtils();

		}
		return instance;
	}

	/**
	 * Escapes a string for use between JSON quotes by walking it one char at a time. A quote,
	 * backslash, slash, backspace, form feed, newline, carriage return or tab becomes a two-char
	 * escape, and any other char is copied unchanged. For example, a"b followed by a newline
	 * becomes a\"b\n, and null becomes an empty string.
	 */
	public String formatForJson(String string) {
		if (string == null) {
			return "";
		}
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < string.length(); i++) {
			char ch = string.charAt(i);
			switch (ch) {
			case '"':
				s.append("\\\"");
				break;
			case '\\':
				s.append("\\\\");
				break;
			// JSON allows a slash to be escaped, so the value a/b is written as a\/b and still
			// parses back to a/b.
			case '/':
				s.append("\\/");
				break;
			case '\b':
				s.append("\\b");
				break;
			case '\f':
				s.append("\\f");
				break;
			case '\n':
				s.append("\\n");
				break;
			case '\r':
				s.append("\\r");
				break;
			case '\t':
				s.append("\\t");
				break;
			default:
				s.append(ch);
			}
		}
		return s.toString();
	}
	public String registerJson(String username, String password,
			String nickname, String email) {
		// The literal text "null" is treated like a missing email, so the body carries "email":""
		// rather than "email":"null".
		if (email == null || "null".equals(email)) {
			email = "";
		}
		// Every value is escaped with formatForJson before it is inserted, so a null argument is
		// written as an empty string.
		StringBuffer jsonbBuffer = new StringBuffer();
		// The username and name keys both take the nickname argument, and mobile takes the
		// username argument. For example, registerJson("138", "pw", "Tom", null) gives
		// {"username":"Tom","password":"pw","name":"Tom","mobile":"138","email":""}.
		jsonbBuffer.append("{");
		jsonbBuffer.append("\"username\":");
		jsonbBuffer
		.append(String.format("\"%s\"", formatForJson(nickname)));
		jsonbBuffer.append(",");
		jsonbBuffer.append("\"password\":");
		jsonbBuffer
		.append(String.format("\"%s\"", formatForJson(password)));
		jsonbBuffer.append(",");
		jsonbBuffer.append("\"name\":");
		jsonbBuffer
		.append(String.format("\"%s\"", formatForJson(nickname)));
		jsonbBuffer.append(",");
		jsonbBuffer.append("\"mobile\":");
		jsonbBuffer
		.append(String.format("\"%s\"", formatForJson(username)));
		jsonbBuffer.append(",");
		jsonbBuffer.append("\"email\":");
		jsonbBuffer
		.append(String.format("\"%s\"", formatForJson(email)));
		jsonbBuffer.append("}");
		
		return jsonbBuffer.toString();
	}
	
	/**
	 * Writes the same five keys as registerJson, then wechatId, wechatIcon and wechatUserName. The
	 * parameter order here is wName, wIcon, wId, which differs from loginBindingJson, so callers
	 * must match each signature.
	 */
	public String registerBindingJson(String username, String password,
			String nickname, String email,String wName,String wIcon,String wId) {
		if (email == null || "null".equals(email)) {
			email = "";
		}
		StringBuffer jsonbBuffer = new StringBuffer();
		jsonbBuffer.append("{");
		jsonbBuffer.append("\"username\":");
		jsonbBuffer
		.append(String.format("\"%s\"", formatForJson(nickname)));
		jsonbBuffer.append(",");
		jsonbBuffer.append("\"password\":");
		jsonbBuffer
		.append(String.format("\"%s\"", formatForJson(password)));
		jsonbBuffer.append(",");
		jsonbBuffer.append("\"name\":");
		jsonbBuffer
		.append(String.format("\"%s\"", formatForJson(nickname)));
		jsonbBuffer.append(",");
		jsonbBuffer.append("\"mobile\":");
		jsonbBuffer
		.append(String.format("\"%s\"", formatForJson(username)));
		jsonbBuffer.append(",");
		jsonbBuffer.append("\"email\":");
		jsonbBuffer
		.append(String.format("\"%s\"", formatForJson(email)));
		jsonbBuffer.append(",");
		jsonbBuffer.append("\"wechatId\":");
		jsonbBuffer
		.append(String.format("\"%s\"", formatForJson(wId)));
		jsonbBuffer.append(",");
		jsonbBuffer.append("\"wechatIcon\":");
		jsonbBuffer
		.append(String.format("\"%s\"", formatForJson(wIcon)));
		jsonbBuffer.append(",");
		jsonbBuffer.append("\"wechatUserName\":");
		jsonbBuffer
		.append(String.format("\"%s\"", formatForJson(wName)));
		jsonbBuffer.append("}");
		
		return jsonbBuffer.toString();
	}
	
	/**
	 * These values are inserted without formatForJson, so they must not contain quotes or
	 * backslashes. String.format turns a null argument into the text null, so a null recommend
	 * gives "recommendNum":"null".
	 */
	public String IndexJson(String recommend, String hotBlog,String zhuanlan) {
		StringBuffer jsonbBuffer = new StringBuffer();
		jsonbBuffer.append("{");
		jsonbBuffer.append("\"recommendNum\":");
		jsonbBuffer
		.append(String.format("\"%s\"", recommend));
		jsonbBuffer.append(",");
		jsonbBuffer.append("\"hotNum\":");
		jsonbBuffer
		.append(String.format("\"%s\"", hotBlog));
		jsonbBuffer.append(",");
		jsonbBuffer.append("\"typeNum\":");
		jsonbBuffer
		.append(String.format("\"%s\"", zhuanlan));
		jsonbBuffer.append("}");
		return jsonbBuffer.toString();
	}
	
	/**
	 * Builds the same body as loginJson, but the credentials go under newUsername and newPassword.
	 * push is used without a null check, so getPushInfo must return an object.
	 */
	public String hadLoginJson(String username, String password,Context mContext) {
		
		PushInfo push=StoreUtils.getInstance(mContext).getPushInfo();
		
		StringBuffer jsonbBuffer = new StringBuffer();
		jsonbBuffer.append("{");
		jsonbBuffer.append("\"newUsername\":");
		jsonbBuffer
		.append(String.format("\"%s\"", formatForJson(username)));
		jsonbBuffer.append(",");
		jsonbBuffer.append("\"newPassword\":");
		jsonbBuffer
		.append(String.format("\"%s\"", formatForJson(password)));
		jsonbBuffer.append(",");
		// type is always "1" and yundevicetype is always "3" in every builder that carries push
		// ids.
		jsonbBuffer.append("\"type\":");
		jsonbBuffer
		.append(String.format("\"%s\"", "1"));
		jsonbBuffer.append(",");
		// The push ids are inserted without formatForJson, and a null id is written as "null".
		jsonbBuffer.append("\"yunuserid\":");
		jsonbBuffer
		.append(String.format("\"%s\"", push.getUserId()));
		jsonbBuffer.append(",");
		jsonbBuffer.append("\"yunchannelid\":");
		jsonbBuffer
		.append(String.format("\"%s\"", push.getChannelId()));
		jsonbBuffer.append(",");
		jsonbBuffer.append("\"yundevicetype\":");
		jsonbBuffer
		.append(String.format("\"%s\"", "3"));
		jsonbBuffer.append("}");
		return jsonbBuffer.toString();
	}

	/**
	 * Sends the credentials together with the push user and channel ids, in the same block used by
	 * hadLoginJson and updatePushInfo.
	 */
	public String loginJson(String username, String password,Context mContext) {
		PushInfo push=StoreUtils.getInstance(mContext).getPushInfo();
		
		StringBuffer jsonbBuffer = new StringBuffer();
		jsonbBuffer.append("{");
		jsonbBuffer.append("\"username\":");
		jsonbBuffer
		.append(String.format("\"%s\"", formatForJson(username)));
		jsonbBuffer.append(",");
		jsonbBuffer.append("\"password\":");
		jsonbBuffer
		.append(String.format("\"%s\"", formatForJson(password)));
		jsonbBuffer.append(",");
		jsonbBuffer.append("\"type\":");
		jsonbBuffer
		.append(String.format("\"%s\"", "1"));
		jsonbBuffer.append(",");
		jsonbBuffer.append("\"yunuserid\":");
		jsonbBuffer
		.append(String.format("\"%s\"", push.getUserId()));
		jsonbBuffer.append(",");
		jsonbBuffer.append("\"yunchannelid\":");
		jsonbBuffer
		.append(String.format("\"%s\"", push.getChannelId()));
		jsonbBuffer.append(",");
		jsonbBuffer.append("\"yundevicetype\":");
		jsonbBuffer
		.append(String.format("\"%s\"", "3"));
		jsonbBuffer.append("}");
		return jsonbBuffer.toString();
	}

	/**
	 * Writes the loginJson keys, then wechatId, wechatUserName and wechatIcon, in that order.
	 */
	public String loginBindingJson(String username, String password,
			String wName,String wId,String wIcon,
			Context mContext) {
		PushInfo push=StoreUtils.getInstance(mContext).getPushInfo();
		
		StringBuffer jsonbBuffer = new StringBuffer();
		jsonbBuffer.append("{");
		jsonbBuffer.append("\"username\":");
		jsonbBuffer
		.append(String.format("\"%s\"", formatForJson(username)));
		jsonbBuffer.append(",");
		jsonbBuffer.append("\"password\":");
		jsonbBuffer
		.append(String.format("\"%s\"", formatForJson(password)));
		jsonbBuffer.append(",");
		jsonbBuffer.append("\"type\":");
		jsonbBuffer
		.append(String.format("\"%s\"", "1"));
		jsonbBuffer.append(",");
		jsonbBuffer.append("\"yunuserid\":");
		jsonbBuffer
		.append(String.format("\"%s\"", push.getUserId()));
		jsonbBuffer.append(",");
		jsonbBuffer.append("\"yunchannelid\":");
		jsonbBuffer
		.append(String.format("\"%s\"", push.getChannelId()));
		jsonbBuffer.append(",");
		jsonbBuffer.append("\"yundevicetype\":");
		jsonbBuffer
		.append(String.format("\"%s\"", "3"));
		jsonbBuffer.append(",");
		jsonbBuffer.append("\"wechatId\":");
		jsonbBuffer
		.append(String.format("\"%s\"", formatForJson(wId)));
		jsonbBuffer.append(",");
		jsonbBuffer.append("\"wechatUserName\":");
		jsonbBuffer
		.append(String.format("\"%s\"", formatForJson(wName)));
		jsonbBuffer.append(",");
		jsonbBuffer.append("\"wechatIcon\":");
		jsonbBuffer
		.append(String.format("\"%s\"", formatForJson(wIcon)));
		jsonbBuffer.append("}");
		return jsonbBuffer.toString();
	}
	
	/**
	 * 检查当前版本号
	 */
	public String checkUpdate(Context mContext)
	{
		// The version code is an int. Formatting it with %s sends it as a quoted string, so a code
		// of 12 gives {"version":"12"}.
		int oldCode = Utils.getAppVersion(mContext);
		String version = String.format("\"%s\"", oldCode);
 
		System.out.println("...checkUpdate:  " + oldCode);
		StringBuffer jsonbBuffer = new StringBuffer();
		jsonbBuffer.append("{");
		jsonbBuffer.append("\"version\":");
		jsonbBuffer
		.append(version);
		jsonbBuffer.append("}");
		return jsonbBuffer.toString();
	}
	/**
	 * 更新云推送用户信息接口
	 */
	public String updatePushInfo(Context mContext) {
		// Carries only the push block from the login bodies, with no credentials, so the server
		// can update the push ids on their own.
		PushInfo push=StoreUtils.getInstance(mContext).getPushInfo();
		
		StringBuffer jsonbBuffer = new StringBuffer();
		jsonbBuffer.append("{");
		jsonbBuffer.append("\"type\":");
		jsonbBuffer
		.append(String.format("\"%s\"", "1"));
		jsonbBuffer.append(",");
		jsonbBuffer.append("\"yunuserid\":");
		jsonbBuffer
		.append(String.format("\"%s\"", push.getUserId()));
		jsonbBuffer.append(",");
		jsonbBuffer.append("\"yunchannelid\":");
		jsonbBuffer
		.append(String.format("\"%s\"", push.getChannelId()));
		jsonbBuffer.append(",");
		jsonbBuffer.append("\"yundevicetype\":");
		jsonbBuffer
		.append(String.format("\"%s\"", "3"));
		jsonbBuffer.append("}");
		return jsonbBuffer.toString();
	}

	/**
	 * Produces {"id":"<id>"} with the id unescaped. blogPraise builds an identical body.
	 */
	public String deleteBlog(
			String id) {
		StringBuffer jsonbBuffer = new StringBuffer();
		jsonbBuffer.append("{");
		jsonbBuffer.append("\"id\":");
		jsonbBuffer
		.append(String.format("\"%s\"", id));
		jsonbBuffer.append("}");
		return jsonbBuffer.toString();
	}
	public String blogPraise(
			String id) {
		StringBuffer jsonbBuffer = new StringBuffer();
		jsonbBuffer.append("{");
		jsonbBuffer.append("\"id\":");
		jsonbBuffer
		.append(String.format("\"%s\"", id));
		jsonbBuffer.append("}");
		return jsonbBuffer.toString();
	}
}

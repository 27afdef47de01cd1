/*
 * Thin wrappers around one shared Gson instance for JSON conversion, plus a timestamp helper.
 */
package com.valnozo.edu.util;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.google.gson.Gson;

/**
 * Gson工具
 */
public class GsonUtil {
	private static Gson gson = new Gson();

	public static String toJson(Object object) {
		return gson.toJson(object);
	}

	/** 解析失败返回null */
	public static <T> T changeGsonToBean(String json, Class<T> cls) {
		try {
			return gson.fromJson(json, cls);
		} catch (Exception e) {
			return null;
		}
	}

	/** 当前时间，格式yyyyMMddHHmm */
	public static String time() {
		// A new formatter is built on each call because SimpleDateFormat is not thread-safe; the
		// output is 12 digits, year through minute.
		return new SimpleDateFormat("yyyyMMddHHmm").format(new Date());
	}
}

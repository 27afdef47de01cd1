package com.ray.commonapi.utils;

/**
 * 日志工具类
 *
 */
public class LogUtil {

	/**
	 * 生成日志tag
	 * @param class1
	 * @return
	 */
	public static String makeLogTag(Class class1) {
		// Every class gets the same empty tag.
		return "";
	}

}

/*
 * Empties the app's internal and external cache directories by depth-first deletion, leaving both
 * directories themselves in place.
 */
package com.valnozo.edu.util;

import java.io.File;

import android.content.Context;

/**
 * 清除缓存（不动数据库与登录信息）
 */
public class DataCleanManager {

	/** 清除内部缓存与外部缓存目录下的内容 */
	public static void cleanApplicationCache(Context context) {
		deleteContents(context.getCacheDir());
		deleteContents(context.getExternalCacheDir());
	}

	private static void deleteContents(File dir) {
		// listFiles returns null for plain files, which ends the recursion; children are deleted
		// first because File.delete fails on a non-empty directory.
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			deleteContents(file);
			file.delete();
		}
	}
}

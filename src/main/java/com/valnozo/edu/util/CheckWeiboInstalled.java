/*
 * Reports whether a package with the fixed name com.sina.weibo appears in the PackageManager's
 * list of installed packages.
 */
package com.valnozo.edu.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;
import java.util.Locale;

public class CheckWeiboInstalled {
	
	public static boolean isWeiboInstalled(Context context) {
		PackageManager packageManager = context.getApplicationContext().getPackageManager();
		if (null == packageManager) {
			return false;
		}
		// Flag 0 requests only basic package info, which is enough because only packageName is
		// read.
		List<PackageInfo> pinfo = packageManager
				.getInstalledPackages(0);
		for (PackageInfo info : pinfo) {

			// Lower-casing with a fixed Locale.ENGLISH keeps the comparison independent of the
			// device's default locale.
			String name = info.packageName.toLowerCase(Locale.ENGLISH);

			if ("com.sina.weibo".equals(name)) {
				return true;
			}
		}
		return false;

	}

}

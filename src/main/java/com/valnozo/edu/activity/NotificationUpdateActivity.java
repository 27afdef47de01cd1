/*
 * Starts a download of the update package on a background thread and closes itself at once,
 * leaving the thread to run against the application context. The thread streams the file into the
 * cache directory and updates notification 1 with the percent done. It then cancels that
 * notification and opens the package installer through a FileProvider URI. On any exception it
 * turns the notification into a failure notice, and in both cases it clears the application's
 * download flag at the end.
 */
package com.valnozo.edu.activity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.Window;

import com.valnozo.EducationApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 下载新版本：后台线程下载EducationApplication中的地址到缓存目录，通知栏显示进度，完成后打开安装界面
 */
public class NotificationUpdateActivity extends BaseEActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		final EducationApplication app = EducationApplication.getInstance_2();
		final String url = app.getUrl();
		new Thread() {
			@Override
			public void run() {
				// Passes the application rather than this activity, so the work outlives the
				// finish() below.
				download(app, url);
			}
		}.start();
		showToast("正在下载新版本");
		finish();
	}

	private static void download(EducationApplication app, String url) {
		NotificationManager nm = (NotificationManager) app.getSystemService(NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			// Android 8.0 and later need a channel before posting; low importance keeps the
			// progress updates quiet.
			nm.createNotificationChannel(new NotificationChannel("update", "版本更新", NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(app, "update");
		} else {
			builder = new Notification.Builder(app);
		}
		builder.setSmallIcon(android.R.drawable.stat_sys_download).setContentTitle("正在下载新版本");
		// The name is fixed, so each download overwrites the previous package.
		File file = new File(app.getCacheDir(), "update.apk");
		try {
			URLConnection conn = new URL(url).openConnection();
			long total = conn.getContentLength();
			InputStream in = conn.getInputStream();
			try {
				OutputStream out = new FileOutputStream(file);
				try {
					byte[] buffer = new byte[8192];
					long done = 0;
					int len, last = -1;
					while ((len = in.read(buffer)) > 0) {
						out.write(buffer, 0, len);
						done += len;
						// Example: with total 200000 bytes, one 8192-byte read gives 819200 /
						// 200000 = 4%. An unknown length (-1) keeps 0 and shows an indeterminate
						// bar.
						int percent = total > 0 ? (int) (done * 100 / total) : 0;
						// Posts only when the whole percent changes, so a known length gives at
						// most 101 updates instead of one per read.
						if (percent != last) {
							last = percent;
							nm.notify(1, builder.setProgress(100, percent, total <= 0).setContentText(percent + "%").build());
						}
					}
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
			nm.cancel(1);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// The authority must match the FileProvider declared for this package, and the read
			// grant lets the installer open the file.
			intent.setDataAndType(FileProvider.getUriForFile(app, app.getPackageName() + ".fileprovider", file),
					"application/vnd.android.package-archive");
			// NEW_TASK is needed because the start comes from the application context, not from an
			// activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			app.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			// A max of zero with indeterminate false removes the progress bar.
			nm.notify(1, builder.setProgress(0, 0, false).setContentTitle("新版本下载失败").setContentText("").build());
		}
		app.setDownload(false);
	}
}

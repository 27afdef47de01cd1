/*
 * Downloads one image URL off the UI thread into a .tmp file on external storage and renames it
 * into place. onPostExecute then reports the outcome to the handler passed to the constructor. The
 * caller passes the URL as the first execute argument.
 */
package com.valnozo.edu.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;

/**
 * 下载网页中的图片到SD卡（路径与ImageGetter一致），成功发送消息1，失败发送100
 */
public class DownLoadImage extends AsyncTask<String, Void, Boolean> {
	private Handler handler;

	public DownLoadImage(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		String source = params[0];
		// The file name comes from the URL's hashCode, which may be negative (giving, for example,
		// img-1234), and the same URL always maps to the same file.
		File file = new File(Environment.getExternalStorageDirectory().getPath() + "/img" + String.valueOf(source.hashCode()));
		File temp = new File(file.getPath() + ".tmp");
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(source).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			InputStream in = conn.getInputStream();
			try {
				OutputStream out = new FileOutputStream(temp);
				try {
					byte[] buffer = new byte[4096];
					int len;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
			// 下载完整后再改名，避免留下半个文件
			return temp.renameTo(file);
		} catch (Exception e) {
			// Removes any partial .tmp file left behind by a failed read or write.
			temp.delete();
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean success) {
		// Runs on the UI thread once doInBackground returns.
		handler.sendEmptyMessage(success ? 1 : 100);
	}
}

/*
 * Static helpers for the installed version code, Base64 JPEG encoding, blocking image download,
 * and starting the camera or gallery for a result. takePhoto and openPhotoAlbum both go through
 * startForResult. It routes the request through a Fragment when one is given and otherwise through
 * the Context as an Activity. Results come back under Constants.OPEN_CAMERA or
 * Constants.OPEN_ALBUM respectively.
 */
package com.valnozo.edu.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Base64;

import com.valnozo.Constants;

/**
 * 通用工具：版本号、图片编码、拍照与相册
 */
public class Utils {

	/** 当前安装的版本号(versionCode) */
	public static int getAppVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// 0 stands for a failed package lookup.
			return 0;
		}
	}

	public static int getAppVersion(Context context) {
		return getAppVersionCode(context);
	}

	/** 图片转为Base64字符串(JPEG，无换行) */
	public static String bitmaptoString(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		// NO_WRAP keeps the string free of line breaks; quality 100 applies the least JPEG
		// compression.
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	/** 拍照用的临时图片文件 */
	public static File getImageFile() {
		return new File(Environment.getExternalStorageDirectory(), "edu_temp_image.jpg");
	}

	/** 下载网络图片(阻塞，须在子线程调用)，失败返回null */
	public static Bitmap loadImageFromNetwork(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream in = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}

	/** 拍照，fragment为null时由Activity接收结果 */
	public static void takePhoto(Context context, Fragment fragment) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT set, the camera writes the full image to getImageFile, so the caller
		// reads that file rather than the result intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getImageFile()));
		startForResult(context, fragment, intent, Constants.OPEN_CAMERA);
	}

	/** 从相册选择图片 */
	public static void openPhotoAlbum(Context context, Fragment fragment) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		startForResult(context, fragment, intent, Constants.OPEN_ALBUM);
	}

	private static void startForResult(Context context, Fragment fragment, Intent intent, int requestCode) {
		// With no fragment, the context must be an Activity, or the cast throws
		// ClassCastException.
		if (fragment == null) {
			((Activity) context).startActivityForResult(intent, requestCode);
		} else {
			fragment.startActivityForResult(intent, requestCode);
		}
	}
}

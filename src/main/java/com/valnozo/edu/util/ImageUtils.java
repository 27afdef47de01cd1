/*
 * Image helpers. decodeFile shrinks a decode by powers of two, and saveToSD chains that decode
 * with a JPEG write to the shared temp file from Utils. searchUriFile turns a gallery pick result
 * into a file path.
 */
package com.valnozo.edu.util;

import java.io.File;
import java.io.FileOutputStream;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 图片工具：按尺寸解码、保存到SD卡、取相册图片路径
 */
public class ImageUtils {

	/** 按最大宽高压缩解码 */
	public static Bitmap decodeFile(File file, int maxWidth, int maxHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		int sampleSize = 1;
		// The bounds-only decode above fills outWidth and outHeight without allocating pixels.
		// sampleSize then doubles until both dimensions fit: for example, 3000x4000 with limits of
		// 720x1280 goes 1, 2, 4, 8 and stops at 375x500.
		while (options.outWidth / sampleSize > maxWidth || options.outHeight / sampleSize > maxHeight) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
	}

	/** 将图片压缩后保存为SD卡上的临时图片，返回保存路径；无法解码或保存失败时返回原路径 */
	public static String saveToSD(String srcPath) {
		Bitmap bitmap = decodeFile(new File(srcPath), 720, 1280);
		if (bitmap == null) {
			return srcPath;
		}
		// Writes over Utils.getImageFile, the same file a camera capture uses, so each call
		// replaces the previous result.
		String saved = saveToSD(bitmap, Utils.getImageFile().getAbsolutePath());
		return saved == null ? srcPath : saved;
	}

	/** 保存为JPEG，返回path；保存失败返回null */
	public static String saveToSD(Bitmap bitmap, String path) {
		try {
			FileOutputStream out = new FileOutputStream(path);
			try {
				// An exception thrown by close also lands in the catch below and yields null.
				return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out) ? path : null;
			} finally {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 相册返回的图片路径，取不到返回null */
	public static String searchUriFile(Context context, Intent data) {
		Uri uri = data == null ? null : data.getData();
		if (uri == null) {
			return null;
		}
		// A file URI already holds the path; any other URI is resolved through the MediaStore DATA
		// column.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
		if (cursor == null) {
			return null;
		}
		int column = cursor.getColumnIndex(projection[0]);
		String path = cursor.moveToFirst() && column >= 0 ? cursor.getString(column) : null;
		cursor.close();
		return path;
	}
}

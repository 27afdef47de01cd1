/*
 * Inflates the photo layout and provides getImages, which queries the device MediaStore for JPEG
 * images and turns each row into a map of string values. initView and initData add nothing beyond
 * inflating the layout.
 */
package com.valnozo.edu.fragment;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valnozo.edu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShowPhotoFragment extends BaseFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_photo, container, false);

		initView();

		return view;
	}

	@Override
	protected void initView() {
		initData();
	}

	@Override
	protected void initData() {
	}

	// 多媒体中提取图像信息
	public List<HashMap<String, String>> getImages() {

		Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		ContentResolver mContentResolver = mContext.getContentResolver();
		String[] projection = { MediaStore.Images.Media._ID,
				MediaStore.Images.Media.DISPLAY_NAME,
				MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE }; // 需要查询的列
		String selection = MediaStore.Images.Media.MIME_TYPE + "=?"; // 查询条件
		String[] selectionArgs = new String[] { "image/jpeg" }; // 查询条件的参数
		String sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " desc"; // 查询结果的排序

		// Only rows whose MIME type is image/jpeg are returned, with the most recently modified
		// first. If the resolver returns a null cursor, the method returns an empty list.
		Cursor cursor = mContentResolver.query(imageUri, projection, selection,
				selectionArgs, sortOrder);

		List<HashMap<String, String>> teamCircleImages = new ArrayList<HashMap<String, String>>();

		if (cursor != null) {
			while (cursor.moveToNext()) {
				// Each map has the keys imageID, imageName, imageInfo and data, where data is the
				// DATA column.
				HashMap<String, String> map = new HashMap<String, String>();

				// id
				String imageID = cursor.getString(cursor
						.getColumnIndex(projection[0]));
				map.put("imageID", imageID);
				// name
				String imageName = cursor.getString(cursor
						.getColumnIndex(projection[1]));
				map.put("imageName", imageName);
				// size
				long imageSize = cursor.getLong(cursor
						.getColumnIndex(projection[3]));
				// Integer division truncates the size. For example, 1536 bytes gives "1kb", and
				// any file under 1024 bytes gives "0kb".
				long imageKBSize = imageSize / 1024l;
				String imageInfo = imageKBSize + "kb";
				map.put("imageInfo", imageInfo);
				// data
				String data = cursor.getString(cursor
						.getColumnIndex(projection[2]));
				map.put("data", data);

				teamCircleImages.add(map);
			}
			cursor.close();
			return teamCircleImages;
		} else {
			return teamCircleImages;
		}
	}

	@Override
	public boolean onBackPressed() {
		// Returns false to report that this fragment did not handle the back press.
		return false;
	}
}

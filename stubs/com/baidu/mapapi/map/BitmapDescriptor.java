// Stand-in for the Baidu map SDK: an image for a marker or info window, kept as a drawable resource id.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
	final int resId;

	BitmapDescriptor(int resId) {
		this.resId = resId;
	}
}

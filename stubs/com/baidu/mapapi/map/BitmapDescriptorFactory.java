// Stand-in for the Baidu map SDK: makes BitmapDescriptors (no Context needed; the map view loads the resource).
package com.baidu.mapapi.map;

public final class BitmapDescriptorFactory {
	public static BitmapDescriptor fromResource(int resId) {
		return new BitmapDescriptor(resId);
	}
}

// Stand-in for the Baidu map: keeps the centre and zoom, the markers, one info window and the own position, and shows them as child views of its MapView placed by Web Mercator projection (a marker is an ImageView tagged with its Marker; tapping it calls the marker listener).
package com.baidu.mapapi.map;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {
	private final MapView view;
	private LatLng centre = new LatLng(39.915, 116.404);
	private float zoom = 12;
	private boolean myLocationEnabled;
	private ImageView myLocation;
	private ImageView infoWindow;
	private OnMapClickListener mapClickListener;
	private OnMarkerClickListener markerClickListener;

	BaiduMap(MapView view) {
		this.view = view;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	/**
	 * Jumps to the new centre and zoom at once; the real map animates the change.
	 */
	public void animateMapStatus(MapStatusUpdate update) {
		if (update.target != null) {
			centre = update.target;
		}
		if (!Float.isNaN(update.zoom)) {
			zoom = update.zoom;
		}
		view.requestLayout();
	}

	public Marker addOverlay(OverlayOptions options) {
		// Only markers are drawn: any other OverlayOptions throws ClassCastException here, while
		// the real map also draws lines, polygons and other overlays.
		MarkerOptions o = (MarkerOptions) options;
		final Marker marker = new Marker(o.position, o.extraInfo);
		ImageView icon = show(marker);
		if (o.icon != null) {
			icon.setImageResource(o.icon.resId);
		}
		icon.setZ(o.zIndex);
		icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (markerClickListener != null) {
					markerClickListener.onMarkerClick(marker);
				}
			}
		});
		return marker;
	}

	public void showInfoWindow(final InfoWindow window) {
		view.removeView(infoWindow);
		infoWindow = show(window);
		infoWindow.setImageResource(window.icon.resId);
		infoWindow.setZ(Float.MAX_VALUE);
		if (window.listener != null) {
			infoWindow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					window.listener.onInfoWindowClick();
				}
			});
		}
	}

	/** Removes the markers and the info window; the own position stays. */
	public void clear() {
		for (int i = view.getChildCount() - 1; i >= 0; i--) {
			if (view.getChildAt(i) != myLocation) {
				view.removeViewAt(i);
			}
		}
		infoWindow = null;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		if (myLocation != null) {
			myLocation.setVisibility(enabled ? View.VISIBLE : View.GONE);
		}
	}

	public void setMyLocationData(MyLocationData data) {
		if (myLocation == null) {
			ShapeDrawable dot = new ShapeDrawable(new OvalShape());
			dot.getPaint().setColor(0xFF3385FF);
			dot.setIntrinsicWidth(24);
			dot.setIntrinsicHeight(24);
			myLocation = show(null);
			myLocation.setImageDrawable(dot);
		}
		myLocation.setTag(new LatLng(data.latitude, data.longitude));
		setMyLocationEnabled(myLocationEnabled);
	}

	private ImageView show(Object tag) {
		ImageView child = new ImageView(view.getContext());
		child.setTag(tag);
		view.addView(child, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		return child;
	}

	private double world() {
		return 256 * Math.pow(2, zoom);
	}

	private double x(double longitude) {
		return (longitude + 180) / 360 * world();
	}

	private double y(double latitude) {
		double sin = Math.sin(Math.toRadians(latitude));
		return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world();
	}

	/** Markers and the info window stand on their point (the window raised by its y offset), the own position is centred on it. */
	void place() {
		for (int i = 0; i < view.getChildCount(); i++) {
			View child = view.getChildAt(i);
			Object tag = child.getTag();
			LatLng p = tag instanceof Marker ? ((Marker) tag).getPosition() : tag instanceof InfoWindow ? ((InfoWindow) tag).position
					: tag instanceof LatLng ? (LatLng) tag : null;
			if (p == null) {
				continue;
			}
			float sx = (float) (x(p.longitude) - x(centre.longitude)) + view.getWidth() / 2f;
			float sy = (float) (y(p.latitude) - y(centre.latitude)) + view.getHeight() / 2f;
			child.setTranslationX(sx - child.getWidth() / 2f);
			child.setTranslationY(tag instanceof LatLng ? sy - child.getHeight() / 2f
					: sy - child.getHeight() + (tag instanceof InfoWindow ? ((InfoWindow) tag).yOffset : 0));
		}
	}

	void click(float sx, float sy) {
		if (mapClickListener != null) {
			double longitude = (sx - view.getWidth() / 2f + x(centre.longitude)) / world() * 360 - 180;
			double n = Math.PI * (1 - 2 * (sy - view.getHeight() / 2f + y(centre.latitude)) / world());
			mapClickListener.onMapClick(new LatLng(Math.toDegrees(Math.atan(Math.sinh(n))), longitude));
		}
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}
}

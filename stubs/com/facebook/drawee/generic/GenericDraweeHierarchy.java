// Stand-in for Fresco's drawee hierarchy: applies the actual-image scale type to its ImageView whenever it is laid out; FOCUS_CROP fills the view and keeps the focus point (fractions of the image) as central as the image allows.
package com.facebook.drawee.generic;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.drawable.ScalingUtils;

public class GenericDraweeHierarchy implements View.OnLayoutChangeListener {
	private final ImageView view;
	private final PointF focus = new PointF(0.5f, 0.5f);
	private ScalingUtils.ScaleType scaleType;

	public GenericDraweeHierarchy(ImageView view) {
		this.view = view;
		view.addOnLayoutChangeListener(this);
	}

	public void setActualImageScaleType(ScalingUtils.ScaleType scaleType) {
		this.scaleType = scaleType;
		view.setScaleType(ImageView.ScaleType.MATRIX);
		view.requestLayout();
	}

	public void setActualImageFocusPoint(PointF focusPoint) {
		focus.set(focusPoint);
		view.requestLayout();
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		Drawable d = view.getDrawable();
		if (scaleType != ScalingUtils.ScaleType.FOCUS_CROP || d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		int w = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
		int h = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
		float scale = Math.max((float) w / d.getIntrinsicWidth(), (float) h / d.getIntrinsicHeight());
		float sw = d.getIntrinsicWidth() * scale, sh = d.getIntrinsicHeight() * scale;
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		matrix.postTranslate(Math.max(Math.min(w / 2f - focus.x * sw, 0), w - sw), Math.max(Math.min(h / 2f - focus.y * sh, 0), h - sh));
		view.setImageMatrix(matrix);
	}
}

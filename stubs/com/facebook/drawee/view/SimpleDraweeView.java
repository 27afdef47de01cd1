// Stand-in for Fresco's SimpleDraweeView: an ImageView that shows the image of the Uri it is given (http(s), or anything a ContentResolver opens: file, content, android.resource), read and decoded on a background thread and set on the main thread if the view still shows that Uri; a failed load leaves the view empty.
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class SimpleDraweeView extends ImageView {
	private final GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchy(this);
	private Uri uri;
	private float aspectRatio;

	public SimpleDraweeView(Context context) {
		super(context);
	}

	public SimpleDraweeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GenericDraweeHierarchy getHierarchy() {
		return hierarchy;
	}

	/** Width / height; the height follows the measured width. */
	public void setAspectRatio(float aspectRatio) {
		this.aspectRatio = aspectRatio;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (aspectRatio > 0) {
			setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredWidth() / aspectRatio));
		}
	}

	@Override
	public void setImageURI(final Uri uri) {
		this.uri = uri;
		setImageDrawable(null);
		if (uri == null) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try (InputStream in = open(uri)) {
					bitmap = BitmapFactory.decodeStream(in);
				} catch (Exception e) {
					// the view stays empty, as with a failed Fresco request without a failure image
				}
				final Bitmap loaded = bitmap;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (loaded != null && uri.equals(SimpleDraweeView.this.uri)) {
							setImageBitmap(loaded);
						}
					}
				});
			}
		}, "SimpleDraweeView").start();
	}

	private InputStream open(Uri uri) throws IOException {
		if (!"http".equalsIgnoreCase(uri.getScheme()) && !"https".equalsIgnoreCase(uri.getScheme())) {
			return getContext().getContentResolver().openInputStream(uri);
		}
		URLConnection connection = new URL(uri.toString()).openConnection();
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(15000);
		return connection.getInputStream();
	}
}

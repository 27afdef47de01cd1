// Stands in for the afinal library (net.tsz.afinal): loads an image url into an ImageView off the main thread.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class FinalBitmap {
	private static FinalBitmap instance;

	private final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "FinalBitmap");
			t.setDaemon(true);
			return t;
		}
	});
	/** The url each view shows last, so a late download does not overwrite a reused list row. */
	private final Map<View, String> pending = new WeakHashMap<View, String>();
	private int loadingImage;
	private int loadfailImage;

	public static synchronized FinalBitmap create(Context context) {
		if (instance == null) {
			instance = new FinalBitmap();
		}
		return instance;
	}

	public FinalBitmap configLoadingImage(int resId) {
		loadingImage = resId;
		return this;
	}

	public FinalBitmap configLoadfailImage(int resId) {
		loadfailImage = resId;
		return this;
	}

	public void display(final View imageView, final String url) {
		if (imageView == null) {
			return;
		}
		final int fail = loadfailImage;
		if (url == null || url.trim().length() == 0) {
			pending.remove(imageView);
			setResource(imageView, fail);
			return;
		}
		pending.put(imageView, url);
		setResource(imageView, loadingImage);
		try {
			executor.execute(new Runnable() {
				@Override
				public void run() {
					Bitmap bitmap = null;
					try {
						bitmap = download(url);
					} catch (Throwable e) {
						Log.w("FinalBitmap", "cannot load " + url + ": " + e);
					}
					final Bitmap result = bitmap;
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							if (!url.equals(pending.get(imageView))) {
								return;
							}
							pending.remove(imageView);
							if (result != null) {
								setBitmap(imageView, result);
							} else {
								setResource(imageView, fail);
							}
						}
					});
				}
			});
		} catch (Throwable e) {
			pending.remove(imageView);
			setResource(imageView, fail);
		}
	}

	private static Bitmap download(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url.trim()).openConnection();
		try {
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			int status = conn.getResponseCode();
			if (status < 200 || status >= 300) {
				return null;
			}
			return BitmapFactory.decodeStream(conn.getInputStream());
		} finally {
			conn.disconnect();
		}
	}

	private void setBitmap(View view, Bitmap bitmap) {
		if (view instanceof ImageView) {
			((ImageView) view).setImageBitmap(bitmap);
		} else {
			view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
		}
	}

	private static void setResource(View view, int resId) {
		if (resId == 0) {
			return;
		}
		try {
			if (view instanceof ImageView) {
				((ImageView) view).setImageResource(resId);
			} else {
				view.setBackgroundResource(resId);
			}
		} catch (RuntimeException e) {
			Log.w("FinalBitmap", "cannot show resource " + resId + ": " + e);
		}
	}
}

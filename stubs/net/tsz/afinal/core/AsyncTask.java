// Stands in for the afinal library (net.tsz.afinal): doInBackground on a background thread, onPostExecute on the main thread.
package net.tsz.afinal.core;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Unlike afinal's AsyncTask, each execute starts its own thread, and doInBackground exceptions are
 * only logged.
 */
public abstract class AsyncTask<Params, Progress, Result> {
	protected abstract Result doInBackground(Params... params);

	protected void onPostExecute(Result result) {
	}

	public final AsyncTask<Params, Progress, Result> execute(final Params... params) {
		final Handler main = new Handler(Looper.getMainLooper());
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final Result result = doInBackground(params);
					main.post(new Runnable() {
						@Override
						public void run() {
							onPostExecute(result);
						}
					});
				} catch (Throwable e) {
					Log.e("AsyncTask", "doInBackground failed", e);
				}
			}
		}, "afinal-AsyncTask");
		t.setDaemon(true);
		t.start();
		return this;
	}
}

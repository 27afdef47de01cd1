/*
 * Runs a once-per-second tick: the static helpers send START, STOP or UPDATE intents, onStart
 * starts or interrupts one shared background thread, and that thread posts a message each second
 * to a Handler, which sends a local "countdown" broadcast. The broadcast uses the context saved by
 * actionStart(Context), so that call must come before ticks are delivered.
 */
package com.valnozo.edu.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

public class TimerService extends Service {
	private final static String TIMER_SERVICE = "TimerService";
	public int serverTime = 0;
	/**
	 * Shared by all start requests; null means no tick thread has been created yet or STOP has
	 * cleared it.
	 */
	private static MyThread myThread;
	private final static String ACTION_START = TIMER_SERVICE + ".START";
	private final static String ACTION_STOP = TIMER_SERVICE + ".STOP";
	private final static String ACTION_UPDATE = TIMER_SERVICE + ".UPDATE";
	/**
	 * Set only by actionStart(Context) and read by the handler to reach LocalBroadcastManager.
	 */
	private static Context context;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public static void setTime(Context mContext, int time) {
		Intent i = new Intent(mContext, TimerService.class);
		i.setAction(ACTION_UPDATE);
		i.putExtra("time", time);
		mContext.startService(i);
	}

	public static void actionStart(Context mContext) {
		context = mContext;
		Intent i = new Intent(mContext, TimerService.class);
		i.setAction(ACTION_START);
		mContext.startService(i);
	}

	public static void actionStart(Context mContext, int time) {
		Intent i = new Intent(mContext, TimerService.class);
		i.setAction(ACTION_START);
		mContext.startService(i);
	}

	public static void actionStop(Context mContext) {
		Intent i = new Intent(mContext, TimerService.class);
		i.setAction(ACTION_STOP);
		mContext.startService(i);
	}

	public class MyThread extends Thread implements Runnable {
		@Override
		public void run() {
			// Posts one tick and then sleeps a second, so ticks come about 1000 ms apart; an
			// interrupt arriving outside the sleep sets the flag, which makes the next sleep throw
			// and end the loop.
			while (true) {
				try {
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					// interrupted by ACTION_STOP: end the tick loop
					return;
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Created without a Looper argument, so it is bound to the thread that constructs the service,
	 * and handleMessage runs there rather than on the tick thread.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 1倒计时
				Intent mIntent = new Intent("countdown");
				// 发送广播
				LocalBroadcastManager.getInstance(context).sendBroadcast(mIntent);
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		System.out.println("TimerService.onStart.......");
		if (intent != null) {
			if (intent.getAction().equals(ACTION_START)) {
				handler.sendEmptyMessage(2);
				if (myThread == null) {
					myThread = new MyThread();
				}
				if (!myThread.isAlive()) {
					myThread.start();
				}
			} else if (intent.getAction().equals(ACTION_STOP)) {
				// The thread is interrupted before the field is cleared, so a later START or
				// UPDATE creates a fresh thread.
				if (myThread != null) {
					myThread.interrupt();
					myThread = null;
				}
				stopSelf();
			} else if (intent.getAction().equals(ACTION_UPDATE)) {
				if (myThread == null) {
					myThread = new MyThread();
					myThread.start();
				}
			}
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The default Service implementation forwards to onStart, which is where the actions are
		// handled.
		return super.onStartCommand(intent, flags, startId);
	}
}

/*
 * A bound service that sends each registered client a one-second tick over Messengers and counts
 * down a static sleep time. All messages arrive on a main-looper Handler, so the client list, the
 * tick and the count change on one thread. Ticking starts with the first registration. It stops
 * when the last client leaves or fails to take a message. The sleep time only counts down while
 * ticks run.
 */
package com.mellavo.topmusictube.playtime;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.ArrayList;

/**
 * The play service. Bound clients talk to it through a Messenger: code 1 registers the sender
 * (replyTo) and starts the ticks, code 2 unregisters it. Every second each client gets code 3
 * with the tick count in arg1, or -1 once the sleep time has run out.
 */
public class ServicePlay1 extends Service {

	/** Mode the service runs in; 0 does not restart it after the system stops it. */
	public static int serviceMode = 0;

	/**
	 * Static so that isEnabled can answer without a bound instance. It is true from onCreate until
	 * onDestroy.
	 */
	private static boolean running = false;

	/** Seconds left of the sleep time; 0 when none is set. */
	private static int sleepSeconds = 0;

	private final ArrayList<Messenger> clients = new ArrayList<Messenger>();

	/**
	 * Grows by one each tick and is never reset while this instance lives, so a client that
	 * registers later sees the running total.
	 */
	private int count = 0;

	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					clients.add(msg.replyTo);
					// Only the first client posts the tick, so further registrations never run it
					// twice.
					if (clients.size() == 1) {
						postDelayed(tick, 1000);
					}
					break;
				case 2:
					clients.remove(msg.replyTo);
					if (clients.isEmpty()) {
						removeCallbacks(tick);
					}
					break;
				default:
					super.handleMessage(msg);
			}
		}
	};

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			count++;
			int value = count;
			// With a sleep time of 2, the first tick leaves 1 and sends the count, and the second
			// reaches 0 and sends -1. Later ticks see 0 and send counts again, so -1 goes out only
			// once.
			if (sleepSeconds > 0 && --sleepSeconds == 0) {
				value = -1;
			}
			// Looping over a copy lets a client whose send fails be removed without breaking the
			// loop.
			for (Messenger client : new ArrayList<Messenger>(clients)) {
				try {
					client.send(Message.obtain(null, 3, value, 0));
				} catch (RemoteException e) {
					clients.remove(client);
				}
			}
			// The tick reschedules itself only while clients remain.
			if (!clients.isEmpty()) {
				handler.postDelayed(this, 1000);
			}
		}
	};

	private final Messenger messenger = new Messenger(handler);

	/** Whether the service is running. */
	public static boolean isEnabled() {
		return running;
	}

	/** Starts counting down the sleep time; 0 turns it off. */
	public static void setSleepTime(int seconds) {
		sleepSeconds = seconds;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		running = true;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return serviceMode == 0 ? START_NOT_STICKY : START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return messenger.getBinder();
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(tick);
		clients.clear();
		running = false;
		super.onDestroy();
	}
}

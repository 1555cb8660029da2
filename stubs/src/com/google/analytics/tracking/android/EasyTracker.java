// Stand-in for the analytics EasyTracker: no network, it only records the hits it is given so
// that tests can check them through hits().
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EasyTracker {

	private static EasyTracker instance;

	private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

	private EasyTracker() {
	}

	/** Returns the one tracker. */
	public static synchronized EasyTracker getInstance(Context context) {
		if (instance == null) {
			instance = new EasyTracker();
		}
		return instance;
	}

	/** Activity start: records a screen hit named after the activity's class. */
	public void activityStart(Activity activity) {
		Map<String, String> hit = new HashMap<String, String>();
		hit.put("type", "screen");
		hit.put("screen", activity.getClass().getSimpleName());
		send(hit);
	}

	public synchronized void send(Map<String, String> hit) {
		hits.add(new HashMap<String, String>(hit));
	}

	public synchronized List<Map<String, String>> hits() {
		return Collections.unmodifiableList(new ArrayList<Map<String, String>>(hits));
	}
}

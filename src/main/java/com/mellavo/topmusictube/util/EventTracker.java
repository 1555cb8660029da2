/*
 * Builds analytics hits as key-value maps and sends them through EasyTracker, using one static
 * context shared by all callers. Until init or start sets that context, every hit is dropped
 * without an error.
 */
package com.mellavo.topmusictube.util;

import android.content.Context;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends screen and event hits to the analytics tracker.
 */
public class EventTracker {

	/**
	 * Set by both init and start, so the last of those calls wins.
	 */
	private static Context context;

	private final Context appContext;

	public EventTracker(Context appContext) {
		this.appContext = appContext;
	}

	/** Starts tracking with this tracker's context. */
	public void start() {
		// Stores the constructor's context as given, while init stores ctx's application context.
		context = appContext;
	}

	public static void init(Context ctx) {
		context = ctx.getApplicationContext();
	}

	public static void trackScreen(String screen) {
		Map<String, String> hit = new HashMap<String, String>();
		hit.put("type", "screen");
		hit.put("screen", screen);
		send(hit);
	}

	public static void trackEvent(String category, String action, String label) {
		Map<String, String> hit = new HashMap<String, String>();
		hit.put("type", "event");
		hit.put("category", category);
		hit.put("action", action);
		hit.put("label", label);
		send(hit);
	}

	private static void send(Map<String, String> hit) {
		if (context != null) {
			EasyTracker.getInstance(context).send(hit);
		}
	}
}

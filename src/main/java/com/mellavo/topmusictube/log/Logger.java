/*
 * Routes app logging to android.util.Log at info or debug level. info(message) and log use the
 * fixed TopMusicTube tag; the other overloads take the tag from the caller.
 */
package com.mellavo.topmusictube.log;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log with the app's default tag.
 */
public class Logger {

	private static final String TAG = "TopMusicTube";

	public static void info(String message) {
		Log.i(TAG, message);
	}

	public static void info(String tag, String message) {
		Log.i(tag, message);
	}

	public static void debug(String tag, String message) {
		Log.d(tag, message);
	}

	public static void log(String message) {
		Log.d(TAG, message);
	}
}

/*
 * Shows short toasts from a string resource or from text, and picks between two messages by a
 * result value.
 */
package com.mellavo.topmusictube.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

	public static void show(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Shows success for a result above -1 (an id or a count), failure otherwise.
	 */
	public static void showResult(Context context, long result, String success, String failure) {
		// For example, 0 or 5 shows success, while -1 or -7 shows failure.
		showMessage(context, result > -1 ? success : failure);
	}
}

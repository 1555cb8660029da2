/*
 * Negative button of MainActivity's exit dialog. It keeps the activity but never uses it, and only
 * dismisses the dialog.
 */
package com.mellavo.topmusictube.activity;

import android.content.DialogInterface;

/**
 * Stays: only the exit dialog closes.
 */
class MainExitCancelListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	MainExitCancelListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}

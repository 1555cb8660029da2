/*
 * Whichever button of its dialog is pressed, whatever which is, this starts a new background
 * refresh for MainActivity.
 */
package com.mellavo.topmusictube.activity;

import android.content.DialogInterface;

import com.mellavo.topmusictube.task.RefreshTask;

class MainRegionDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	MainRegionDialogListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// Starts a new refresh task with no arguments; its progress goes through taskCallback.
		new RefreshTask(activity.taskCallback).execute();
	}
}

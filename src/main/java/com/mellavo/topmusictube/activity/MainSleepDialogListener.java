/*
 * The which argument is ignored, and every press opens a new SleepTimeDialog through
 * MainActivity's showSleepTimer.
 */
package com.mellavo.topmusictube.activity;

import android.content.DialogInterface;

/**
 * Any button opens the sleep time picker.
 */
class MainSleepDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	MainSleepDialogListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		activity.showSleepTimer();
	}
}

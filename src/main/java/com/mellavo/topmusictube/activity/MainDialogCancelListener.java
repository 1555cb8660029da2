/*
 * Dialog button handler that resets the shared helper state and then refreshes the main activity,
 * whichever button was pressed.
 */
package com.mellavo.topmusictube.activity;

import android.content.DialogInterface;

import com.mellavo.topmusictube.utils.AnalyticsHelper;

class MainDialogCancelListener implements DialogInterface.OnClickListener {

	final MainActivity activity;
	
	MainDialogCancelListener(final MainActivity activity) {
		this.activity = activity;		
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		AnalyticsHelper.resetState();
		activity.refresh();
	}

}

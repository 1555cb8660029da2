/*
 * Positive button of MainActivity's exit dialog.
 */
package com.mellavo.topmusictube.activity;

import android.content.DialogInterface;

/**
 * Exits: stops the play service and closes the main screen.
 */
class MainExitConfirmListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	MainExitConfirmListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// The service is stopped before finish, so leaving through this dialog ends playback as
		// well as the screen.
		activity.stopPlayerService();
		activity.finish();
	}
}

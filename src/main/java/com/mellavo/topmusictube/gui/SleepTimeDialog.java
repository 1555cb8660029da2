/*
 * Builds a list dialog of sleep choices and passes the picked one to the play service in seconds.
 * The service counts that value down while it ticks. show and dismiss only pass through to the
 * single dialog built in the constructor.
 */
package com.mellavo.topmusictube.gui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.mellavo.topmusictube.R;
import com.mellavo.topmusictube.playtime.ServicePlay1;

/**
 * Picks the sleep time; the play service counts it down and then stops.
 */
public class SleepTimeDialog {

	/** The choices in minutes; 0 turns the sleep time off. */
	static final int[] MINUTES = {0, 15, 30, 60, 90};

	private final AlertDialog dialog;

	public SleepTimeDialog(Context context) {
		// Labels match MINUTES by index. Entry 0 gets the off text, and the others get their
		// minutes formatted into the sleep_minutes string.
		String[] labels = new String[MINUTES.length];
		labels[0] = context.getString(R.string.sleep_off);
		for (int i = 1; i < MINUTES.length; i++) {
			labels[i] = context.getString(R.string.sleep_minutes, MINUTES[i]);
		}
		dialog = new AlertDialog.Builder(context).setTitle(R.string.row_sleep_time)
				.setItems(labels, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						// which is the picked label's index, so index 2 (30 minutes) sets 1800
						// seconds and index 0 sets 0.
						ServicePlay1.setSleepTime(MINUTES[which] * 60);
					}
				}).create();
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}

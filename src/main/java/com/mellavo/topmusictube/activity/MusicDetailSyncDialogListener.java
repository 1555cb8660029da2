package com.mellavo.topmusictube.activity;

import android.content.DialogInterface;

import com.mellavo.topmusictube.task.RefreshTask;

class MusicDetailSyncDialogListener implements DialogInterface.OnClickListener {

	final MusicDetailActivity activity;
	
	MusicDetailSyncDialogListener(final MusicDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// Starts a new refresh task with no arguments; its progress goes through
		// loadCallback.
		new RefreshTask(activity.loadCallback).execute();
	}

}

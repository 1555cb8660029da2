package com.mellavo.topmusictube.activity;

import android.content.DialogInterface;

import com.mellavo.topmusictube.utils.AnalyticsHelper;
import com.mellavo.topmusictube.utils.SettingsManager;

class MainDialogConfirmListener implements DialogInterface.OnClickListener {

	final MainActivity activity;
	
	MainDialogConfirmListener(final MainActivity activity) {
		this.activity = activity;
		
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Both options are flagged as changed before the helper state is reset and refresh
		// runs. The account dialog's OK then opens the sign-in screen.
		SettingsManager.getInstance(activity.context).setPrimaryChanged(true);
        SettingsManager.getInstance(activity.context).setSecondaryChanged(true);
        AnalyticsHelper.resetState();
        activity.refresh();
        activity.openActivity(activity.context, LoginActivity.class);
	}

}

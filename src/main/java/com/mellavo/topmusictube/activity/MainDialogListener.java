/*
 * Click listener for a dialog: whatever button is pressed, it only calls
 * AnalyticsHelper.handleDialogConfirm, and it holds the MainActivity it was built with.
 */
package com.mellavo.topmusictube.activity;

import android.content.DialogInterface;

import com.mellavo.topmusictube.utils.AnalyticsHelper;

class MainDialogListener implements DialogInterface.OnClickListener {
    final MainActivity mainActivity;
    
	MainDialogListener(MainActivity _activity) {
        super();
        this.mainActivity = _activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        AnalyticsHelper.handleDialogConfirm();
    }
}

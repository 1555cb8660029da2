/*
 * Dialog click listener that, for any button, copies the current region into
 * mainActivity.selectedRegion. It then opens the region dialog on that region, and the choice
 * comes back through the activity's regionDialogListener.
 */
package com.mellavo.topmusictube.activity;

import android.content.DialogInterface;

import com.mellavo.topmusictube.R;
import com.mellavo.topmusictube.utils.AnalyticsHelper;

class MainSelectDialogListener implements DialogInterface.OnClickListener {
    final MainActivity mainActivity;
    
	MainSelectDialogListener(MainActivity _activity) {
        super();
        this.mainActivity = _activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {

        // This is set before the dialog opens because the dialog is handed this same value as its
        // starting choice.
        mainActivity.selectedRegion = mainActivity.getCurrentRegion();
        AnalyticsHelper.showRegionDialog(mainActivity.context,
                mainActivity.getString(R.string.vulu63t4etg1_w4gwh0vpc04kaz59jwuc1_9of3e7),
                mainActivity.selectedRegion,
                mainActivity.regionDialogListener);
    }
}

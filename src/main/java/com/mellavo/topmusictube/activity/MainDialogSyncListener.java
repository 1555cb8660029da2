/*
 * Dialog button handler that rebuilds the main activity's option list and shows it in an option
 * dialog whose row taps go to the activity's searchClickListener.
 */
package com.mellavo.topmusictube.activity;

import android.content.DialogInterface;

import com.mellavo.topmusictube.R;
import com.mellavo.topmusictube.utils.AnalyticsHelper;

class MainDialogSyncListener implements DialogInterface.OnClickListener {
	
	final MainActivity activity;
	
	MainDialogSyncListener(final MainActivity activity) {
		this.activity = activity;
		
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The new list is stored on the activity before the dialog opens, so the activity holds
		// the same list the dialog displays.
		activity.optionItems = activity.buildOptionItems();
		AnalyticsHelper.showOptionDialog(
				activity.context, 
				activity.getString(R.string.ltjruez0ynknqhupk20lmdbbqt8snej_stnbygt18), 
				activity.optionItems,
				activity.searchClickListener);
	}

}

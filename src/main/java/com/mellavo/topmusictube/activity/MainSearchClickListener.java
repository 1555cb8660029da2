/*
 * Handles a tap on one row of an option picker, stores the chosen option as the secondary setting,
 * and reloads MainActivity. Like the region listener, it reads the row position from the view's
 * tag, so optionItems must be the list the open picker was built from.
 */
package com.mellavo.topmusictube.activity;

import android.view.View;

import com.mellavo.topmusictube.utils.AnalyticsHelper;
import com.mellavo.topmusictube.utils.SettingsManager;

class MainSearchClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainSearchClickListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		// The tag holds the index into optionItems. Selection is cleared first so only this option
		// stays marked, then it is saved as secondary and flagged changed, and the screen reloads.
		final int pos = (Integer) v.getTag();
		AnalyticsHelper.dismissOptionDialog();
		activity.clearOptionSelection();
		activity.optionItems.get(pos).setSelected(true);
		SettingsManager.getInstance(activity.context).saveSecondaryOption(activity.optionItems.get(pos));
		SettingsManager.getInstance(activity.context).setSecondaryChanged(true);
		activity.refresh();
	}
}

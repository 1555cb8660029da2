/*
 * Handles a tap on one row of the picker that showRegionPicker opens and saves the chosen region
 * as the primary option. The row position comes from the view's tag. It relies on optionItems
 * having been rebuilt by getCurrentRegion for this same picker.
 */
package com.mellavo.topmusictube.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.mellavo.topmusictube.R;
import com.mellavo.topmusictube.utils.AnalyticsHelper;
import com.mellavo.topmusictube.utils.SettingsManager;

class MainRegionClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainRegionClickListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		// The tag holds the index into optionItems. Selection is cleared first so only this option
		// stays marked, then it is saved as primary and flagged changed, and the section shown
		// makes its view again, which loads the first page for the new region.
		final int pos = (Integer) v.getTag();
		AnalyticsHelper.dismissOptionDialog();
		activity.clearOptionSelection();
		activity.optionItems.get(pos).setSelected(true);
		SettingsManager.getInstance(activity.context).savePrimaryOption(activity.optionItems.get(pos));
		SettingsManager.getInstance(activity.context).setPrimaryChanged(true);
		Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		// Detaching and then attaching in one transaction rebuilds the fragment's view without
		// creating a new fragment. This needs a fragment to be present in content_frame.
		activity.getSupportFragmentManager().beginTransaction().detach(shown).attach(shown).commit();
	}
}

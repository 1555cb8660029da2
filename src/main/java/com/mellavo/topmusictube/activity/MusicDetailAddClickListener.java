/*
 * Handles a tap on a primary option row in the detail screen: the option is marked selected, saved
 * as primary and flagged changed, the screen is retitled with its name, and the videos are
 * reloaded as a region list.
 */
package com.mellavo.topmusictube.activity;

import android.view.View;

import com.mellavo.topmusictube.R;
import com.mellavo.topmusictube.utils.AnalyticsHelper;
import com.mellavo.topmusictube.util.SongLoader;
import com.mellavo.topmusictube.utils.SettingsManager;

class MusicDetailAddClickListener implements View.OnClickListener {

	final MusicDetailActivity activity;
	
	MusicDetailAddClickListener(final MusicDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(final View v) {
		// The row index comes from the view tag, which must hold an Integer; a null tag fails on
		// unboxing.
		final int pos = (Integer)v.getTag();
	    AnalyticsHelper.dismissOptionDialog();
	    // Selection is cleared before the tapped option is marked, so an earlier pick does not
	    // stay marked next to it.
	    activity.clearOptionSelection();
	    activity.optionItems.get(pos).setSelected(true);
	    SettingsManager.getInstance(activity.context).savePrimaryOption(activity.optionItems.get(pos));
	    SettingsManager.getInstance(activity.context).setPrimaryChanged(true);
	    // libName is static, so later row taps read this title when they build the player bundle.
	    MusicDetailActivity.libName = activity.getString(R.string.dyibf7l05lnpew76_o2_ommo32kmhgg3kwpwpgrp0, activity.optionItems.get(pos).getName());
	    activity.updateTitle(MusicDetailActivity.libName);
    
	    // Old videos are cleared before startYoutubeLoad so new results do not append to the previous
	    // list.
	    MusicDetailActivity.libType = SongLoader.TYPE_REGION;
	    activity.loadedSongs.clear();
	    activity.startYoutubeLoad();
	}
}

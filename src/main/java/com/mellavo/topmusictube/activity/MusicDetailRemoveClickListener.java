/*
 * Handles a tap on a secondary option row: the option is marked selected, saved as secondary and
 * flagged changed, the screen is retitled with its name, and the videos are reloaded as a video
 * region list.
 */
package com.mellavo.topmusictube.activity;

import android.view.View;

import com.mellavo.topmusictube.R;
import com.mellavo.topmusictube.utils.AnalyticsHelper;
import com.mellavo.topmusictube.util.SongLoader;
import com.mellavo.topmusictube.utils.SettingsManager;

class MusicDetailRemoveClickListener implements View.OnClickListener {
	
	final MusicDetailActivity activity;
	
	MusicDetailRemoveClickListener(final MusicDetailActivity activity) {
		this.activity = activity;
		
	}
	
	@Override
	public void onClick(final View v) {
		// The view tag must hold the Integer index into optionItems; a missing or other tag throws
		// here.
		final int pos = (Integer)v.getTag();
	    AnalyticsHelper.dismissOptionDialog();
	    // Selection is cleared first so only the tapped option is marked afterwards.
	    activity.clearOptionSelection();
	    activity.optionItems.get(pos).setSelected(true);
	    SettingsManager.getInstance(activity.context).saveSecondaryOption(activity.optionItems.get(pos));
	    SettingsManager.getInstance(activity.context).setSecondaryChanged(true);
	    // libName is static, so player bundles built by later row taps carry this title.
	    MusicDetailActivity.libName = activity.getString(R.string.gxtprbpnl0szunjh1gdf564p2ruwvi97dk_oix_2_, activity.optionItems.get(pos).getName());
	    activity.updateTitle(MusicDetailActivity.libName);
	    
	    // As in the primary handler, old videos are cleared before loading the video region.
	    MusicDetailActivity.libType = SongLoader.TYPE_VIDEO_REGION;
	    activity.loadedSongs.clear();
	    activity.startYoutubeLoad();
	}
}

/*
 * Opens the action menu for one video row. The tag text holds comma-separated fields, and the
 * second is the row index, which selects the video; the action type depends on libType. The dialog
 * is then shown with the player listener.
 */
package com.mellavo.topmusictube.activity;

import android.view.View;

import com.mellavo.topmusictube.utils.AnalyticsHelper;

class MusicDetailTagClickListener implements View.OnClickListener {

	final MusicDetailActivity activity;
	
	MusicDetailTagClickListener(final MusicDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(final View v) {
		final String value = (String)v.getTag();
        // For a tag such as "a,4", values[1] is "4" and selectedIndex becomes 4; a tag with no
        // comma throws ArrayIndexOutOfBoundsException.
        final String[] values = value.split(",");
        
        activity.selectedIndex = Integer.valueOf(values[1]);
        // The lock is cleared so the delete confirmation can act on this selection.
        activity.actionLocked = false;
        
        // libType 2 picks from songs with actionType 5; any other type uses loadedSongs with
        // actionType 3.
        if (MusicDetailActivity.libType == 2) {
        	activity.actionType = 5;
            activity.selectedVideo = activity.songs.get(activity.selectedIndex);
            
        } else {
        	activity.actionType = 3;
            activity.selectedVideo = activity.loadedSongs.get(activity.selectedIndex);
        }
        
         AnalyticsHelper.showActionDialog(
                activity.context, 
                activity.selectedVideo.getTitle(), 
                activity.actionType, 
                activity.playerListener);
	}
}

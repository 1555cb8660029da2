/*
 * Confirmation handler for removing a video from the current playlist: it deletes the row from the
 * database and the in-memory list, then shows a success or failure toast and closes the action
 * dialog.
 */
package com.mellavo.topmusictube.activity;

import com.mellavo.topmusictube.R;
import com.mellavo.topmusictube.database.LocalDatabase;
import com.mellavo.topmusictube.callback.ConfirmCallback;
import com.mellavo.topmusictube.utils.AnalyticsHelper;
import com.mellavo.topmusictube.utils.ToastHelper;

class MusicDetailDeleteCallback implements ConfirmCallback {

	final MusicDetailActivity activity;
	
	MusicDetailDeleteCallback(final MusicDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onConfirm(final boolean result) {
		// The result flag is not read; every confirm follows this path.
		long id = -1;
        // A locked action, or any actionType other than 5 (a playlist row), deletes nothing.
        if (activity.actionLocked == false) {
	        switch (activity.actionType) {
	        case 5:
	            // Any value of 0 or more returned here counts as success at the check below; id
	            // stays -1 when nothing runs.
	            id = LocalDatabase.getInstance(activity.context).removeFromPlaylist(MusicDetailActivity.selectedLibValue, activity.selectedVideo.getId());
	            // The row is removed by selectedIndex, set by the tag click handler, so it must
	            // still point at the chosen video.
	            activity.songs.remove(activity.selectedIndex);
	            activity.songAdapter.setSongs(activity.songs);
	            activity.songAdapter.notifyDataSetChanged();
	            break;
	        default:
	            break;
	        }
        }
        // Success also resets the shared helper state; failure only shows the error toast.
        if (id > -1) {
        	ToastHelper.show(activity.context, R.string.e3eb2mlg0nvjjws_99ibvr_gt6z4amtv0uxt6frc_);
        	AnalyticsHelper.resetState();
        } else {
        	ToastHelper.show(activity.context, R.string.om2yh6kpoyj8wd7_7nol_1eqqy_u6isphdukt9u5t);
        }
        AnalyticsHelper.dismissActionDialog();
		
	}

}

/*
 * Task callback for the detail screen's first load. In the background it loads favorites,
 * playlists and marks into the activity. On completion it wires both list adapters, sets up the
 * views and title, and starts the YouTube load.
 */
package com.mellavo.topmusictube.activity;

import com.mellavo.topmusictube.log.Logger;
import com.mellavo.topmusictube.task.TaskCallback;
import com.mellavo.topmusictube.utils.AnalyticsHelper;

class MusicDetailScanCallback implements TaskCallback {
	
	final MusicDetailActivity activity;
	
	MusicDetailScanCallback(final MusicDetailActivity activity) {
		this.activity = activity;		
	}
	
	@Override
	public void onStart() {
		// This log line uses a literal tag, not the activity's TAG.
		Logger.info("PlayerYoutube", "start scan media");
		AnalyticsHelper.showProgress(activity.context);
	}
	
	@Override
	public void onBackground() {
        activity.loadFavorites();
        
        activity.loadPlaylists();
        
        activity.loadMarks();
	}

	@Override
	public void onComplete() {
		// Adapters are attached, views set up and the title applied before startYoutubeLoad; progress is
		// hidden last.
		activity.songListView.setAdapter(activity.songAdapter);
        activity.loadMoreListView.setAdapter(activity.loadedSongAdapter);
        
        activity.setupViews();
        activity.updateTitle(MusicDetailActivity.libName);
        activity.startYoutubeLoad();
		
		AnalyticsHelper.hideProgress();
	}
}

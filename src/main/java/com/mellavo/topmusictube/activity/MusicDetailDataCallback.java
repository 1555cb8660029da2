/*
 * Task callback that fills the detail list. In the background it reads playlist videos from the
 * local database, and only when libType is 2. On completion, libType 2 hands those songs to the
 * adapter; any other type resets the remote list state and requests videos for the selected value.
 * Progress is shown in onStart and hidden at the end of onComplete on both paths.
 */
package com.mellavo.topmusictube.activity;

import android.view.View;

import com.mellavo.topmusictube.R;
import com.mellavo.topmusictube.database.LocalDatabase;
import com.mellavo.topmusictube.log.Logger;
import com.mellavo.topmusictube.model.VideoItem;
import com.mellavo.topmusictube.task.TaskCallback;
import com.mellavo.topmusictube.utils.AnalyticsHelper;

import java.util.ArrayList;

class MusicDetailDataCallback implements TaskCallback {
	
	final MusicDetailActivity activity;
	
	MusicDetailDataCallback(final MusicDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onStart() {
		Logger.info(MusicDetailActivity.TAG, "start scan media");
		AnalyticsHelper.showProgress(activity.context);
	}
	
	@Override
	public void onBackground() {
		// load playlist data
        if (MusicDetailActivity.libType == 2) {
        	// Only libType 2 loads from the local database here; the cast assumes an ArrayList
        	// comes back.
        	activity.songs = (ArrayList<VideoItem>) LocalDatabase.getInstance(activity.context).getPlaylistVideos(MusicDetailActivity.selectedLibValue);
        }
	}

	@Override
	public void onComplete() {
		if (MusicDetailActivity.libType != 2) {
        	// request load data
            activity.setRefreshing(false);
            // offset comes from loadedSongs' current size, so a list cleared before the load
            // requests from 0, while one holding 25 videos requests from 25.
            activity.offset = activity.loadedSongs.size();
            
            // clear old queue before add
            YoutubePlayerActivity.songQueue.clear();
            activity.noSongText.setText(activity.getString(R.string.e7ysxghur5facrtawv9a0ag6dotqj5nwii8i3dvun));
            activity.noSongText.setVisibility(View.VISIBLE);
            activity.requestVideos(MusicDetailActivity.selectedLibValue);
            
        } else {
        	// reload data
            activity.songAdapter.setSongs(activity.songs);
            activity.songAdapter.notifyDataSetChanged();
        }
		
		AnalyticsHelper.hideProgress();
	}

}

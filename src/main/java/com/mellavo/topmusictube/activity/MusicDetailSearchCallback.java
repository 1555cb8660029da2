/*
 * Handles a video search response: it stores the next page token, appends new videos to
 * loadedSongs, refreshes the loaded list and closes the loading and load-more indicators; on error
 * it only closes those indicators.
 */
package com.mellavo.topmusictube.activity;

import com.mellavo.topmusictube.model.VideoItem;
import com.mellavo.topmusictube.utils.RequestCallback;
import com.mellavo.topmusictube.utils.ResponseParser;

class MusicDetailSearchCallback implements RequestCallback {

	final MusicDetailActivity activity;
	
	MusicDetailSearchCallback(final MusicDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onError(final int code) {
		activity.hideLoading();
		activity.loadMoreListView.onLoadMoreComplete();
	}

	@Override
	public void onSuccess(final String response) {
		// The token is replaced even when the page adds no items.
		activity.nextPageToken = ResponseParser.parseNextPageToken(response);
        for (VideoItem item : ResponseParser.parseVideos(response)) {
            // Blank titles are skipped, and videoIds acts as a seen set keyed by id: if page two
            // repeats a video from page one, that video is not added again.
            if (item.getTitle().trim().equals("") == false) {
            	if (activity.videoIds.containsKey(item.getId()) == false) {
            		activity.loadedSongs.add(item);
                    activity.videoIds.put(item.getId(), "");                	
            	}
            }
        }

        activity.setRefreshing(false);
        activity.loadedSongAdapter.setSongs(activity.loadedSongs);
        activity.loadedSongAdapter.notifyDataSetChanged();
        activity.hideLoading();
        activity.loadMoreListView.onLoadMoreComplete();
	}
}

/*
 * Restarts the YouTube load whenever a result arrives; the received id is not used.
 */
package com.mellavo.topmusictube.activity;

import com.mellavo.topmusictube.callback.ResultListener;

class MusicDetailRefreshListener implements ResultListener {
	
	final MusicDetailActivity activity;
	
	MusicDetailRefreshListener(final MusicDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(final String id) {
		activity.startYoutubeLoad();
	}
}

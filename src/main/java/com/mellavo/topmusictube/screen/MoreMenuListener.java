/*
 * Handles the more menu's four actions for fragment.selectedTrack, which must already be set: view
 * opens its artist, share builds a YouTube URL from the track's value and offers the share
 * chooser, and delete and add change the artist subscription through the fragment. Each action
 * logs an event; add logs after the change, the others before it.
 */
package com.mellavo.topmusictube.screen;

import com.mellavo.topmusictube.R;
import com.mellavo.topmusictube.callback.MoreMenuCallback;
import com.mellavo.topmusictube.config.YoutubeUrls;
import com.mellavo.topmusictube.utils.AnalyticsHelper;
import com.mellavo.topmusictube.util.EventTracker;

class MoreMenuListener implements MoreMenuCallback {

	final LibraryFragment fragment;

	MoreMenuListener(LibraryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onView() {
		EventTracker.trackEvent("Detail Screen",
				"view artist youtube more action", "");
		LibraryFragment.openArtist(fragment, fragment.selectedTrack);
	}

	@Override
	public void onShare() {
		EventTracker.trackEvent("Detail Screen",
				"share artist youtube action", "");

		String url = YoutubeUrls.buildUrl(fragment.selectedTrack
				.getValue());

		fragment.showShareChooser(fragment
				.getString(R.string.share_title), url);

		AnalyticsHelper.onActionDone();
	}

	@Override
	public void onDelete() {
		EventTracker.trackEvent("Detail Screen",
				"delete artist subscribe more action", "");

		fragment.deleteArtistSubscription();
	}

	@Override
	public void onAdd() {
		fragment.addArtistSubscription();
		EventTracker.trackEvent("Detail Screen",
				"add subscribe more action", "");
	}
}

package com.mellavo.topmusictube.activity;

import com.mellavo.topmusictube.R;
import com.mellavo.topmusictube.common.LinkBuilder;
import com.mellavo.topmusictube.listener.MoreActionListener;
import com.mellavo.topmusictube.utils.AnalyticsHelper;
import com.mellavo.topmusictube.util.EventTracker;

/**
 * Routes each entry of the video action menu to the detail activity, logging a Detail Screen
 * tracking event before each action. The actions work on the activity's selectedVideo, set by the
 * tag click handler. Of these handlers, only onShare also closes the action dialog.
 */
class MusicDetailMoreActionListener implements MoreActionListener {

	final MusicDetailActivity activity;
	
	MusicDetailMoreActionListener(final MusicDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onAddFavorite() {
		EventTracker.trackEvent("Detail Screen", "add favorite more action", "");
        activity.addToFavorites();
	}

	@Override
	public void onAddMark() {
		EventTracker.trackEvent("Detail Screen", "add mark review more action", "");
        activity.addMark();
	}

	@Override
	public void onAddPlaylist() {
		EventTracker.trackEvent("Detail Screen", "add playlist more action", "");
        activity.addToPlaylist();
	}

	@Override
	public void onViewComments() {
		EventTracker.trackEvent("Detail Screen", "view comment more action", "");
        activity.viewComments(activity.selectedVideo);
	}

	@Override
	public void onDelete() {
		EventTracker.trackEvent("Detail Screen", "delete more action", "");
        // Delete first opens a confirmation dialog with the activity's libListener and does not
        // remove anything here.
        activity.showDeleteDialog(activity.libListener);
	}

	@Override
	public void onAddToOtherPlaylist() {
		// Uses the same event label as onAddPlaylist.
		EventTracker.trackEvent("Detail Screen", "add playlist more action", "");
        activity.addToOtherPlaylist();
	}

	@Override
	public void onShare() {
		EventTracker.trackEvent("Detail Screen", "share video action", "");
        // A link is built from the selected video's id and handed to shareText along with a
        // localized string.
        final String subject = LinkBuilder.build(activity.selectedVideo.getId());
        activity.shareText(activity.getString(R.string.zpvadewywwgrcso3xp9v5xwxmxfutfpw5a8e0u4hk), subject);
        AnalyticsHelper.dismissActionDialog();
	}

}

/*
 * Receives one page of playlist tracks: on success it parses the response, appends tracks with
 * non-blank names whose ids are new, advances the offset and refreshes the list; on failure it
 * ends loading and shows an error with the offset unchanged.
 */
package com.mellavo.topmusictube.screen;

import com.mellavo.topmusictube.R;
import com.mellavo.topmusictube.helper.PlaylistParser;
import com.mellavo.topmusictube.helper.PlaylistSyncCallback;
import com.mellavo.topmusictube.utils.ToastHelper;
import com.mellavo.topmusictube.model.Track;

class PlaylistSyncListener implements PlaylistSyncCallback {

	final LibraryFragment fragment;

	PlaylistSyncListener(LibraryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(int code) {
		LibraryFragment.setLoading(fragment, false);

		fragment.updateLoadedState();

		ToastHelper.show(fragment.activity, R.string.load_failed);

		fragment.loadMoreView.onLoadMoreComplete();
	}

	@Override
	public void onSuccess(String response) {
		ToastHelper.show(fragment.activity, R.string.load_success);

		for (Track track : PlaylistParser.parseTracks(response)) {
			if (!track.getName().trim().equals("")) {
				// addedIds keeps ids across pages, so a track returned again on a later page is
				// skipped.
				if (!fragment.addedIds.containsKey(track.getId())) {
					fragment.trackList.add(track);

					fragment.addedIds.put(track.getId(), "");
				}
			}
		}

		// The offset grows by the full page size however many tracks were added, e.g. offset 20
		// with pageSize 20 becomes 40 even if only 5 were new.
		fragment.offset += fragment.pageSize;

		LibraryFragment.setLoading(fragment, false);

		fragment.updateLoadedState();

		fragment.trackAdapter.notifyDataSetChanged();

		fragment.loadMoreView.onLoadMoreComplete();
	}
}

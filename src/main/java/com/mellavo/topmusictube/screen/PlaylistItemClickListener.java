/*
 * Opens MusicDetailActivity for a tapped track row, sending list type 15, the track's name and
 * value, and the row position as the order through buildBundle.
 */
package com.mellavo.topmusictube.screen;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.mellavo.topmusictube.activity.MusicDetailActivity;
import com.mellavo.topmusictube.model.Track;

class PlaylistItemClickListener implements AdapterView.OnItemClickListener {

	final LibraryFragment fragment;

	PlaylistItemClickListener(LibraryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Track track = fragment.trackList.get(position);

		// listType is static, so this value is seen by every LibraryFragment and by the other
		// listeners that branch on it.
		LibraryFragment.listType = 15;
		LibraryFragment.selectedName = track.getName();
		fragment.libValue = track.getValue();

		Bundle bundle = fragment.buildBundle(LibraryFragment.listType,
				LibraryFragment.selectedName,
				fragment.libValue, position);

		fragment.openActivity(fragment.activity,
				MusicDetailActivity.class, bundle);
	}
}

/*
 * Shows the item menu for a row: the row index comes from the clicked view's tag, the track comes
 * from the history list when listType is 18 and from the track list otherwise, and the track and
 * menu type are saved on the fragment for the menu callbacks.
 */
package com.mellavo.topmusictube.screen;

import android.view.View;

import com.mellavo.topmusictube.utils.AnalyticsHelper;

class ItemMenuClickListener implements View.OnClickListener {

	final LibraryFragment fragment;

	ItemMenuClickListener(LibraryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The tag must be a String whose second comma-separated part is an integer, e.g. "x,3"
		// selects row 3; a tag without a comma or with a non-number there throws.
		String order = (String) v.getTag();
		String[] parts = order.split(",");
		fragment.position = Integer.valueOf(parts[1]);

		if (LibraryFragment.listType == 18) {
			fragment.menuType = 18;
			fragment.selectedTrack = fragment.historyTracks
					.get(fragment.position);
		} else {
			fragment.menuType = 15;
			fragment.selectedTrack = fragment.trackList
					.get(fragment.position);
		}

		AnalyticsHelper.showItemMenu(fragment.activity,
				fragment.selectedTrack.getName(),
				fragment.menuType, fragment.itemMenuListener);
	}
}

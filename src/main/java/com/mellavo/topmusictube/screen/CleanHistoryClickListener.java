/*
 * Confirm-button handler that deletes the stored history when the shown list type is 18, then
 * empties the on-screen history list and sets its count to zero; for any other list type nothing
 * is deleted and the failure toast appears.
 */
package com.mellavo.topmusictube.screen;

import android.content.DialogInterface;

import com.mellavo.topmusictube.R;
import com.mellavo.topmusictube.database.LocalDatabase;
import com.mellavo.topmusictube.util.EventTracker;
import com.mellavo.topmusictube.utils.ToastHelper;
import com.mellavo.topmusictube.util.NumberFormatter;

class CleanHistoryClickListener implements DialogInterface.OnClickListener {

	final LibraryFragment fragment;

	CleanHistoryClickListener(LibraryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// Starting at -1 sends every list type other than 18 down the failure branch.
		long id = -1;

		switch (LibraryFragment.listType) {
			case 18:
				id = LocalDatabase.getInstance(fragment.activity).clearHistory();
				EventTracker.trackEvent("Detail Screen", "Clean following action", "");
				break;
			default:
				break;
		}

		if (id > -1) {
			ToastHelper.show(fragment.activity,
					R.string.clean_history_success);

			// The count label reads "(" + formatted 0 + ")" once the history is gone.
			fragment.countView.setText("(" + NumberFormatter.format(0) + ")");

			// The fragment's list is emptied in place before it is handed back to the adapter, so
			// the data and the rows shown agree.
			fragment.historyTracks.clear();
			fragment.historyAdapter.setItems(fragment.historyTracks);
			fragment.historyAdapter.notifyDataSetChanged();

		} else {
			ToastHelper.show(fragment.activity,
					R.string.clean_history_failed);
		}
	}
}

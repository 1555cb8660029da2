/*
 * Shows a confirm dialog whose confirmation goes to fragment.cleanHistoryListener; it carries the
 * clean-history title and message only when listType is 18.
 */
package com.mellavo.topmusictube.screen;

import android.view.View;

import com.mellavo.topmusictube.R;
import com.mellavo.topmusictube.utils.AnalyticsHelper;

class ShareClickListener implements View.OnClickListener {
	final LibraryFragment fragment;

	ShareClickListener(LibraryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// For any other list type these stay empty, so the dialog shows no title or message text.
		String title = "";
		String message = "";

		switch (LibraryFragment.listType) {
			case 18:
				title = fragment.getString(R.string.clean_history_title);
				message = fragment.getString(R.string.clean_history_message);
			break;

			default:
			break;
		}

		AnalyticsHelper.showConfirmDialog(fragment.activity, title, message, true,
				fragment.cleanHistoryListener);
	}
}

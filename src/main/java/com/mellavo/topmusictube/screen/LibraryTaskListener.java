/*
 * Loads data for the library screen: onStart shows progress, onBackground fills the fragment's
 * history or track list, and onComplete hands the results to the adapters and hides progress. Both
 * phases branch on the static LibraryFragment.listType, with 18 for history, and on
 * AppConfig.mode. Lists pass between the phases only through fields of the fragment.
 */
package com.mellavo.topmusictube.screen;

import android.view.View;

import com.mellavo.topmusictube.R;
import com.mellavo.topmusictube.config.AppConfig;
import com.mellavo.topmusictube.database.LocalDatabase;
import com.mellavo.topmusictube.utils.AnalyticsHelper;
import com.mellavo.topmusictube.utils.SettingsManager;
import com.mellavo.topmusictube.helper.TrackSearch;
import com.mellavo.topmusictube.task.TaskCallback;
import com.mellavo.topmusictube.log.Logger;

import java.util.ArrayList;

/**
 * Load callback for LibraryFragment. onBackground reads the database off the UI thread and onComplete
 * fills the views.
 */
class LibraryTaskListener implements TaskCallback {

	final LibraryFragment fragment;

	LibraryTaskListener(LibraryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		Logger.info(fragment.className, "start scan media");
		AnalyticsHelper.showProgress(fragment.activity);
	}

	@Override
	public void onBackground() {
		// The history read depends only on the list type; the mode 1 block below runs for every
		// list type.
		if (LibraryFragment.listType == 18) {
			fragment.historyTracks = (ArrayList) LocalDatabase.getInstance(fragment.activity).getHistory();
		}

		// Mode 1 reads cached tracks for the saved country, or for "US" when none is saved, and
		// fetches them from the web API when none are cached.
		if (AppConfig.mode == 1) {
			if (SettingsManager.getInstance(fragment.activity).hasCountry()) {
				fragment.trackList = LocalDatabase.getInstance(fragment.activity).getTracks(
						fragment.languageCode, fragment.countryCode);
			} else {
				fragment.trackList = LocalDatabase.getInstance(fragment.activity).getTracks(
						fragment.languageCode, "US");
			}

			// With nothing cached, the web search for the saved country runs only when a country
			// is saved.
			if (fragment.trackList.size() == 0) {
				if (SettingsManager.getInstance(fragment.activity).hasCountry()) {
					fragment.trackList = TrackSearch.getInstance(fragment.activity)
							.search(fragment.query, fragment.countryCode, fragment.languageCode);
				}

				// Reached when no country is saved or its search found nothing, e.g. a saved
				// country with zero results falls back to a fresh "US" search, and whatever it
				// returns, even an empty list, replaces the cached US rows.
				if (fragment.trackList.size() == 0) {

					LocalDatabase.getInstance(fragment.activity).clearTracks("US",
							fragment.languageCode);

					fragment.trackList = TrackSearch
							.getInstance(fragment.activity).search(fragment.query, "US",
									fragment.languageCode);

					LocalDatabase.getInstance(fragment.activity).saveTracks(
							fragment.trackList);
				} else {

					// Results for the saved country replace that country's cached rows for the
					// language.
					LocalDatabase.getInstance(fragment.activity).clearTracks(
							fragment.countryCode, fragment.languageCode);

					LocalDatabase.getInstance(fragment.activity).saveTracks(
							fragment.trackList);
				}
			}
		}
	}

	@Override
	public void onComplete() {
		// The progress view is hidden before either branch runs.
		fragment.progressView.setVisibility(View.GONE);

		if (LibraryFragment.listType == 18) {
			fragment.historyAdapter.setItems(fragment.historyTracks);
			fragment.historyAdapter.notifyDataSetChanged();

			fragment.updateHistoryState();

		} else {
			// In mode 0 the list is filled by loadPage, which is started here, rather than by
			// onBackground.
			if (AppConfig.mode == 0) {
				fragment.emptyView.setText(fragment
						.getString(R.string.empty_list));
				fragment.emptyView.setVisibility(View.VISIBLE);

				LibraryFragment.loadPage(fragment, LibraryFragment.listType);

			} else {
				// Still empty after the web search of onBackground.
				if (fragment.trackList.size() == 0) {
					fragment.emptyView
							.setText(fragment
									.getString(R.string.empty_list));
					fragment.emptyView.setVisibility(View.VISIBLE);
				}

				// Loading state is ended and updated before the adapter receives the list.
				LibraryFragment.setLoading(fragment, false);

				fragment.updateLoadedState();

				fragment.trackAdapter.setItems(fragment.trackList);
				fragment.trackAdapter.notifyDataSetChanged();

				fragment.loadMoreView.onLoadMoreComplete();

			}
		}

		AnalyticsHelper.hideProgress();
	}
}

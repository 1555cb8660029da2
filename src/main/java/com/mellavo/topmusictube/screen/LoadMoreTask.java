/*
 * Load-more step: off the UI thread it waits AppConfig.loadDelay milliseconds and, in mode 0, asks
 * LibraryFragment.loadPage for the next page; on the UI thread it refreshes the track adapter and,
 * in mode 1, ends the load-more indicator.
 */
package com.mellavo.topmusictube.screen;

import android.os.AsyncTask;

import com.mellavo.topmusictube.config.AppConfig;

class LoadMoreTask extends AsyncTask<Void, Void, Void> {

	final LibraryFragment fragment;

	LoadMoreTask(LibraryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected Void doInBackground(Void... params) {
		if (!isCancelled()) {
			try {
				// An interrupted wait is ignored, so the page load still follows.
				Thread.sleep(AppConfig.loadDelay);
			} catch (InterruptedException e) {
				// ignore it
			}
			if (AppConfig.mode == 0) {
				LibraryFragment.loadPage(fragment,
						LibraryFragment.listType);
			}
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		fragment.trackAdapter.notifyDataSetChanged();
		if (AppConfig.mode == 1) {
			fragment.loadMoreView.onLoadMoreComplete();
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onCancelled() {
		// Ending the indicator on cancel keeps the load-more view from staying in its loading
		// state.
		fragment.loadMoreView.onLoadMoreComplete();
	}
}

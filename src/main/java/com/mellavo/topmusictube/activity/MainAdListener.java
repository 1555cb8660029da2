/*
 * Drives MainActivity's adView from the ad callbacks and ignores the error code.
 */
package com.mellavo.topmusictube.activity;

import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * Shows the ad view once an ad has loaded and hides it when none could load.
 */
class MainAdListener extends AdListener {
	final MainActivity activity;

	MainAdListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdLoaded() {
		activity.adView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAdFailedToLoad(final int errorCode) {
		// GONE rather than INVISIBLE, so an ad that failed to load leaves no empty space in the
		// layout.
		activity.adView.setVisibility(View.GONE);
	}
}

/*
 * Builds a drawer section by passing the type straight to LibraryFragment.create; selectedType is
 * one static value shared by the whole app.
 */
package com.mellavo.topmusictube.screen;

import android.support.v4.app.Fragment;

/**
 * Builds the playlist sections of the drawer; type 18 is the history.
 */
public class PlaylistFragmentFactory {

	/** The type of the playlist section shown last. */
	public static int selectedType = 0;

	public static Fragment newInstance(int type) {
		return LibraryFragment.create(type);
	}
}

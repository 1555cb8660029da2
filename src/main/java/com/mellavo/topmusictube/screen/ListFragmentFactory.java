/*
 * Creates drawer list sections by passing the type to LibraryFragment.create. selectedType is a
 * shared static that this factory never changes.
 */
package com.mellavo.topmusictube.screen;

import android.support.v4.app.Fragment;

/**
 * Builds the list sections of the drawer.
 */
public class ListFragmentFactory {

	/** The type of the list section shown last. */
	public static int selectedType = 0;

	public static Fragment newInstance(int type) {
		return LibraryFragment.create(type);
	}
}

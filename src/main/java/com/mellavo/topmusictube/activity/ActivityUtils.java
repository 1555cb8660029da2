/*
 * Resets the song list page index that MusicDetailActivity keeps in a static field, so the next
 * song list starts over.
 */
package com.mellavo.topmusictube.activity;

/**
 * Shared set-up of the screens.
 */
public class ActivityUtils {

	/** A library screen opens its song lists from the first page. */
	public static void init() {
		MusicDetailActivity.pageIndex = 0;
	}
}

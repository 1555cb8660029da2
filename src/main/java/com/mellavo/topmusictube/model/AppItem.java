/*
 * Derives an entry's name, type and link from its index alone.
 */
package com.mellavo.topmusictube.model;

import com.mellavo.topmusictube.config.AppConfig;

/**
 * One entry of the more-apps list. Even entries are apps (type 0), odd ones games (type 1).
 */
public class AppItem {

	private final int index;

	public AppItem(int index) {
		this.index = index;
	}

	public String getName() {
		// Index 0 gives type 0 and the name "App 1"; index 3 gives type 1 and the name "Game 4".
		return (getType() == 0 ? "App " : "Game ") + (index + 1);
	}

	public int getType() {
		return index % 2;
	}

	public String getUrl() {
		// The index is appended to the base link as the start parameter.
		return AppConfig.MORE_APPS_URL + "&start=" + index;
	}
}

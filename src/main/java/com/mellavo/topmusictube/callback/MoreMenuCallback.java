/*
 * One method for each menu action; an implementer handles all four.
 */
package com.mellavo.topmusictube.callback;

/**
 * Actions of a library row's menu.
 */
public interface MoreMenuCallback {

	void onView();

	void onShare();

	void onDelete();

	void onAdd();
}

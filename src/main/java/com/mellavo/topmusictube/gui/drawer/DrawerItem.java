/*
 * The common view of drawer rows: a title, plus whether the row is a header rather than a
 * clickable entry.
 */
package com.mellavo.topmusictube.gui.drawer;

/**
 * A row of the navigation drawer.
 */
public interface DrawerItem {

	boolean isHeader();

	String getTitle();
}

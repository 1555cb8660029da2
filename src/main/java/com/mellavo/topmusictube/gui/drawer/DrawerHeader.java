package com.mellavo.topmusictube.gui.drawer;

/**
 * A drawer section title. isHeader is always true, so DrawerAdapter draws it bold and disables it.
 */
public class DrawerHeader implements DrawerItem {

	private final String title;

	public DrawerHeader(String title) {
		this.title = title;
	}

	@Override
	public boolean isHeader() {
		return true;
	}

	@Override
	public String getTitle() {
		return title;
	}
}

package com.mellavo.topmusictube.gui.drawer;

/**
 * A selectable drawer row holding a title and the drawable resource id that DrawerAdapter shows at
 * its left. isHeader is always false.
 */
public class DrawerEntry implements DrawerItem {

	private final String title;
	private final int iconRes;

	public DrawerEntry(String title, int iconRes) {
		this.title = title;
		this.iconRes = iconRes;
	}

	@Override
	public boolean isHeader() {
		return false;
	}

	@Override
	public String getTitle() {
		return title;
	}

	public int getIconRes() {
		return iconRes;
	}
}

/*
 * Wraps a country code together with a selected flag for choosing lists.
 */
package com.mellavo.topmusictube.model;

import java.util.Locale;

/**
 * A region the lists can be shown for, by its two-letter code.
 */
public class Region {

	private final String code;
	private boolean selected;

	public Region(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		// The name comes from Java's country names in the default locale, with an empty language
		// part.
		return new Locale("", code).getDisplayCountry();
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}

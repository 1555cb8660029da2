/*
 * Formats counts for display with the default locale's digit grouping, using a new formatter on
 * each call.
 */
package com.mellavo.topmusictube.util;

import java.text.NumberFormat;

public class NumberFormatter {

	/** Groups the digits the way the device's locale does, e.g. 12345 as "12,345". */
	public static String format(long number) {
		return NumberFormat.getInstance().format(number);
	}
}

/*
 * Reports the answer of a confirmation as a single boolean.
 */
package com.mellavo.topmusictube.callback;

public interface ConfirmCallback {

	void onConfirm(boolean confirm);
}

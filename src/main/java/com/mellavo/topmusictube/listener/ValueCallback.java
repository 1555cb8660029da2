package com.mellavo.topmusictube.listener;

/**
 * Receives a single string result through onValue.
 */
public interface ValueCallback {

	void onValue(String value);
}

/*
 * Passes one result, an id string, back to the listener.
 */
package com.mellavo.topmusictube.callback;

public interface ResultListener {

	void onResult(String id);
}

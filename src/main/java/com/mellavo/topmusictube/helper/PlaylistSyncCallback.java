/*
 * Receives the outcome of a page request: the error code on failure, or the raw response text on
 * success.
 */
package com.mellavo.topmusictube.helper;

/**
 * Answer of a page request of tracks.
 */
public interface PlaylistSyncCallback {

	void onFailure(int code);

	void onSuccess(String response);
}

/*
 * Receives one web API answer: onSuccess with the body, or onError.
 */
package com.mellavo.topmusictube.utils;

/**
 * Answer of a web API request: the body on success, the HTTP code (or -1) on error.
 */
public interface RequestCallback {

	void onError(int code);

	void onSuccess(String response);
}

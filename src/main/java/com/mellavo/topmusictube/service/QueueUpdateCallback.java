/*
 * A listener that is told when the queue changes, with the queue given as text.
 */
package com.mellavo.topmusictube.service;

public interface QueueUpdateCallback {

	void onQueueUpdated(String queue);
}

/*
 * Passes each queue-change notice to the fragment's refreshQueue after logging it; the queue
 * string itself is not read.
 */
package com.mellavo.topmusictube.screen;

import com.mellavo.topmusictube.service.QueueUpdateCallback;
import com.mellavo.topmusictube.log.Logger;

class QueueUpdateListener implements QueueUpdateCallback {

	final LibraryFragment fragment;

	QueueUpdateListener(LibraryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onQueueUpdated(String queue) {
		Logger.log("update queue");
		fragment.refreshQueue();
	}
}

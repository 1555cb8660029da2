/*
 * Passes each RefreshTask step on to the library fragment's task listener.
 */
package com.mellavo.topmusictube.screen;

import com.mellavo.topmusictube.task.TaskCallback;

/**
 * Runs a library screen's load through its LibraryTaskListener.
 */
class LoadCallback implements TaskCallback {
	final BaseFragment fragment;

	LoadCallback(BaseFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * The fragment must be a LibraryFragment, or the cast throws ClassCastException; the listener
	 * field is read again on every step, not kept.
	 */
	private TaskCallback listener() {
		return ((LibraryFragment) fragment).taskListener;
	}

	@Override
	public void onStart() {
		listener().onStart();
	}

	@Override
	public void onBackground() {
		listener().onBackground();
	}

	@Override
	public void onComplete() {
		listener().onComplete();
	}
}

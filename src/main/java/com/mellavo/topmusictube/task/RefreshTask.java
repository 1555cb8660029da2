/*
 * Drives a TaskCallback through AsyncTask; the string params passed to execute are never read.
 */
package com.mellavo.topmusictube.task;

import android.os.AsyncTask;

/**
 * Runs a TaskCallback: onStart on the UI thread, onBackground off it, then onComplete on the UI
 * thread.
 */
public class RefreshTask extends AsyncTask<String, Void, Void> {

	private final TaskCallback callback;

	public RefreshTask(TaskCallback callback) {
		this.callback = callback;
	}

	@Override
	protected void onPreExecute() {
		callback.onStart();
	}

	/**
	 * If the task is cancelled, AsyncTask skips onPostExecute, so onComplete never runs.
	 */
	@Override
	protected Void doInBackground(String... params) {
		callback.onBackground();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		callback.onComplete();
	}
}

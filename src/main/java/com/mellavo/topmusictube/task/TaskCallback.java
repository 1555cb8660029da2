/*
 * Three hooks that RefreshTask calls in order, once per run.
 */
package com.mellavo.topmusictube.task;

/**
 * Steps of a RefreshTask: before, in and after its background step.
 */
public interface TaskCallback {

	void onStart();

	void onBackground();

	void onComplete();
}

/*
 * Task callback for a rescan: it shows progress, runs the activity's processData in the
 * background, then starts a new RefreshTask on youtubeLoadCallback, hides progress and shows a
 * toast.
 */
package com.mellavo.topmusictube.activity;

import com.mellavo.topmusictube.R;
import com.mellavo.topmusictube.task.RefreshTask;
import com.mellavo.topmusictube.task.TaskCallback;
import com.mellavo.topmusictube.utils.AnalyticsHelper;
import com.mellavo.topmusictube.utils.ToastHelper;

class MusicDetailRescanCallback implements TaskCallback {

	final MusicDetailActivity activity;
	
	MusicDetailRescanCallback(final MusicDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onStart() {
		AnalyticsHelper.showProgress(activity.context);
	}
    
	@Override
	public void onBackground() {
		activity.processData();
	}

	@Override
	public void onComplete() {
		// The new task is stored in youtubeLoadTask, so the activity keeps a reference to the
		// latest load.
		activity.youtubeLoadTask = new RefreshTask(activity.youtubeLoadCallback);
        activity.youtubeLoadTask.execute();
        AnalyticsHelper.hideProgress();
        ToastHelper.show(activity.context, R.string.raw6ziht4umwoqvhfxjp4avl_6cn_8yk3f5978ta7);
	}
	
}

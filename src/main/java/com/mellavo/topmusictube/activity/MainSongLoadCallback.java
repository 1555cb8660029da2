package com.mellavo.topmusictube.activity;

import com.mellavo.topmusictube.R;
import com.mellavo.topmusictube.task.TaskCallback;
import com.mellavo.topmusictube.util.AnalyticsHelper;
import com.mellavo.topmusictube.util.ToastHelper;

/**
 * Reports RefreshTask progress on the main screen.
 */
class MainSongLoadCallback implements TaskCallback {
    final MainActivity mainActivity;
    
	MainSongLoadCallback(MainActivity _activity) {
        super();
        this.mainActivity = _activity;
    }
    @Override
    public void onLoadStarted() {
        // The progress shown here is hidden on failure. On success only refreshFragments runs.
        AnalyticsHelper.showProgress(mainActivity.context);
    }

    @Override
    public void onLoadSucceeded() {
        mainActivity.refreshFragments();
    }

    @Override
    public void onLoadFailed() {
        AnalyticsHelper.hideProgress();
        ToastHelper.show(mainActivity.context, R.string.raw6ziht4umwoqvhfxjp4avl_6cn_8yk3f5978ta7);
    }
}

/*
 * TaskCallback for MainActivity's refresh task. onStart shows progress, onBackground refreshes the
 * activity's fragments, and onComplete hides progress and shows a toast. All three reach the
 * activity through the reference given to the constructor.
 */
package com.mellavo.topmusictube.activity;

import com.mellavo.topmusictube.R;
import com.mellavo.topmusictube.task.TaskCallback;
import com.mellavo.topmusictube.utils.AnalyticsHelper;
import com.mellavo.topmusictube.utils.ToastHelper;

class MainSongLoadCallback implements TaskCallback {
    final MainActivity mainActivity;
    
	MainSongLoadCallback(MainActivity _activity) {
        super();
        this.mainActivity = _activity;
    }
    @Override
    public void onStart() {
        // The progress shown here is hidden once the background refreshFragments step is done.
        AnalyticsHelper.showProgress(mainActivity.context);
    }

    @Override
    public void onBackground() {
        mainActivity.refreshFragments();
    }

    @Override
    public void onComplete() {
        AnalyticsHelper.hideProgress();
        // The toast comes after hideProgress, so it appears once the progress indicator is gone.
        ToastHelper.show(mainActivity.context, R.string.raw6ziht4umwoqvhfxjp4avl_6cn_8yk3f5978ta7);
    }
}

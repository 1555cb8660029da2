package com.mellavo.topmusictube.activity;

import android.content.DialogInterface;

import com.mellavo.topmusictube.task.RefreshTask;

/**
 * Any button press starts a fresh RefreshTask driven by the activity's taskCallback.
 */
class MainRefreshListener implements DialogInterface.OnClickListener {
    final MainActivity mainActivity;
    
	MainRefreshListener(MainActivity _activity) {
        super();
        this.mainActivity = _activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        RefreshTask task = new RefreshTask(mainActivity.taskCallback);
        task.execute();
    }
}

/*
 * Task callback for the more-apps screen: it shows progress on start, fills appItems with twenty
 * AppItem entries indexed 0 to 19 in the background, then shows them and hides progress.
 */
package com.mellavo.topmusictube.activity;

import com.mellavo.topmusictube.log.Logger;
import com.mellavo.topmusictube.model.AppItem;
import com.mellavo.topmusictube.task.TaskCallback;
import com.mellavo.topmusictube.utils.AnalyticsHelper;

class MoreAppScanCallback implements TaskCallback {

	final MoreAppActivity activity;
	
	MoreAppScanCallback(final MoreAppActivity activity) {
		this.activity = activity;
			
	}
	
	@Override
	public void onStart() {
		Logger.info(MoreAppActivity.TAG, "start scan media");
		AnalyticsHelper.showProgress(activity.context);
	}
	
	@Override
	public void onBackground() {
		// Items are appended, not replaced, so a second run on the same list yields forty entries.
		for (int index = 0; index < 20; index ++) { 
            final AppItem item = new AppItem(index);
            activity.appItems.add(item);
        }
	}

	@Override
	public void onComplete() {
		activity.showAppItems();
		AnalyticsHelper.hideProgress();
	}
}

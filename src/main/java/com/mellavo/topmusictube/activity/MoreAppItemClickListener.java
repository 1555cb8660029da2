/*
 * Opens the URL of the tapped app entry, found in the activity's appItems list by row position.
 */
package com.mellavo.topmusictube.activity;

import android.view.View;
import android.widget.AdapterView;

import com.mellavo.topmusictube.model.AppItem;

class MoreAppItemClickListener implements AdapterView.OnItemClickListener {

	final MoreAppActivity activity;
	
	MoreAppItemClickListener(final MoreAppActivity activity) {
		this.activity = activity;
		
	}
	
	@Override
	public void onItemClick(final AdapterView<?> adapterView, final View view, final int pos, final long id) {
		// The list order must match the adapter's rows; a position past the end of appItems throws
		// IndexOutOfBoundsException.
		final AppItem item = activity.appItems.get(pos);
        
        if (item.getType() == 0 ) {
        	activity.openUrl(item.getUrl());
        } else {
        	activity.openUrl(item.getUrl());
        }
	}

}

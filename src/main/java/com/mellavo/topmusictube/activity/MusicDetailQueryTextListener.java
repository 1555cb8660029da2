/*
 * Links the detail screen's search box to the activity: each text change updates suggestions and
 * returns false so the search view keeps its default handling, while a submit loads results, logs
 * a tracking event and returns true as handled.
 */
package com.mellavo.topmusictube.activity;

import com.actionbarsherlock.widget.SearchView;
import com.mellavo.topmusictube.util.EventTracker;

class MusicDetailQueryTextListener implements SearchView.OnQueryTextListener {
	
	final MusicDetailActivity activity;
	
	MusicDetailQueryTextListener(final MusicDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onQueryTextChange(final String newText) {
		activity.updateSuggestions(newText);
		return false;
	}
	
	@Override
	public boolean onQueryTextSubmit(final String query) {
		activity.loadSearchResults(query);
		
		// add tracker event
		EventTracker.trackEvent("Detail Screen", "search action", "");
		return true;
	}
}

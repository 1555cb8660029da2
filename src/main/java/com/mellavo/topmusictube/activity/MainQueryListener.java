/*
 * Search-box listener for MainActivity: each text change refreshes the suggestions, and a submit
 * runs the search, notifies the activity, then logs a tracking event.
 */
package com.mellavo.topmusictube.activity;

import com.actionbarsherlock.widget.SearchView;
import com.mellavo.topmusictube.util.EventTracker;

class MainQueryListener implements SearchView.OnQueryTextListener {
    final MainActivity mainActivity;
    
	MainQueryListener(MainActivity _activity) {
        super();
        this.mainActivity = _activity;
    }
    @Override
    public boolean onQueryTextChange(String newText) {
        mainActivity.updateSuggestions(newText);
        // Returning false leaves the SearchView free to do its default handling for the change.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        mainActivity.performSearch(query);
        mainActivity.onSearchSubmitted();
        EventTracker.trackEvent("Library Screen", "search action", "");
        // True marks the submit as handled by this listener.
        return true;
    }
}

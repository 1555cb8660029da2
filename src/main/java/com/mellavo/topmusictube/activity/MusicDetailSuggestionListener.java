/*
 * Handles taps on search suggestions: it reads the text_1 column of the tapped cursor row, puts
 * that text into the search box with submit, logs a tracking event and loads results for it.
 */
package com.mellavo.topmusictube.activity;

import android.app.SearchManager;
import android.database.Cursor;

import com.actionbarsherlock.widget.SearchView;
import com.mellavo.topmusictube.util.EventTracker;

class MusicDetailSuggestionListener implements SearchView.OnSuggestionListener {
	
	final MusicDetailActivity activity;
	
	MusicDetailSuggestionListener(final MusicDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onSuggestionClick(final int position) {
        final Cursor cursor = (Cursor) activity.suggestionAdapter.getItem(position);
        // getColumnIndex returns -1 when the column is missing, and reading that index fails.
        final String txt = cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1));
        activity.searchView.setQuery(txt, true);
        
        EventTracker.trackEvent("Detail Screen", "Search suggest row action", "");
        activity.loadSearchResults(txt);
        return true;
    }
	
	@Override
	public boolean onSuggestionSelect(final int position) {
	    // Returning false leaves suggestion highlighting to the search view.
	    return false;
	}
}

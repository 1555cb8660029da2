/*
 * Suggestion listener for MainActivity's search box. Clicking a suggestion copies the row's first
 * text column into the query and submits it. Moving the highlight is left to the SearchView's
 * default handling.
 */
package com.mellavo.topmusictube.activity;

import android.app.SearchManager;
import android.database.Cursor;

import com.actionbarsherlock.widget.SearchView;
import com.mellavo.topmusictube.util.EventTracker;

class MainSuggestionListener implements SearchView.OnSuggestionListener {
    final MainActivity mainActivity;
    
	MainSuggestionListener(MainActivity _activity) {
        super();
        this.mainActivity = _activity;
    }
    @Override
    public boolean onSuggestionSelect(int position) {
        return false;
    }

    @Override
    public boolean onSuggestionClick(int position) {
    	
    	Cursor cursor = (Cursor) mainActivity.suggestionAdapter.getItem(position);
        // getColumnIndex returns -1 when the cursor has no SUGGEST_COLUMN_TEXT_1, so every
        // suggestion row the adapter gives must carry that column.
        String txt = cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1));
        // Passing true submits the query, so the SearchView's query listener receives a submit
        // just as it would for a typed search.
        mainActivity.searchView.setQuery(txt,true);
        EventTracker.trackEvent("Library Screen", "Search suggest row action", "");

        return true;
    }
}

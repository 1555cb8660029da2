/*
 * Gives every screen the same behaviour on top of the action bar activity. It keeps the context
 * from onCreate, tracks whether the screen is paused, and runs a refresh on resume if one came due
 * while paused. Navigation goes through openActivity, which carries a Bundle from
 * buildPlayerBundle and plays the push animation. Before a region picker opens, getCurrentRegion
 * rebuilds optionItems, and the click listeners then read that list by row position, so it must
 * not change while a picker is open. Search suggestions come from the stored searches and feed one
 * adapter, which is created once and afterwards only gets new cursors.
 */
package com.mellavo.topmusictube.activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.support.v4.widget.CursorAdapter;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.widget.SearchView;
import com.mellavo.topmusictube.R;
import com.mellavo.topmusictube.config.AppConfig;
import com.mellavo.topmusictube.database.LocalDatabase;
import com.mellavo.topmusictube.gui.SleepTimeDialog;
import com.mellavo.topmusictube.model.Region;
import com.mellavo.topmusictube.model.VideoItem;
import com.mellavo.topmusictube.util.PreferenceManager;
import com.mellavo.topmusictube.util.SongLoader;
import com.mellavo.topmusictube.utils.AnalyticsHelper;
import com.mellavo.topmusictube.utils.SettingsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * What the screens share: the action bar, opening screens, sharing, the sleep time and region
 * pickers, feedback and rating, and the search suggestions.
 */
public class BaseActivity extends SherlockFragmentActivity {

	public static final String TAG = "TopMusicTube";

	/** The song the player plays now; empty until it plays one. */
	public static VideoItem currentSong = new VideoItem("", "", "");

	/**
	 * Set to this in onCreate and null before that, so members that use it must run after
	 * onCreate.
	 */
	public Context context;
	protected Bundle extras;
	/**
	 * True from onPause until the next onResume.
	 */
	protected boolean paused = false;
	public SearchView searchView;
	/**
	 * Created by the first updateSuggestions call and reused afterwards, so searchView must be set
	 * before that first call.
	 */
	public CursorAdapter suggestionAdapter;
	/** The region options of the open picker, in the order of its rows. */
	public ArrayList<Region> optionItems = new ArrayList<Region>();
	/**
	 * Set from the stored region each time a picker opens.
	 */
	public Region selectedRegion;
	public String moreAppUrl = AppConfig.MORE_APPS_URL;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
	}

	/** Runs a refresh that came due while the screen was paused. */
	@Override
	protected void onResume() {
		super.onResume();
		paused = false;
		if (AppConfig.refreshPending) {
			// The flag is cleared first, so a pending refresh runs only once, on the first resume
			// after it came due.
			AppConfig.refreshPending = false;
			PreferenceManager.getInstance(context).refresh(true);
		}
	}

	@Override
	protected void onPause() {
		paused = true;
		super.onPause();
	}

	/** The action bar's home button goes up (or toggles the drawer). */
	public void setupViews() {
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	public void updateTitle(String title) {
		getSupportActionBar().setTitle(title);
	}

	/** The extras a song list or the player opens with; the same keys as BaseFragment.buildBundle. */
	public Bundle buildPlayerBundle(int libType, String libName, String libValue, int order) {
		Bundle bundle = new Bundle();
		bundle.putInt("type_lib", libType);
		bundle.putString("value_lib_selected", libValue);
		bundle.putString("value_name_lib", libName);
		bundle.putInt("order_song_playing", order);
		return bundle;
	}

	public void openActivity(Context context, Class<?> cls) {
		openActivity(context, cls, new Bundle());
	}

	public void openActivity(Context context, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(context, cls);
		intent.putExtras(bundle);
		startActivity(intent);
		// Called right after startActivity so that the new screen slides in with the push
		// animations instead of the default transition.
		overridePendingTransition(R.anim.push_in, R.anim.push_out);
	}

	public void shareText(String subject, String text) {
		// ACTION_SEND with the text/plain type lets the user choose any app that accepts plain
		// text.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		startActivity(intent);
	}

	public void showSleepTimer() {
		new SleepTimeDialog(context).show();
	}

	public void showRegionPicker(View.OnClickListener listener) {
		// getCurrentRegion also rebuilds optionItems, so the rows of this dialog and the list that
		// the click listener reads by position are the same list.
		selectedRegion = getCurrentRegion();
		AnalyticsHelper.showRegionDialog(context,
				getString(R.string.vulu63t4etg1_w4gwh0vpc04kaz59jwuc1_9of3e7), selectedRegion, listener);
	}

	public void showYoutubeRegionPicker(View.OnClickListener listener) {
		selectedRegion = getCurrentRegion();
		AnalyticsHelper.showRegionDialog(context,
				getString(R.string.ltjruez0ynknqhupk20lmdbbqt8snej_stnbygt18), selectedRegion, listener);
	}

	/** The stored primary region; the options are built anew for the picker about to open. */
	public Region getCurrentRegion() {
		// The list is rebuilt here as a side effect, so that the picker's row positions index into
		// it.
		optionItems = buildOptionItems();
		return SettingsManager.getInstance(context).getRegion();
	}

	public ArrayList<Region> buildOptionItems() {
		return AnalyticsHelper.regions(context, SettingsManager.getInstance(context).getRegion());
	}

	public void clearOptionSelection() {
		// Clears every option so that the listener can then mark only the chosen one; on an empty
		// list this does nothing.
		for (Region region : optionItems) {
			region.setSelected(false);
		}
	}

	public void sendFeedback() {
		// ACTION_SENDTO with a mailto URI narrows the choice to mail apps, and the subject is the
		// app's name.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + AppConfig.FEEDBACK_EMAIL));
		intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
		startActivity(intent);
	}

	public void rateApp() {
		// getPackageName gives the installed package id, so the store page opened is always this
		// app's own.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
	}

	/** Shows the earlier searches that start with text under the search field. */
	public void updateSuggestions(String text) {
		// The cursor is built in memory. CursorAdapter needs the _ID column, and the loop index
		// fills it: three matches get ids 0, 1 and 2.
		MatrixCursor cursor = new MatrixCursor(new String[]{BaseColumns._ID,
				SearchManager.SUGGEST_COLUMN_TEXT_1});
		// Stored searches that start with text, latest first; see LocalDatabase.getSearches.
		List<String> searches = LocalDatabase.getInstance(context).getSearches(text);
		for (int i = 0; i < searches.size(); i++) {
			cursor.addRow(new Object[]{i, searches.get(i)});
		}
		// The first call creates the adapter and binds it to searchView. Later calls only swap the
		// cursor, and changeCursor closes the old one.
		if (suggestionAdapter == null) {
			suggestionAdapter = new SimpleCursorAdapter(context, android.R.layout.simple_list_item_1,
					cursor, new String[]{SearchManager.SUGGEST_COLUMN_TEXT_1},
					new int[]{android.R.id.text1}, 0);
			searchView.setSuggestionsAdapter(suggestionAdapter);
		} else {
			suggestionAdapter.changeCursor(cursor);
		}
	}

	/** Keeps query as a suggestion and opens the song list of its search results. */
	public void performSearch(String query) {
		// Saved before the list opens, so the query appears among the suggestions next time; a
		// repeated query moves to the top as the latest.
		LocalDatabase.getInstance(context).addSearch(query);
		// The query serves as both the list's name and its value, and order 0 starts at the first
		// row; searching jazz opens a search list titled jazz.
		openActivity(context, MusicDetailActivity.class,
				buildPlayerBundle(SongLoader.TYPE_SEARCH, query, query, 0));
	}

	public void onSearchSubmitted() {
		searchView.clearFocus();
	}

	/** The background step of a rescan. */
	protected void processData() {
		// A subclass that overrides loadPlaylistData gets its version called here.
		loadPlaylistData();
	}

	/** Stores the screen's default playlist data; a screen without one stores nothing. */
	protected void loadPlaylistData() {
	}
}

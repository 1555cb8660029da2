/*
 * Drives the library sections through the real main activity, a stub web API and the local
 * database, then checks list rows, toasts, dialogs and the intents that rows start. Each test
 * begins with cleared singletons and resets AppConfig.mode afterwards, and most reach views by
 * searching the content frame for the first view of a class.
 */
package com.mellavo.topmusictube;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mellavo.topmusictube.activity.MainActivity;
import com.mellavo.topmusictube.activity.MusicDetailActivity;
import com.mellavo.topmusictube.config.AppConfig;
import com.mellavo.topmusictube.database.LocalDatabase;
import com.mellavo.topmusictube.gui.loadmore.LoadMoreListView;
import com.mellavo.topmusictube.model.Region;
import com.mellavo.topmusictube.model.Track;
import com.mellavo.topmusictube.utils.SettingsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;

/** The library sections, started from the main screen's drawer. */
@RunWith(RobolectricTestRunner.class)
public class LibraryFragmentTest {

	MainActivity a;

	@Before
	public void fresh() throws Exception {
		Host.freshProcess();
	}

	@After
	public void reset() {
		AppConfig.mode = 0;
	}

	static <T> T find(View v, Class<T> c) {
		// Depth-first: v itself wins, then its children in order, so the first match in layout
		// order is returned.
		if (c.isInstance(v)) return c.cast(v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T t = find(((ViewGroup) v).getChildAt(i), c);
			if (t != null) return t;
		}
		return null;
	}

	ListView list() {
		return find(a.findViewById(R.id.content_frame), ListView.class);
	}

	Track row(int i) {
		return (Track) list().getAdapter().getItem(i);
	}

	/** Starts the main screen and opens the history section (drawer position 5) holding one row. */
	void history() throws Exception {
		// The row is stored before startMain; the freshProcess inside it drops only the singleton,
		// not the stored history.
		LocalDatabase.getInstance(RuntimeEnvironment.getApplication())
				.addHistory(new Track("trUS01", "Song 1", "Artist B", "PL2"));
		a = Host.startMain();
		ListView drawer = (ListView) a.findViewById(R.id.listview_drawer);
		drawer.performItemClick(null, 5, 5);
		Host.idle();
	}

	Intent next() {
		// Each call takes the next started intent off the queue, so two calls see two different
		// intents.
		return shadowOf(a).getNextStartedActivity();
	}

	static void ok() {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.idle();
	}

	@Test
	public void homeMode0ListsTopTracksFromWebApi() throws Exception {
		a = Host.startMain();
		// The asserted counts run one above the tracks shown, as in the mode-1 test, where a
		// single cached track gives 2.
		assertEquals(19, list().getAdapter().getCount());
		assertEquals("Song 1", row(0).getName());
		assertEquals("Loaded", ShadowToast.getTextOfLatestToast());
		ListView drawer = (ListView) a.findViewById(R.id.listview_drawer);
		// Going to section 2 and back to section 1 must rebuild the home list with the same count.
		drawer.performItemClick(null, 2, 2);
		Host.idle();
		drawer.performItemClick(null, 1, 1);
		Host.idle();
		assertEquals(19, list().getAdapter().getCount());
	}

	@Test
	public void loadMoreAppendsNextPageSkippingBlankAndRepeated() throws Exception {
		a = Host.startMain();
		((LoadMoreListView) list()).loadMore();
		Host.idle();
		HashSet<String> ids = new HashSet<String>();
		// The last adapter row is skipped; every other row needs a non-blank name and an id not
		// seen before.
		for (int i = 0; i < list().getAdapter().getCount() - 1; i++) {
			assertFalse(row(i).getName().trim().isEmpty());
			assertTrue(ids.add(row(i).getId()));
		}
		assertEquals(24, ids.size());
		assertEquals("trUS24", row(23).getId());
		// The loading state must be cleared once the page has arrived.
		assertFalse(((LoadMoreListView) list()).isLoading());
	}

	@Test
	public void mode1ReadsCacheElseFallsBackToUsAndCaches() throws Exception {
		AppConfig.mode = 1;
		LocalDatabase db = LocalDatabase.getInstance(RuntimeEnvironment.getApplication());
		db.clearTracks("US", "en");
		Track cached = new Track("c1", "Cached", "X", "PL1");
		cached.setRegion("US", "en");
		db.insertTrack(cached);
		a = Host.startMain();
		assertEquals("Cached", row(0).getName());
		assertEquals(2, list().getAdapter().getCount());

		// Second part: with the US cache emptied and the region set to ZZ, the list can only come
		// from the fallback.
		db.clearTracks("US", "en");
		SettingsManager.getInstance(RuntimeEnvironment.getApplication()).savePrimaryOption(new Region("ZZ"));
		// The web search runs with the background step, not on the UI thread after it.
		ArrayList<Runnable> background = new ArrayList<Runnable>();
		Host.useWebApi();
		Host.bindPlayService();
		// Background steps are collected here instead of being run, so they can be run by hand
		// after the activity is set up.
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		a = Robolectric.buildActivity(MainActivity.class).setup().get();
		Host.idle();
		// Loops by index rather than with an iterator, so runnables added while running are picked
		// up too.
		for (int i = 0; i < background.size(); i++) background.get(i).run();
		// The useWebApi inside this line clears the singletons, restores inline execution and
		// rewrites the base URL; the outer put then appends /x, so any request made after the
		// background step goes to a different path.
		a.getSharedPreferences(SettingsManager.PREFS_NAME, 0).edit().putString(SettingsManager.KEY_API_BASE_URL, Host.useWebApi() + "/x").commit();
		Host.idle();
		assertEquals(21, list().getAdapter().getCount());
		// getTracks takes the language first while clearTracks takes the region first; 20 tracks
		// end up under US and en.
		assertEquals(20, db.getTracks("en", "US").size());
	}

	@Test
	public void errorAnswerShowsFailureAndEndsSpinner() throws Exception {
		// With region ZZ, the load-more request is expected to come back as an error.
		SettingsManager.getInstance(RuntimeEnvironment.getApplication()).savePrimaryOption(new Region("ZZ"));
		a = Host.startMain();
		LoadMoreListView view = (LoadMoreListView) list();
		view.loadMore();
		Host.idle();
		assertEquals("Loading failed", ShadowToast.getTextOfLatestToast());
		assertFalse(view.isLoading());
		// Only the one extra row is left once the failed page has been handled.
		assertEquals(1, view.getAdapter().getCount());
	}

	@Test
	public void trackClickOpensSongList() throws Exception {
		a = Host.startMain();
		list().performItemClick(null, 1, 1);
		Intent i = next();
		assertEquals(MusicDetailActivity.class.getName(), i.getComponent().getClassName());
		// Row 1 opens the song list with type_lib 15 and the row's playlist id as the selected
		// value.
		assertEquals(15, i.getIntExtra("type_lib", 0));
		assertEquals("PL1", i.getStringExtra("value_lib_selected"));
	}

	@Test
	public void historyRowOpensSongList() throws Exception {
		history();
		// The first TextView in the section is the count header, (1) for the one stored row.
		assertEquals("(1)", find(a.findViewById(R.id.content_frame), TextView.class).getText().toString());
		list().performItemClick(null, 0, 0);
		Intent i = next();
		assertEquals(MusicDetailActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(18, i.getIntExtra("type_lib", 0));
		assertEquals("Song 1", i.getStringExtra("value_name_lib"));
	}

	void menu(int item) {
		// Row 0 is built afresh by getView, and its view tagged "18,0" opens the row menu, whose
		// items follow showItemMenu's order: 0 view, 1 share, 2 unsubscribe, 3 subscribe.
		list().getAdapter().getView(0, null, list()).findViewWithTag("18,0").performClick();
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(item);
		Host.idle();
	}

	@Test
	public void rowMenuViewsSharesSubscribesAndUnsubscribes() throws Exception {
		// Registers one app for text/plain ACTION_SEND, so the share chooser has a single target
		// to click.
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
		ResolveInfo app = new ResolveInfo();
		app.activityInfo = new android.content.pm.ActivityInfo();
		app.activityInfo.packageName = "com.example.chat";
		app.activityInfo.name = "com.example.chat.Send";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(send, app);
		history();

		menu(0);
		Intent i = next();
		// View opens type 3, the value of SongLoader.TYPE_SEARCH, with the artist as the selected
		// value.
		assertEquals(3, i.getIntExtra("type_lib", 0));
		assertEquals("Artist B", i.getStringExtra("value_lib_selected"));

		menu(1);
		// Item 0 of the chooser is the app registered above.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
		i = next();
		assertEquals("com.example.chat.Send", i.getComponent().getClassName());
		assertEquals("https://www.youtube.com/playlist?list=PL2", i.getStringExtra(Intent.EXTRA_TEXT));

		menu(3);
		assertEquals("Playlist created", ShadowToast.getTextOfLatestToast());
		// Subscribing stores a playlist named after the artist, while the history list keeps its
		// one row.
		assertEquals("Artist B", new LocalDatabase(a).getPlaylists().get(0).getName());
		assertEquals(1, list().getAdapter().getCount());
		menu(2);
		assertEquals("Unsubscribed", ShadowToast.getTextOfLatestToast());
		assertTrue(new LocalDatabase(a).getPlaylists().isEmpty());
	}

	@Test
	public void cleanHistoryEmptiesListAndShowsZero() throws Exception {
		history();
		// The first Button in the section asks to clean the history, and ok confirms it.
		find(a.findViewById(R.id.content_frame), Button.class).performClick();
		ok();
		assertEquals("History cleaned", ShadowToast.getTextOfLatestToast());
		assertEquals("(0)", find(a.findViewById(R.id.content_frame), TextView.class).getText().toString());
		assertEquals(0, list().getAdapter().getCount());
		assertTrue(LocalDatabase.getInstance(a).getHistory().isEmpty());
	}

	@Test
	public void deleteHistoryRowRemovesItWithToast() throws Exception {
		history();
		// A long press asks to remove the row; confirming deletes it from both the list and the
		// database.
		list().getOnItemLongClickListener().onItemLongClick(list(), null, 0, 0);
		ok();
		assertEquals("Removed from history", ShadowToast.getTextOfLatestToast());
		assertEquals(0, list().getAdapter().getCount());
		assertTrue(LocalDatabase.getInstance(a).getHistory().isEmpty());
	}
}

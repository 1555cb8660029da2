/*
 * Robolectric tests for MusicDetailActivity, the song list screen that other screens open with
 * library type and id extras. open() builds it from such an intent and stores it in a, which all
 * helpers read. web() and local() return the paging list used for web sources and the plain list
 * used for local playlists. The tests cover loading, paging, search, opening YoutubePlayerActivity
 * from a row, the per-row action menu, the options menu and the playlist-update broadcast. fresh()
 * calls Host.freshProcess() before each test.
 */
package com.mellavo.topmusictube;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.internal.view.menu.MenuBuilder;
import com.mellavo.topmusictube.activity.BaseActivity;
import com.mellavo.topmusictube.activity.MainActivity;
import com.mellavo.topmusictube.activity.MoreAppActivity;
import com.mellavo.topmusictube.activity.MusicDetailActivity;
import com.mellavo.topmusictube.activity.SettingsActivity;
import com.mellavo.topmusictube.activity.YoutubePlayerActivity;
import com.mellavo.topmusictube.database.LocalDatabase;
import com.mellavo.topmusictube.gui.loadmore.LoadMoreListView;
import com.mellavo.topmusictube.model.Playlist;
import com.mellavo.topmusictube.model.VideoItem;
import com.mellavo.topmusictube.task.RefreshTask;
import com.mellavo.topmusictube.task.TaskCallback;
import com.mellavo.topmusictube.utils.SettingsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MusicDetailActivityTest {

	/**
	 * The screen most recently opened, either by open() or by
	 * searchRowOfTheSecondPagePlaysAndIsNamedOnExit. A later open() replaces it, and every helper
	 * reads from it.
	 */
	private MusicDetailActivity a;

	@Before
	public void fresh() throws Exception {
		Host.freshProcess();
	}

	/** Opens the song list with the extras the other screens put. */
	private MusicDetailActivity open(int type, String id) throws Exception {
		Host.useWebApi();
		Intent i = new Intent(RuntimeEnvironment.getApplication(), MusicDetailActivity.class)
				.putExtra("type_lib", type).putExtra("value_lib_selected", id)
				.putExtra("value_name_lib", "Name").putExtra("type_playlist", 4).putExtra("order_song_playing", 0);
		a = Robolectric.buildActivity(MusicDetailActivity.class, i).setup().get();
		Host.idle();
		return a;
	}

	private LoadMoreListView web() {
		return (LoadMoreListView) a.findViewById(R.id.songYoutubeLoadMoreListView);
	}

	private ListView local() {
		return (ListView) a.findViewById(R.id.songYoutubeListView);
	}

	private static String title(ListView l, int i) {
		return ((VideoItem) l.getItemAtPosition(i)).getTitle();
	}

	private static int rows(ListView l) {
		// Footer views are subtracted so only songs are counted. For example, an adapter count of
		// 11 with one footer gives 10 rows.
		return l.getAdapter().getCount() - l.getFooterViewsCount();
	}

	/**
	 * Adds the home item by hand so that pick(m, android.R.id.home) always finds an item.
	 */
	private MenuBuilder menu() {
		MenuBuilder m = new MenuBuilder(a);
		a.onCreateOptionsMenu(m);
		m.add(0, android.R.id.home, 0, "");
		return m;
	}

	private void pick(MenuBuilder m, int id) {
		a.onOptionsItemSelected(m.findItem(id));
	}

	private Intent next() {
		// Pops the intent, so each call returns a different started activity, or null once none
		// are left.
		return shadowOf(a).getNextStartedActivity();
	}

	/** Clicks the row menu (its tag "type,position"), then the action at index. */
	private void act(ListView l, int row, int index) {
		View v = ((ViewGroup) l.getAdapter().getView(row, null, l)).getChildAt(1);
		assertEquals((l == local() ? "2," : "15,") + row, v.getTag());
		v.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
		Host.idle();
	}

	@Test
	public void opensFromExtrasAndLoadsTheListSkippingBlankTitles() throws Exception {
		open(15, "PL2");
		// The title comes straight from the value_name_lib extra that open() sets.
		assertEquals("Name", a.getSupportActionBar().getTitle());
		assertEquals(View.VISIBLE, web().getVisibility());
		assertEquals(7, rows(web()));
		assertEquals("Ballad 5 Lyrics", title(web(), 3));
	}

	@Test
	public void emptyResultShowsTheNoSongNotice() throws Exception {
		// Query "zzz" returns nothing, so the list has no rows and the no-song notice is shown
		// instead.
		open(3, "zzz");
		TextView notice = (TextView) a.findViewById(R.id.noSongTxt);
		assertEquals(0, rows(web()));
		assertEquals(View.VISIBLE, notice.getVisibility());
		assertEquals(a.getString(R.string.d0qzoeyakrrru1bsy_zinethq8s1_q9hdwrir8wbi), notice.getText().toString());
	}

	@Test
	public void loadMoreAppendsTheNextPageAndEndsTheSpinner() throws Exception {
		open(16, "PL3");
		// One loadMore call appends a page to the first 10 rows, giving 12. The new last row is at
		// index 11, and the spinner stops once the page arrives.
		assertEquals(10, rows(web()));
		web().loadMore();
		Host.idle();
		assertEquals(12, rows(web()));
		assertEquals("Bai hat 12 Karaoke", title(web(), 11));
		assertFalse(web().isLoading());
	}

	@Test
	public void pagingEndsTheSpinnerOnErrorSkipsRepeatedIdsAndStopsAfterTheLastPage() throws Exception {
		open(17, "PL1");
		assertEquals(10, rows(web()));
		String base = Host.useWebApi();
		// Pointing the stored API base at base + "/x" makes the page request go elsewhere. The
		// spinner must still stop.
		a.getSharedPreferences(SettingsManager.PREFS_NAME, 0).edit().putString(SettingsManager.KEY_API_BASE_URL, base + "/x").commit();
		web().loadMore();
		Host.idle();
		assertFalse(web().isLoading());
		Host.useWebApi();
		// With the base restored, the next page adds no rows and the count stays at 10, so the
		// test expects rows with repeated ids to be skipped. A further loadMore also ends with no
		// spinner.
		web().loadMore();
		Host.idle();
		assertEquals(10, rows(web()));
		assertFalse(web().isLoading());
		web().loadMore();
		Host.idle();
		assertFalse(web().isLoading());
	}

	@Test
	public void searchBySubmitAndBySuggestion() throws Exception {
		open(3, "zzz");
		// Stores "Ballad" as a past search so that the typed prefix "Bal" can suggest it.
		LocalDatabase.getInstance(a).addSearch("Ballad");
		menu();
		a.searchView.setQuery("Karaoke", true);
		Host.idle();
		assertEquals(4, rows(web()));
		a.searchView.setQuery("Bal", false);
		assertEquals(1, a.suggestionAdapter.getCount());
		// Clicking suggestion 0 writes "Ballad" into the query and reloads the list, ending in
		// "Ballad 8 Lyrics".
		com.actionbarsherlock.widget.SearchView.SearchAutoComplete text = a.searchView.findViewById(R.id.abs__search_src_text);
		text.getOnItemClickListener().onItemClick(null, null, 0, 0);
		Host.idle();
		assertEquals("Ballad", a.searchView.getQuery().toString());
		assertEquals("Ballad 8 Lyrics", title(web(), rows(web()) - 1));
	}

	@Test
	public void rowClickOpensThePlayerAndTypes15To19FillItsQueue() throws Exception {
		open(18, "PL2");
		// Type 18 copies all 7 loaded rows into the static YoutubePlayerActivity.songQueue.
		// Opening type 8 later leaves the queue empty.
		assertEquals(7, YoutubePlayerActivity.songQueue.size());
		shadowOf(web()).performItemClick(2);
		Intent i = next();
		assertEquals(YoutubePlayerActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(2, i.getIntExtra("order_song_playing", -1));
		assertEquals(18, i.getIntExtra("type_lib", -1));
		// The player is built after the API base has been redirected, and it still plays vidB03,
		// row 2 of the queue filled by this list.
		a.getSharedPreferences(SettingsManager.PREFS_NAME, 0).edit().putString(SettingsManager.KEY_API_BASE_URL, Host.useWebApi() + "/x").commit();
		Robolectric.buildActivity(YoutubePlayerActivity.class, i).setup();
		assertEquals("vidB03", BaseActivity.currentSong.getId());
		open(8, "PL2");
		assertEquals(0, YoutubePlayerActivity.songQueue.size());
	}

	private void playlists() {
		// Creates playlists P1 and P2. P1 holds v1 "One" and v2 "Two"; P2 starts empty.
		LocalDatabase db = LocalDatabase.getInstance(RuntimeEnvironment.getApplication());
		for (String id : new String[]{"P1", "P2"}) {
			Playlist p = new Playlist();
			p.setId(id);
			p.setName(id);
			db.insertPlaylist(p);
		}
		db.addToPlaylist("P1", new VideoItem("v1", "One", "X"));
		db.addToPlaylist("P1", new VideoItem("v2", "Two", "Y"));
	}

	@Test
	public void rowMenuActionsOfAPlaylistRow() throws Exception {
		playlists();
		open(2, "P1");
		assertEquals(2, rows(local()));
		// Action 0 twice: the first adds row 0, and the repeat toasts "Already there" instead of
		// adding it again.
		act(local(), 0, 0);
		assertEquals("Added", ShadowToast.getTextOfLatestToast());
		act(local(), 0, 0);
		assertEquals("Already there", ShadowToast.getTextOfLatestToast());
		act(local(), 0, 1);
		assertEquals(1, LocalDatabase.getInstance(a).getMarks().size());
		// Action 2 opens a playlist picker. From this P1 screen, picker item 0 puts v1 into P2.
		act(local(), 0, 2);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("v1", LocalDatabase.getInstance(a).getPlaylistVideos("P2").get(0).getId());
		act(local(), 1, 3);
		assertEquals("https://www.youtube.com/watch?v=v2", next().getDataString());
		act(local(), 1, 5);
		assertEquals("https://www.youtube.com/watch?v=v2", next().getStringExtra(Intent.EXTRA_TEXT));
		// Action 4 deletes only after the confirmation's positive button. The row then leaves both
		// the list and playlist P1, and a toast follows.
		act(local(), 1, 4);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.idle();
		assertEquals(1, rows(local()));
		assertEquals(1, LocalDatabase.getInstance(a).getPlaylistVideos("P1").size());
		assertEquals("e3eb2mlg0nvjjws_99ibvr_gt6z4amtv0uxt6frc_", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deleteOfARowNoLongerStoredLeavesTheListAndToastsFailure() throws Exception {
		playlists();
		open(2, "P1");
		// The row is removed from the database behind the list's back, so the delete finds nothing
		// to remove. Row 0 still leaves the list, and a different toast is shown.
		LocalDatabase.getInstance(a).removeFromPlaylist("P1", "v1");
		act(local(), 0, 4);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.idle();
		assertEquals("Two", title(local(), 0));
		assertEquals("om2yh6kpoyj8wd7_7nol_1eqqy_u6isphdukt9u5t", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rowMenuOfAWebRowAddsToAPlaylist() throws Exception {
		playlists();
		open(15, "PL2");
		act(web(), 0, 2);
		// For a web row, picker item 1 is the one that adds the video to P2.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("vidB01", LocalDatabase.getInstance(a).getPlaylistVideos("P2").get(0).getId());
	}

	/** Clicks row index of the open region picker. */
	private void region(int index) {
		// The picker's rows sit in the first child of its view. index selects the region code at
		// that position.
		ViewGroup rows = (ViewGroup) ((ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getChildAt(0);
		rows.getChildAt(index).performClick();
		Host.idle();
	}

	@Test
	public void menuItems() throws Exception {
		open(15, "PL3");
		MenuBuilder m = menu();
		pick(m, R.id.actionShare);
		assertEquals(Intent.ACTION_SEND, next().getAction());
		pick(m, R.id.actionSleepTime);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// Choosing region 1 switches libType to 8, empties the player queue and reloads 7 rows
		// into the same list.
		pick(m, R.id.actionSelectNationTop);
		region(1);
		String code = a.getResources().getStringArray(R.array.region_code_youtube_support)[1];
		assertEquals(code, SettingsManager.getInstance(a).getRegion().getCode());
		assertEquals(8, MusicDetailActivity.libType);
		assertEquals(0, YoutubePlayerActivity.songQueue.size());
		assertTrue(a.getSupportActionBar().getTitle().toString().startsWith("dyibf7l05"));
		assertEquals(7, rows(web()));
		assertEquals("Ballad 1 Lyrics", title(web(), 0));
		// The YouTube-region picker sets a separate setting, switches libType to 11 and loads 10
		// rows, which hides the notice.
		pick(m, R.id.actionSelectNationTopYoutube);
		region(2);
		code = a.getResources().getStringArray(R.array.region_code_youtube_support)[2];
		assertEquals(code, SettingsManager.getInstance(a).getYoutubeRegion().getCode());
		assertEquals(11, MusicDetailActivity.libType);
		assertTrue(a.getSupportActionBar().getTitle().toString().startsWith("gxtprbpnl"));
		assertEquals("Bai hat 1 Official Video", title(web(), 0));
		assertEquals(10, rows(web()));
		TextView notice = (TextView) a.findViewById(R.id.noSongTxt);
		assertEquals(View.GONE, notice.getVisibility());
		// Region 3 yields no rows, so the empty-list notice text comes back.
		pick(m, R.id.actionSelectNationTop);
		region(3);
		assertEquals(0, rows(web()));
		assertEquals(a.getString(R.string.d0qzoeyakrrru1bsy_zinethq8s1_q9hdwrir8wbi), notice.getText().toString());
		pick(m, R.id.actionSettings);
		assertEquals(SettingsActivity.class.getName(), next().getComponent().getClassName());
		pick(m, R.id.actionFeedBack);
		assertEquals(Intent.ACTION_SENDTO, next().getAction());
		pick(m, R.id.actionRate);
		assertTrue(next().getDataString().endsWith(a.getPackageName()));
		pick(m, R.id.actionOtherApp);
		assertEquals(MoreAppActivity.class.getName(), next().getComponent().getClassName());
		// The home item finishes the screen, unlike MainActivity, where it toggles the drawer.
		pick(m, android.R.id.home);
		assertTrue(a.isFinishing());
	}

	@Test
	public void playlistUpdateBroadcastReloads() throws Exception {
		playlists();
		open(2, "P1");
		LocalDatabase.getInstance(a).addToPlaylist("P1", new VideoItem("v3", "Three", "Z"));
		// A local playlist screen rereads its playlist on this broadcast, going from 2 rows to 3.
		a.sendBroadcast(new Intent("com.mellavo.vfmusic.broadcast.ACTION_UPDATE_PLAYLIST_SONG"));
		Host.idle();
		assertEquals(3, rows(local()));
		open(15, "PL2");
		a.sendBroadcast(new Intent("com.mellavo.vfmusic.broadcast.ACTION_UPDATE_PLAYLIST_SONG"));
		Host.idle();
		// On a web list, the same broadcast leaves the no-song notice hidden.
		assertEquals(View.GONE, a.findViewById(R.id.noSongTxt).getVisibility());
	}

	/** Starts the player from the intent the row click opened. */
	private void play() {
		// Uses next(), so the row click's intent is consumed here.
		Robolectric.buildActivity(YoutubePlayerActivity.class, next()).setup();
		Host.idle();
	}

	@Test
	public void searchRowOfTheSecondPagePlaysAndIsNamedOnExit() throws Exception {
		MainActivity m = Host.startMain();
		m.onCreateOptionsMenu(new MenuBuilder(m));
		m.searchView.setQuery("Official", true);
		// MainActivity's submitted search starts this screen, with the query passed through the
		// started intent.
		a = Robolectric.buildActivity(MusicDetailActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
		Host.idle();
		web().loadMore();
		Host.idle();
		// The first page fills rows 0 to 9, so row 10 is the first row of the second page. It
		// plays as vidC08.
		shadowOf(web()).performItemClick(10);
		play();
		assertEquals("vidC08", BaseActivity.currentSong.getId());
		// currentSong is static, so MainActivity's exit dialog names the song picked on this other
		// screen.
		m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Bai hat 8 Official Video"));
	}

	@Test
	public void localPlaylistRowPlaysNotTheQueueOfAnEarlierList() throws Exception {
		playlists();
		// The type 15 list fills the static queue first. The later local click must still play v2
		// from P1 rather than an entry of that queue.
		open(15, "PL2");
		open(2, "P1");
		shadowOf(local()).performItemClick(1);
		play();
		assertEquals("v2", BaseActivity.currentSong.getId());
		assertEquals("P1", LocalDatabase.getInstance(a).getHistory().get(0).getId());
	}

	@Test
	public void rescanInsertsTheDefaultTrack() throws Exception {
		open(15, "PL2");
		// Reflection reads the private loadCallback field so that a RefreshTask can report to this
		// screen directly.
		java.lang.reflect.Field f = MusicDetailActivity.class.getDeclaredField("loadCallback");
		f.setAccessible(true);
		new RefreshTask((TaskCallback) f.get(a)).execute();
		Host.idle();
		assertTrue(ShadowToast.showedToast("b_l6nh80tf751kfp3ludyuxljvlseea37xfq4k2dq"));
	}
}

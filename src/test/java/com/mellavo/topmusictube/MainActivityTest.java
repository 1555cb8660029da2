/*
 * Robolectric tests that drive MainActivity through its drawer, options menu, search view, back
 * key and play-service timer. They assert on the content fragment, the action-bar title, dialogs,
 * started intents and stored settings. Private helpers wrap the repeated gestures: drawer() clicks
 * a row, menu() builds the options menu, selects one item and returns the next started activity,
 * and settle() advances the main looper while drawing frames so drawer slides can finish. Tests
 * change static or persisted state: the refresh interval, ServicePlay1's sleep time and the saved
 * account. reset() restores these after every test so the next test starts from the same defaults.
 */
package com.mellavo.topmusictube;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.internal.view.menu.MenuBuilder;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdView;
import com.mellavo.topmusictube.activity.BaseActivity;
import com.mellavo.topmusictube.activity.MainActivity;
import com.mellavo.topmusictube.activity.MoreAppActivity;
import com.mellavo.topmusictube.activity.SettingsActivity;
import com.mellavo.topmusictube.config.AppConfig;
import com.mellavo.topmusictube.database.LocalDatabase;
import com.mellavo.topmusictube.model.Account;
import com.mellavo.topmusictube.model.Track;
import com.mellavo.topmusictube.model.VideoItem;
import com.mellavo.topmusictube.playtime.ServicePlay1;
import com.mellavo.topmusictube.screen.AboutFragment;
import com.mellavo.topmusictube.screen.HomeFragment;
import com.mellavo.topmusictube.utils.SettingsManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * The test application. SettingsManager, LocalDatabase and EasyTracker are all reached through
	 * it, so every test shares one settings store and one database.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void reset() {
		AppConfig.refreshInterval = 600;
		ServicePlay1.setSleepTime(0);
		SettingsManager.getInstance(app).setAccount(null);
	}

	/**
	 * Typed as Object because tests only compare the fragment's class or its identity, never its
	 * members.
	 */
	private Object content(MainActivity a) {
		return a.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	private String title(MainActivity a) {
		return a.getSupportActionBar().getTitle().toString();
	}

	/**
	 * The clicked view is null, and both position and id are pos, so rows are addressed purely by
	 * adapter position. For example, 15 lands on AboutFragment in drawerSectionsAndToggle.
	 */
	private void drawer(MainActivity a, int pos) {
		ListView list = (ListView) a.findViewById(R.id.listview_drawer);
		list.performItemClick(null, pos, pos);
		Host.idle();
	}

	/**
	 * Adding android.R.id.home by hand guarantees findItem(android.R.id.home) returns an item for
	 * the toggle tests. getNextStartedActivity pops the intent, so each call sees only what this
	 * selection started, or null if it started nothing.
	 */
	private Intent menu(MainActivity a, int id) {
		MenuBuilder menu = new MenuBuilder(a);
		a.onCreateOptionsMenu(menu);
		menu.add(0, android.R.id.home, 0, "");
		a.onOptionsItemSelected(menu.findItem(id));
		Host.idle();
		return shadowOf(a).getNextStartedActivity();
	}

	/** Lets the drawer slide to its end, frame by frame. */
	private void settle(MainActivity a) {
		// Twenty steps of 100 ms advance 2 s of looper time. Drawing the decor view on a 480x800
		// bitmap after each step lets the DrawerLayout advance its slide, which idling alone does
		// not draw.
		android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(480, 800,
				android.graphics.Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 20; i++) {
			shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			a.getWindow().getDecorView().draw(canvas);
		}
		Host.idle();
	}

	private AlertDialog dialog() {
		// Null if no dialog has been shown yet. The cast fails if the latest dialog is not an
		// AlertDialog.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** Caches a top track of the chosen region; a refresh drops it. */
	private void cacheTrack() {
		// setRegion takes (region, language) while getTracks in cached() takes (language, region).
		// Both use the same pair, so cached() turns true right after this insert.
		Track t = new Track("t", "n", "a", "v");
		t.setRegion(SettingsManager.getInstance(app).getRegion().getCode(), Locale.getDefault().getLanguage());
		LocalDatabase.getInstance(app).insertTrack(t);
	}

	private boolean cached() {
		return !LocalDatabase.getInstance(app).getTracks(Locale.getDefault().getLanguage(),
				SettingsManager.getInstance(app).getRegion().getCode()).isEmpty();
	}

	private void tick(int seconds) {
		// Moves the main looper clock forward and runs every task due by then. The timer tests
		// rely on exact boundaries, for example 15 * 60 - 1 seconds and then one more.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void startShowsHomeDrawerAdRegionsTrackingAndService() throws Exception {
		MainActivity a = Host.startMain();
		ListView drawer = (ListView) a.findViewById(R.id.listview_drawer);
		assertEquals(16, drawer.getAdapter().getCount());
		assertEquals(HomeFragment.class, content(a).getClass());
		assertEquals("p9bnacfgks01m20_yzd3_ihp46owr0moaamxfmv0l", title(a));
		ViewGroup root = (ViewGroup) a.findViewById(android.R.id.content);
		// The banner is expected as the last child added under android.R.id.content, after the
		// activity's own layout.
		AdView ad = (AdView) root.getChildAt(root.getChildCount() - 1);
		assertEquals(android.view.View.VISIBLE, ad.getVisibility());
		// MainActivity.regionCodes is static and must hold one entry per code in
		// region_code_youtube_support.
		assertEquals(a.getResources().getStringArray(R.array.region_code_youtube_support).length,
				MainActivity.regionCodes.size());
		assertTrue(EasyTracker.getInstance(app).hits().toString().contains("screen=Main Screen"));
		assertEquals(ServicePlay1.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(AppConfig.DEFAULT_MOST_LISTEN, SettingsManager.getInstance(app).getMostListenCount());
		// Recreating destroys the first instance. The check below expects the activity object
		// itself in the unbound connections, so it binds the play service with itself as the
		// ServiceConnection.
		a.recreate();
		Host.idle();
		assertTrue(shadowOf(app).getUnboundServiceConnections().contains(a));
	}

	@Test
	public void startOfflineShowsNotice() throws Exception {
		// A null active network makes the device look offline before the activity starts, so the
		// notice toast must appear during startup.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Host.startMain();
		assertTrue(ShadowToast.showedToast(app.getString(R.string.offline_notice)));
	}

	@Test
	public void drawerSectionsAndToggle() throws Exception {
		MainActivity a = Host.startMain();
		DrawerLayout layout = (DrawerLayout) a.findViewById(R.id.drawer_layout);
		// Positions and titles pair up by index. Each round opens the drawer with the home item,
		// clicks a row, then expects the new title and a closed drawer. The last position, 15,
		// leaves AboutFragment in the frame.
		int[] pos = {2, 3, 4, 5, 15};
		String[] titles = {"yxctkac6hbgzcz0ejpc0n99a2j_mb5f94ilj22lpt", "f9rhlig68ogkcatxe_mxu_12fuyhy38prqzi1clod",
				"st9vurfohqbh2rbaodxd35n_rt7ylp3h1ej_qearv", "g7f1xenkus8rjzcpz0d2hbv765rt841__ukjq39gq",
				"j1jow99t_5k_ae3r0mitbeqxi4v9lkcthsxpl90q0"};
		for (int i = 0; i < pos.length; i++) {
			menu(a, android.R.id.home);
			settle(a);
			assertTrue(layout.isDrawerOpen(Gravity.START));
			drawer(a, pos[i]);
			settle(a);
			assertEquals(titles[i], title(a));
			assertFalse(layout.isDrawerOpen(Gravity.START));
		}
		assertEquals(AboutFragment.class, content(a).getClass());
		// Two home presses toggle the drawer open and then shut, so it ends closed.
		menu(a, android.R.id.home);
		settle(a);
		menu(a, android.R.id.home);
		settle(a);
		assertFalse(layout.isDrawerOpen(Gravity.START));
		// Rows still respond while the drawer is closed, because the click goes straight to the
		// ListView.
		drawer(a, 1);
		assertEquals(HomeFragment.class, content(a).getClass());
	}

	@Test
	public void accountGateShowsDialogSignedOutAndSectionSignedIn() throws Exception {
		MainActivity a = Host.startMain();
		// These rows require an account. When signed out, each shows a dialog and HomeFragment
		// stays in place. When signed in, each opens its section, titled by ids[i] formatted with
		// the account name.
		int[] pos = {7, 8, 10, 11, 12, 13};
		int[] ids = {R.string.gxtprbpnl0szunjh1gdf564p2ruwvi97dk_oix_2_, R.string.n9atte7l0ege0xgnqqab92sp8p35k_osxr44qnebf,
				R.string.vlvqy8k4zw8v0g_lr01l1oup9bxw0lpnfa1gzd9cl, R.string.gxo0c4i68omy5mmu_ir5a7ykpdhnk0loxrhc4d6jd,
				R.string.cvm7v9ryrikvtxy_ttw9wou6jd7sf3vgz0q5m4hhi, R.string.q8evbb47be8k2f0bdt7fxsb1eou73rauvd48ct1yg};
		for (int p : pos) {
			drawer(a, p);
			assertTrue(dialog().isShowing());
			dialog().dismiss();
			assertEquals(HomeFragment.class, content(a).getClass());
		}
		// The second constructor argument is the name that the titles below are formatted with.
		SettingsManager.getInstance(app).setAccount(new Account("42", "Ann"));
		for (int i = 0; i < pos.length; i++) {
			Object before = content(a);
			drawer(a, pos[i]);
			assertEquals(a.getString(ids[i], "Ann"), title(a));
			// assertNotSame proves each click put in a new fragment instance, not just the same
			// class again.
			assertNotSame(before, content(a));
		}
	}

	@Test
	public void menuItemsStartTheirIntents() throws Exception {
		MainActivity a = Host.startMain();
		// Each menu() call consumes its own intent, so the assertions on the following lines each
		// see only their own item's intent.
		Intent share = menu(a, R.id.actionShare);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(a.getString(R.string.eaqez3t1tezratqvl81249h6ffvoy_r62pc2ftb3s), share.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(SettingsActivity.class.getName(), menu(a, R.id.actionSettings).getComponent().getClassName());
		assertEquals("mailto:" + AppConfig.FEEDBACK_EMAIL, menu(a, R.id.actionFeedBack).getDataString());
		assertEquals("market://details?id=" + a.getPackageName(), menu(a, R.id.actionRate).getDataString());
		assertEquals(MoreAppActivity.class.getName(), menu(a, R.id.actionOtherApp).getComponent().getClassName());
		// A fresh menu checks that the item for choosing the YouTube region is not added on this
		// screen.
		MenuBuilder shown = new MenuBuilder(a);
		a.onCreateOptionsMenu(shown);
		assertNull(shown.findItem(R.id.actionSelectNationTopYoutube));
	}

	@Test
	public void sleepTimeMakesTheServiceStopTheScreen() throws Exception {
		MainActivity a = Host.startMain();
		menu(a, R.id.actionSleepTime);
		// Item 1 of the sleep-time list must stop ServicePlay1 exactly at 900 s. Nothing has
		// stopped after 899 s, and the stop appears after one more second.
		shadowOf(dialog()).clickOnItem(1);
		tick(15 * 60 - 1);
		assertNull(shadowOf(app).getNextStoppedService());
		tick(1);
		assertEquals(ServicePlay1.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void selectRegionSavesPrimaryAndReloads() throws Exception {
		MainActivity a = Host.startMain();
		// Row 3 is opened first so that the reload keeps that section's title, the same one
		// drawerSectionsAndToggle expects for position 3.
		drawer(a, 3);
		menu(a, R.id.actionSelectNationTop);
		// The picker's view holds its rows in its first child, one per region code. Row 1 maps to
		// region_code_youtube_support[1].
		ViewGroup rows = (ViewGroup) ((ViewGroup) shadowOf(dialog()).getView()).getChildAt(0);
		rows.getChildAt(1).performClick();
		Host.idle();
		assertEquals(a.getResources().getStringArray(R.array.region_code_youtube_support)[1],
				SettingsManager.getInstance(app).getRegion().getCode());
		// Choosing a region also writes the region_changed flag to the shared preferences file and
		// dismisses the picker.
		assertTrue(app.getSharedPreferences(SettingsManager.PREFS_NAME, 0).getBoolean("region_changed", false));
		assertFalse(dialog().isShowing());
		assertEquals("f9rhlig68ogkcatxe_mxu_12fuyhy38prqzi1clod", title(a));
		// After the change the section's list is reloaded, with 5 tracks and "Tune 1" first.
		ListView list = LibraryFragmentTest.find(a.findViewById(R.id.content_frame), ListView.class);
		assertEquals("Tune 1", ((Track) list.getItemAtPosition(0)).getName());
		assertEquals(5, list.getCount());
	}

	@Test
	public void searchSubmitsKeepsAndSuggests() throws Exception {
		MainActivity a = Host.startMain();
		menu(a, R.id.actionShare);
		// Submitting starts an activity that carries the query in the value_lib_selected extra.
		a.searchView.setQuery("zydeco", true);
		Intent list = shadowOf(a).getNextStartedActivity();
		assertEquals("zydeco", list.getExtras().getString("value_lib_selected"));
		// An unsubmitted query only filters suggestions. "zyd" matches exactly one entry, so the
		// earlier submit stored "zydeco".
		a.searchView.setQuery("zyd", false);
		assertEquals(1, a.suggestionAdapter.getCount());
		AdapterView.OnItemClickListener click = ((android.widget.AutoCompleteTextView) a.searchView
				.findViewById(com.actionbarsherlock.R.id.abs__search_src_text)).getOnItemClickListener();
		// Picking suggestion 0 starts the same kind of intent as a submit would.
		click.onItemClick(null, null, 0, 0);
		assertEquals("zydeco", shadowOf(a).getNextStartedActivity().getExtras().getString("value_lib_selected"));
	}

	@Test
	public void backKeyExitDialogAndButtons() throws Exception {
		MainActivity a = Host.startMain();
		// currentSong is static. With an empty title, the exit message shows the fixed text
		// checked below instead of song details.
		BaseActivity.currentSong = new VideoItem("v", "", "");
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(shadowOf(dialog()).getMessage().toString().contains("mmwswse2hqkz4fp2onh886fey55hs8486kdrkyh6f"));
		dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Host.idle();
		assertFalse(a.isFinishing());
		BaseActivity.currentSong = new VideoItem("v", "Song", "Band");
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// (?s) lets . cross line breaks, so the message must name the title and then the artist,
		// even on separate lines.
		assertTrue(shadowOf(dialog()).getMessage().toString().matches("(?s).*Song.*Band"));
		// The neutral button dismisses the dialog without finishing the activity and sends a
		// tracking hit with action=confirm.
		dialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		Host.idle();
		assertFalse(dialog().isShowing() || a.isFinishing());
		assertTrue(EasyTracker.getInstance(app).hits().toString().contains("action=confirm"));
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Only the positive button finishes the activity, and it also stops the play service.
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.idle();
		assertTrue(a.isFinishing());
		assertNotNull(shadowOf(app).getNextStoppedService());
		// Resets the static song so later tests do not see "Song" and "Band".
		BaseActivity.currentSong = new VideoItem("", "", "");
	}

	@Test
	public void serviceTicksRefreshEveryIntervalDeferWhilePausedAndStopOnNegative() throws Exception {
		// A 3-second interval keeps the test short. reset() puts it back afterwards.
		AppConfig.refreshInterval = 3;
		org.robolectric.android.controller.ActivityController<MainActivity> c =
				org.robolectric.Robolectric.buildActivity(MainActivity.class);
		Host.useWebApi();
		Host.bindPlayService();
		c.setup();
		cacheTrack();
		// At 2 s the cached track survives. The third second reaches the interval and the refresh
		// drops it.
		tick(2);
		assertTrue(cached());
		tick(1);
		assertFalse(cached());
		cacheTrack();
		// While paused, a due refresh is held back: the track stays cached and refreshPending is
		// set. Resuming runs the refresh and clears the flag.
		c.pause();
		tick(3);
		assertTrue(cached() && AppConfig.refreshPending);
		c.resume();
		assertFalse(cached() || AppConfig.refreshPending);
		// With a sleep time of 2, the service is not stopped after 1 s and has been stopped after
		// 2 s.
		ServicePlay1.setSleepTime(2);
		tick(1);
		assertNull(shadowOf(app).getNextStoppedService());
		tick(1);
		assertNotNull(shadowOf(app).getNextStoppedService());
	}
}

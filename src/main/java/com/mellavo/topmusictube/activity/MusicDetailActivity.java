/*
 * Shows the songs of one library entry, chosen by a lib type and a selected value that are read
 * from the launching intent into static fields. Other classes also read those fields. onCreate
 * binds two list views, reads the extras, builds the adapters and a playlist-update receiver, then
 * starts a RefreshTask whose callback does the load. Pages come from SongLoader through
 * requestVideos, where offset and nextPageToken decide between the first page, the next page or no
 * request. showResults sets which views are visible and, for lib types 15 to 19, copies the rows
 * into YoutubePlayerActivity's queue. The actions on selectedVideo add it to favorites, marks or a
 * playlist, open its link, or confirm its deletion.
 */
package com.mellavo.topmusictube.activity;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.actionbarsherlock.widget.SearchView;
import com.mellavo.topmusictube.R;
import com.mellavo.topmusictube.common.LinkBuilder;
import com.mellavo.topmusictube.config.AppConfig;
import com.mellavo.topmusictube.database.LocalDatabase;
import com.mellavo.topmusictube.gui.SongInfoDialog;
import com.mellavo.topmusictube.gui.adapter.SongListAdapter;
import com.mellavo.topmusictube.gui.loadmore.LoadMoreListView;
import com.mellavo.topmusictube.gui.loadmore.OnLoadMoreListener;
import com.mellavo.topmusictube.callback.ConfirmCallback;
import com.mellavo.topmusictube.listener.MoreActionListener;
import com.mellavo.topmusictube.model.Playlist;
import com.mellavo.topmusictube.model.VideoItem;
import com.mellavo.topmusictube.receiver.PlaylistUpdateReceiver;
import com.mellavo.topmusictube.task.RefreshTask;
import com.mellavo.topmusictube.task.TaskCallback;
import com.mellavo.topmusictube.utils.AnalyticsHelper;
import com.mellavo.topmusictube.util.EventTracker;
import com.mellavo.topmusictube.util.SongLoader;
import com.mellavo.topmusictube.utils.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class MusicDetailActivity extends BaseActivity implements
		View.OnClickListener, ServiceConnection {

	/**
	 * These fields are static, so they outlive the activity and are shared by every instance and
	 * by helper classes. readIntentExtras overwrites them only when the intent carries extras.
	 */
	public static String selectedLibValue = "0";
	public static String libName = "LibMusic";
	public static int libType = 2;
	public static int playlistType = 4;
	public static int pageIndex = 0;

	ListView songListView;
	LoadMoreListView loadMoreListView;

	private SongInfoDialog songInfoDialog;
	private RefreshTask songLoadTask;
	RefreshTask youtubeLoadTask;

	private PlaylistUpdateReceiver playlistReceiver;

	TextView noSongText;
	/**
	 * songs backs songAdapter and loadedSongs backs loadedSongAdapter; showResults and onResume
	 * read loadedSongs.
	 */
	ArrayList<VideoItem> songs = new ArrayList<VideoItem>();
	ArrayList<VideoItem> loadedSongs = new ArrayList<VideoItem>();
	/**
	 * Both adapters stay null until initAdapters runs; onResume checks loadedSongAdapter for null
	 * before using it.
	 */
	SongListAdapter songAdapter = null;
	SongListAdapter loadedSongAdapter = null;

	public int pageSize = 3;
	int sortType = 0;
	int defaultLibType = AppConfig.DEFAULT_LIB_TYPE;
	/**
	 * Only setRefreshing changes this flag.
	 */
	boolean loading = false;
	/**
	 * showResults fills this map, and it is copied into YoutubePlayerActivity.queueParams.
	 */
	HashMap<String, String> extraParams = new HashMap<String, String>();

	String searchKeyword = "";

	private TaskCallback songLoadCallback = new MusicDetailScanCallback(this);

	/**
	 * Each call builds a new RefreshTask and keeps it in songLoadTask; the actual loading happens
	 * in MusicDetailScanCallback.
	 */
	private void startSongLoad() {
		songLoadTask = new RefreshTask(songLoadCallback);
		songLoadTask.execute();
	}

	/**
	 * This must run after setContentView, because the views are looked up in the inflated layout.
	 */
	final void bindViews() {
		noSongText = (TextView) findViewById(R.id.noSongTxt);
		songListView = (ListView) findViewById(R.id.songYoutubeListView);
		// Field initializers run when the object is built, before onCreate, so
		// songItemClickListener and loadMoreListener already exist here. Both lists share the item
		// listener, but only loadMoreListView gets the load-more listener.
		songListView.setOnItemClickListener(songItemClickListener);
		loadMoreListView = (LoadMoreListView) findViewById(R.id.songYoutubeLoadMoreListView);
		loadMoreListView.setOnItemClickListener(songItemClickListener);
		loadMoreListView.setOnLoadMoreListener(loadMoreListener);
	}

	/**
	 * With no extras, the static fields keep the values of an earlier detail screen or their
	 * defaults. Bundle.getString gives null for a missing key, and getInt gives 0.
	 */
	final void readIntentExtras() {
		extras = getIntent().getExtras();
		if (extras != null) {
			pageIndex = 0;
			libName = extras.getString("value_name_lib");
			libType = extras.getInt("type_lib");
			selectedLibValue = extras.getString("value_lib_selected");
			playlistType = extras.getInt("type_playlist");
		}
	}

	/**
	 * context is first set here, so this must come before startSongLoad, EventTracker.init and
	 * anything else that reads context.
	 */
	final void initAdapters() {
		context = this;

		songAdapter = new SongListAdapter(context, songs, null,
				menuClickListener, 2);
		loadedSongAdapter = new SongListAdapter(context,
				loadedSongs, null, menuClickListener,
				15);

		playlistReceiver = new PlaylistUpdateReceiver(
				new MusicDetailRefreshListener(this));

		if (context != null) {
			// drop a previous registration before registering again
			try {
				// unregisterReceiver throws IllegalArgumentException for a receiver that is not
				// registered; the catch swallows that case.
				context.unregisterReceiver(playlistReceiver);
			} catch (Exception e) {
			}
			// choosePlaylist broadcasts this same action after an add, so this screen also hears
			// its own playlist changes.
			context.registerReceiver(playlistReceiver,
					new IntentFilter(
							"com.mellavo.vfmusic.broadcast.ACTION_UPDATE_PLAYLIST_SONG"));
		}
	}

	/**
	 * Each listener and callback object is built once per activity with this passed in, which lets
	 * it reach the activity's fields and methods.
	 */
	protected TaskCallback loadCallback = new MusicDetailRescanCallback(
			this);

	private View.OnClickListener youtubeRegionClickListener = new MusicDetailRemoveClickListener(
			this);

	private DialogInterface.OnClickListener regionDialogListener = new MusicDetailSyncDialogListener(
			this);

	private View.OnClickListener regionClickListener = new MusicDetailAddClickListener(
			this);
	TaskCallback youtubeLoadCallback = new MusicDetailDataCallback(this);

	/**
	 * Like startSongLoad, each call starts a new task, here driven by MusicDetailDataCallback.
	 */
	final void startYoutubeLoad() {
		youtubeLoadTask = new RefreshTask(youtubeLoadCallback);

		youtubeLoadTask.execute();
	}

	private void hideLists() {
		songListView.setVisibility(View.GONE);
		loadMoreListView.setVisibility(View.GONE);
	}

	/**
	 * songListView is not touched here; only loadMoreListView and the no-song text change
	 * visibility.
	 */
	final void showResults() {
		if (this.loadedSongs.size() > 0) {
			this.noSongText.setVisibility(View.GONE);
			this.loadMoreListView.setVisibility(View.VISIBLE);

			// For these lib types the player queue is replaced by loadedSongs in the same order:
			// with 20 loaded rows, the queue ends up holding exactly those 20.
			if (libType == 15
					|| libType == 16
					|| libType == 17
					|| libType == 19
					|| libType == 18) {
				// hand the loaded songs over to the player queue
				YoutubePlayerActivity.songQueue.clear();
				for (VideoItem song : this.loadedSongs) {
					YoutubePlayerActivity.songQueue.add(song);
				}
				// Copied so that later changes to extraParams here do not change the parameters
				// the player sees. They name the list the queue holds.
				extraParams.put("type_lib", String.valueOf(libType));
				extraParams.put("value_lib_selected", selectedLibValue);
				YoutubePlayerActivity.queueParams = new HashMap<String, String>(
						this.extraParams);
			}
		} else {
			// The no-song text becomes the empty view of loadMoreListView, so the list shows that
			// text while it has no rows.
			this.loadMoreListView.setVisibility(View.VISIBLE);
			noSongText.setText(getString(R.string.d0qzoeyakrrru1bsy_zinethq8s1_q9hdwrir8wbi));
			this.loadMoreListView.setEmptyView(this.noSongText);
		}
	}

	private AdapterView.OnItemClickListener songItemClickListener = new MusicDetailFirstItemClickListener(
			this);

	private AdapterView.OnItemClickListener youtubeItemClickListener = new MusicDetailItemClickListener(
			this);

	protected ConfirmCallback libListener = new MusicDetailDeleteCallback(this);
	private View.OnClickListener menuClickListener = new MusicDetailTagClickListener(
			this);
	MoreActionListener playerListener = new MusicDetailMoreActionListener(
			this);
	private OnLoadMoreListener loadMoreListener = new MusicDetailLoadMoreListener(
			this);

	@Override
	public void onClick(View v) {
	}

	/**
	 * Shows the song's info dialog, then calls AnalyticsHelper.notifyAction.
	 */
	private void playSong(VideoItem song) {

		showSongDialog(song);
		AnalyticsHelper.notifyAction();
	}

	/**
	 * hideLists hides both lists first; lib type 2 then shows songListView and any other type
	 * shows loadMoreListView.
	 */
	private void showList(boolean isCustomList) {
		hideLists();
		if (libType == 2) {
			songListView.setVisibility(View.VISIBLE);
		} else {
			loadMoreListView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Dismissing the previous dialog first keeps at most one SongInfoDialog open.
	 */
	private void showSongDialog(VideoItem song) {
		if (songInfoDialog != null) {
			songInfoDialog.dismiss();
		}
		songInfoDialog = new SongInfoDialog(context, song);
		songInfoDialog.show();
	}

	SearchView.OnQueryTextListener queryListener = new MusicDetailQueryTextListener(
			this);
	SearchView.OnSuggestionListener suggestionListener = new MusicDetailSuggestionListener(
			this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.b43k8u24ktvad30dc3kqknx897e3z2s9j1ubq2kw1);

		// Order matters: views are bound before the adapters and the load use them, and
		// initAdapters sets context before startSongLoad and EventTracker.init need it.
		bindViews();
		readIntentExtras();
		initAdapters();
		startSongLoad();

		EventTracker.init(context);
		EventTracker.trackScreen("Detail Screen");
	}

	/**
	 * The search field is created in code and attached as the search item's action view. Region,
	 * settings, feedback, rate and other apps go into a submenu whose own item is always shown as an icon.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.menu_lib, menu);

		// searchView is inherited rather than declared here; context was set in initAdapters
		// during onCreate.
		searchView = new SearchView(context);
		searchView.setQueryHint(getString(R.string.va2yak8wx6e83b86pj7u5r95t8nes8i6qznzj_q30));
		searchView.setOnQueryTextListener(queryListener);
		searchView.setOnSuggestionListener(suggestionListener);

		MenuItem itemSearch = menu.findItem(R.id.actionSearch);
		itemSearch.setActionView(searchView);

		SubMenu subMenu = menu.addSubMenu(getString(R.string.hntjrmyb8aieysle9nv_j28ieaekllgasbis9lq00));
		subMenu.add(0, R.id.actionSelectNationTop, 0, getString(R.string.vulu63t4etg1_w4gwh0vpc04kaz59jwuc1_9of3e7)).setIcon(R.drawable.s3e_qsaeu29nvq8bshy1zh2v7tvvcwu0tmlvf4aae)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

		subMenu.add(0, R.id.actionSettings, 0, getString(R.string.e8x6tuu6mu5gnarfvgvvrcu3pathjdzf6e19vvuo3)).setIcon(R.drawable.cequoqnpp6fbr9iay088mejbykwka6n23h8wosr1b)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		subMenu.add(0, R.id.actionFeedBack, 0, getString(R.string.ih5nh613jno3h8up_f_wep_lojz0gkoab51k8529u)).setIcon(R.drawable.uurp03bhkc1uowd12jmzg8ckdv5o28r9w8or40xrb)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		subMenu.add(0, R.id.actionRate, 0, getString(R.string.b7_q2jnb134l2r3crzvkjbb3tvm7437x__joebis8)).setIcon(R.drawable.kzvnbd5tzpxf4yaq1mnbewhd02v8r29_ae6hn4tfs)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

		subMenu.add(0, R.id.actionOtherApp, 0, getString(R.string.cx0r9n146jhbr8hxz0zxkx12xji0rf79bzs_zzhyb)).setIcon(R.drawable.m9e75cdgk6zbl86n7dcpl1rvqs_ollhqzntd64p6u)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

		MenuItem subMenuItem = subMenu.getItem();
		subMenuItem.setIcon(R.drawable.pur4nc8332ermxpus22ubctcmzlfmp4vxtjl79yql);
		subMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		// Returning true lets the menu be displayed.
		return true;
	}

	@Override
	protected void onDestroy() {
		// This pairs with the registration in initAdapters and happens before super.onDestroy,
		// while the activity can still unregister.
		unregisterReceiver(playlistReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
			case R.id.actionShare:
				shareText(getString(R.string.x0foh2p62qav0f_qkblu6ij3042z7olfu30n_29sq),
						getString(R.string.eaqez3t1tezratqvl81249h6ffvoy_r62pc2ftb3s));
				EventTracker.trackEvent("Detail Screen", "share action", "");
				break;
			case R.id.actionSleepTime:
				showSleepTimer();
				EventTracker.trackEvent("Detail Screen", "set sleep time action", "");
				break;
			case R.id.actionSelectNationTop:
				showRegionPicker(regionClickListener);
				EventTracker.trackEvent("Detail Screen", "select region action", "");
				break;
			case R.id.actionSelectNationTopYoutube:
				showYoutubeRegionPicker(youtubeRegionClickListener);
				EventTracker.trackEvent("Detail Screen", "select youtube region action", "");
				break;
			case R.id.actionSettings:
				openActivity(context, SettingsActivity.class);
				EventTracker.trackEvent("Library Screen", "settings action", "");
				break;
			case R.id.actionFeedBack:
				sendFeedback();
				EventTracker.trackEvent("Library Screen", "feed back action", "");
				break;
			case R.id.actionRate:
				rateApp();
				EventTracker.trackEvent("Library Screen", "rate action", "");
				break;
			case R.id.actionOtherApp:
				// moreAppUrl is inherited.
				AnalyticsHelper.openMoreApps(context, moreAppUrl);
				EventTracker.trackEvent("Library Screen", "other app action", "");
				break;
			default:
				return super.onOptionsItemSelected(item);
		}
		// Every handled item ends here and returns false; unknown ids return the base class result
		// from the default branch.
		return false;
	}

	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {
	}

	@Override
	public void onServiceDisconnected(ComponentName componentName) {
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {

		super.onResume();
		// On return to the screen, lib types 15, 16, 17 and 19 give loadedSongs back to the
		// adapter and redraw it. Other types leave the list as it was.
		if (this.loadedSongAdapter != null
				&& (libType == 16 || libType == 15
				|| libType == 17 || libType == 19)) {
			this.loadedSongAdapter.setSongs(loadedSongs);
			this.loadedSongAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void loadPlaylistData() {
		// Results arrive in MusicDetailPlaylistCallback; the source is the JSON returned by
		// SongUtils.getDefaultJson.
		SongLoader.loadFromJson(context, new MusicDetailPlaylistCallback(this), SongUtils.getDefaultJson());

		AnalyticsHelper.notifyAction();
	}

	final void loadSearchResults(String keyword) {
		// This is the same SongLoader.load call as in requestVideos, except that searchKeyword
		// sits where requestVideos passes the page token, and keyword serves as both id and extra
		// argument.
		SongLoader.load(context, SongLoader.TYPE_SEARCH, this.searchKeyword, keyword,
				new MusicDetailSearchCallback(this), keyword,
				this.sortType);
	}

	/** Number of rows held when the next page is asked for; 0 asks for the first page. */
	int offset = 0;
	/**
	 * Token of the page after the last one loaded. Once offset is past 0, an empty token means
	 * there are no more pages.
	 */
	String nextPageToken = "";
	/** Ids of the rows shown since the first page, so none shows twice. */
	HashMap<String, String> videoIds = new HashMap<String, String>();
	/**
	 * The video that the add, mark, playlist and delete actions work on. It must be set before
	 * they run, or they throw NullPointerException.
	 */
	VideoItem selectedVideo;
	int selectedIndex;
	int actionType;
	boolean actionLocked = false;
	/**
	 * These are in-memory copies filled by loadPlaylists, loadFavorites and loadMarks. The add
	 * methods check and update them, so a repeated add skips the database write.
	 */
	private ArrayList<Playlist> playlists = new ArrayList<Playlist>();
	private HashSet<String> favoriteIds = new HashSet<String>();
	private HashSet<String> markIds = new HashSet<String>();

	/**
	 * Requests the page after the rows held: the search results of id for lib type 3, else the
	 * videos of the list id. After the last page nothing is requested, and the rows are shown as
	 * after a request.
	 */
	final void requestVideos(String id) {
		// offset 0 starts over: the seen-id map is cleared and an empty token asks for the first
		// page.
		if (offset == 0) {
			videoIds.clear();
		} else if (nextPageToken.length() == 0) {
			// runOnUiThread lets this path be called from any thread; with offset 20 and an empty
			// token, no request is made and the list's load-more state ends on the main thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					hideLoading();
					loadMoreListView.onLoadMoreComplete();
				}
			});
			return;
		}
		SongLoader.load(context, libType, offset == 0 ? "" : nextPageToken, id,
				new MusicDetailSearchCallback(this), id, sortType);
	}

	/**
	 * This only records the flag; no view changes here.
	 */
	final void setRefreshing(boolean refreshing) {
		loading = refreshing;
	}

	/** Replaces the loading notice with the rows, or with the no-song notice. */
	final void hideLoading() {
		// This just runs showResults, which picks what is visible from the size of loadedSongs.
		showResults();
	}

	@Override
	public void setupViews() {
		super.setupViews();
		// showList runs after the base class views are set up, so one of the two lists is made
		// visible.
		showList(false);
	}

	final void loadFavorites() {
		// The set is replaced rather than merged, so ids no longer in the database drop out of it.
		favoriteIds = ids(LocalDatabase.getInstance(context).getFavorites());
	}

	final void loadPlaylists() {
		playlists = LocalDatabase.getInstance(context).getPlaylists();
	}

	final void loadMarks() {
		markIds = ids(LocalDatabase.getInstance(context).getMarks());
	}

	/**
	 * Duplicate ids fold into one entry, and an empty list gives an empty set.
	 */
	private static HashSet<String> ids(List<VideoItem> videos) {
		HashSet<String> ids = new HashSet<String>();
		for (VideoItem video : videos) {
			ids.add(video.getId());
		}
		return ids;
	}

	final void addToFavorites() {
		// If the id is already cached, the database is skipped and -1 goes to
		// ToastHelper.showResult; otherwise showResult gets the value addFavorite returns.
		long id = favoriteIds.contains(selectedVideo.getId()) ? -1
				: LocalDatabase.getInstance(context).addFavorite(selectedVideo);
		favoriteIds.add(selectedVideo.getId());
		ToastHelper.showResult(context, id, getString(R.string.added), getString(R.string.already_added));
	}

	final void addMark() {
		// Same pattern as addToFavorites, using markIds and LocalDatabase.addMark.
		long id = markIds.contains(selectedVideo.getId()) ? -1
				: LocalDatabase.getInstance(context).addMark(selectedVideo);
		markIds.add(selectedVideo.getId());
		ToastHelper.showResult(context, id, getString(R.string.added), getString(R.string.already_added));
	}

	final void addToPlaylist() {
		// This offers the playlists as last loaded by loadPlaylists.
		choosePlaylist(playlists);
	}

	/** Offers every playlist but the one shown. */
	final void addToOtherPlaylist() {
		ArrayList<Playlist> others = new ArrayList<Playlist>();
		for (Playlist playlist : playlists) {
			// Each playlist id is compared with selectedLibValue; a playlist with a null id would
			// throw here.
			if (!playlist.getId().equals(selectedLibValue)) {
				others.add(playlist);
			}
		}
		choosePlaylist(others);
	}

	/** Adds the selected video to the chosen playlist and tells the open lists. */
	private void choosePlaylist(final List<Playlist> choices) {
		// An empty choice list only shows a toast, and no dialog opens.
		if (choices.isEmpty()) {
			ToastHelper.show(context, R.string.no_playlists);
			return;
		}
		// names[i] lines up with choices.get(i), so the clicked index which maps straight back to
		// its playlist.
		String[] names = new String[choices.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = choices.get(i).getName();
		}
		new AlertDialog.Builder(context).setTitle(R.string.choose_playlist)
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						long id = LocalDatabase.getInstance(context).addToPlaylist(
								choices.get(which).getId(), selectedVideo);
						ToastHelper.showResult(context, id, getString(R.string.added),
								getString(R.string.already_added));
						// This broadcasts the action playlistReceiver was registered for, so every
						// screen listening for it, this one included, is told of the change.
						sendBroadcast(new Intent("com.mellavo.vfmusic.broadcast.ACTION_UPDATE_PLAYLIST_SONG"));
					}
				}).show();
	}

	final void viewComments(VideoItem video) {
		// The link is built from the video id and opened by whichever app handles ACTION_VIEW; if
		// none does, startActivity throws ActivityNotFoundException.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(LinkBuilder.build(video.getId()))));
	}

	final void showDeleteDialog(ConfirmCallback callback) {
		// selectedVideo's title becomes the dialog title, so it must be set first; the callback
		// decides what confirming does.
		AnalyticsHelper.showConfirmDialog(context, selectedVideo.getTitle(),
				getString(R.string.delete_confirm), callback);
	}
}

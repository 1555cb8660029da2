/*
 * Builds one list section at runtime. Type 18 shows the history with a count, a clean button and
 * delete on long press; any other type pages through the chosen region's top tracks in a
 * LoadMoreListView. Each onCreateView resets the paging state, reads the saved region and device
 * language, then starts loading; pages come back through PlaylistSyncListener. Helper listener
 * objects hold this fragment and work on its package-visible fields such as position,
 * selectedTrack, offset and the adapters. The share helper is created in onCreate, and every later
 * lifecycle step is passed on to it.
 */
package com.mellavo.topmusictube.screen;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.UiLifecycleHelper;
import com.mellavo.topmusictube.R;
import com.mellavo.topmusictube.activity.MusicDetailActivity;
import com.mellavo.topmusictube.callback.ConfirmCallback;
import com.mellavo.topmusictube.callback.MoreMenuCallback;
import com.mellavo.topmusictube.config.AppConfig;
import com.mellavo.topmusictube.gui.adapter.TrackListAdapter;
import com.mellavo.topmusictube.gui.loadmore.LoadMoreListView;
import com.mellavo.topmusictube.model.Track;
import com.mellavo.topmusictube.task.TaskCallback;
import com.mellavo.topmusictube.util.NumberFormatter;
import com.mellavo.topmusictube.util.SongLoader;
import com.mellavo.topmusictube.utils.RequestCallback;
import com.mellavo.topmusictube.utils.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * A library section: the history (type 18) or the top tracks of the chosen region, paged from
 * the web API in mode 0 and cached in mode 1.
 */
public class LibraryFragment extends BaseFragment {

	/** The type of the section shown last; 18 is the history. */
	static int listType = 15;
	static String selectedName = "";

	/**
	 * Read from the arguments in onCreate; it stays 15 unless create stored another type.
	 */
	int type = 15;
	/**
	 * Each list is shared by reference with its adapter, so it is cleared or filled in place
	 * rather than replaced.
	 */
	ArrayList<Track> historyTracks = new ArrayList<Track>();
	ArrayList<Track> trackList = new ArrayList<Track>();
	/** Ids of the tracks listed since the first page, so none shows twice. */
	HashMap<String, String> addedIds = new HashMap<String, String>();
	int offset = 0;
	int pageSize = AppConfig.PAGE_SIZE;
	/** Words a listed track's name or artist must hold; empty lists every track. */
	String query = "";
	/**
	 * Taken from the saved region and the device language each time the view is built; loadPage
	 * sends both.
	 */
	String countryCode;
	String languageCode;
	/**
	 * The track that a long press or menu acts on. addArtistSubscription and
	 * deleteArtistSubscription need it to be set.
	 */
	Track selectedTrack;
	int menuType;
	/**
	 * Private, and set by other classes only through the static setLoading.
	 */
	private boolean loading = false;

	TextView countView;
	TextView emptyView;
	View progressView;
	LoadMoreListView loadMoreView;
	TrackListAdapter historyAdapter;
	TrackListAdapter trackAdapter;

	/**
	 * Each helper holds this fragment and is built along with it, so all of them exist before any
	 * view does.
	 */
	final TaskCallback taskListener = new LibraryTaskListener(this);
	final MoreMenuCallback itemMenuListener = new MoreMenuListener(this);
	final DialogInterface.OnClickListener cleanHistoryListener = new CleanHistoryClickListener(this);
	final ConfirmCallback deleteCallback = new DeleteCallback(this);

	static LibraryFragment create(int type) {
		LibraryFragment fragment = new LibraryFragment();
		// Keeping the type in the arguments lets the system rebuild the fragment as the same
		// section.
		Bundle arguments = new Bundle();
		arguments.putInt("type", type);
		fragment.setArguments(arguments);
		return fragment;
	}

	/** Requests the page of top tracks after the ones listed; PlaylistSyncListener takes it. */
	static void loadPage(LibraryFragment fragment, int type) {
		// The flag is raised before the request is sent.
		setLoading(fragment, true);
		final PlaylistSyncListener listener = new PlaylistSyncListener(fragment);
		// The page starts at offset and asks for pageSize tracks. Both callbacks go straight to
		// one PlaylistSyncListener, with the request's onError mapped to its onFailure.
		SongLoader.request(SongLoader.topTracksUrl(fragment.activity, fragment.countryCode,
				fragment.languageCode, fragment.offset, fragment.pageSize), new RequestCallback() {
			@Override
			public void onError(int code) {
				listener.onFailure(code);
			}

			@Override
			public void onSuccess(String response) {
				listener.onSuccess(response);
			}
		});
	}

	static void setLoading(LibraryFragment fragment, boolean loading) {
		// Static, so listeners in this package can set the private flag.
		fragment.loading = loading;
	}

	/** Opens the song list of the track's artist: the search results of the artist's name. */
	static void openArtist(LibraryFragment fragment, Track track) {
		fragment.openActivity(fragment.activity, MusicDetailActivity.class,
				fragment.buildBundle(SongLoader.TYPE_SEARCH, track.getArtist(), track.getArtist(), 0));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			// Without arguments, the default type 15 stays.
			type = getArguments().getInt("type");
		}
		uiHelper = new UiLifecycleHelper(getActivity(), sessionCallback);
		// The helper receives the saved state here, and each later lifecycle call below is passed
		// to it.
		uiHelper.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Records this section as the one shown last, in a static field shared by every instance.
		listType = type;
		// Each new view starts from the first page, for the region saved now.
		trackList.clear();
		addedIds.clear();
		offset = 0;
		countryCode = prefs.getRegion().getCode();
		// The language follows the device locale at the time the view is built, not the saved
		// region.
		languageCode = Locale.getDefault().getLanguage();
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		progressView = new ProgressBar(activity);
		emptyView = new TextView(activity);
		emptyView.setPadding(24, 24, 24, 24);
		emptyView.setVisibility(View.GONE);
		if (type == 18) {
			LinearLayout header = new LinearLayout(activity);
			countView = new TextView(activity);
			countView.setPadding(24, 0, 24, 0);
			Button clean = new Button(activity);
			clean.setText(R.string.clean_history);
			clean.setOnClickListener(new ShareClickListener(this));
			header.addView(countView);
			header.addView(clean);
			root.addView(header);
			ListView historyView = new ListView(activity);
			// Type 18 goes into each menu button's tag, so the shared menu listener knows the row
			// is a history row.
			historyAdapter = new TrackListAdapter(activity, historyTracks, new ItemMenuClickListener(this), 18);
			historyView.setAdapter(historyAdapter);
			historyView.setOnItemClickListener(new HistoryItemClickListener(this));
			historyView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
					// position and selectedTrack are set before the dialog opens, so the delete
					// callback can find the row. Returning true keeps a plain click from following
					// the long press.
					position = pos;
					selectedTrack = historyTracks.get(pos);
					showPlaylistDialog(deleteCallback, selectedTrack.getName(),
							getString(R.string.delete_history_confirm));
					return true;
				}
			});
			// Both branches stack the progress bar, the empty text and the list in the same order.
			root.addView(progressView);
			root.addView(emptyView);
			root.addView(historyView);
		} else {
			loadMoreView = new LoadMoreListView(activity, null);
			trackAdapter = new TrackListAdapter(activity, trackList, new ItemMenuClickListener(this), 15);
			loadMoreView.setAdapter(trackAdapter);
			loadMoreView.setOnItemClickListener(new PlaylistItemClickListener(this));
			loadMoreView.setOnLoadMoreListener(new LoadMoreListener(this));
			root.addView(progressView);
			root.addView(emptyView);
			root.addView(loadMoreView);
		}
		rootView = root;
		startLoading();
		return rootView;
	}

	/** Shows the history's count, or the empty text when it has none. */
	void updateHistoryState() {
		// Only the history view creates countView, so this must only be called for type 18. The
		// count shows formatted, inside parentheses.
		countView.setText("(" + NumberFormatter.format(historyTracks.size()) + ")");
		emptyView.setText(getString(R.string.empty_list));
		emptyView.setVisibility(historyTracks.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/** Shows the empty text only while no track is listed. */
	void updateLoadedState() {
		emptyView.setVisibility(trackList.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/** Subscribes to the selected track's artist: an automatic playlist named after the artist. */
	void addArtistSubscription() {
		createPlaylist(this, selectedTrack.getArtist(), true);
	}

	/** Unsubscribes from the selected track's artist: removes the automatic playlist named after it. */
	void deleteArtistSubscription() {
		// Type 3 is the automatic playlist type, the kind that addArtistSubscription's playlist
		// belongs to.
		ToastHelper.showResult(activity, library.deletePlaylist(selectedTrack.getArtist(), 3),
				getString(R.string.unsubscribed), getString(R.string.unsubscribe_failed));
	}

	void refreshQueue() {
		// Reloads through the same call a new view uses, but without the resets onCreateView does
		// first.
		startLoading();
	}

	@Override
	public void onResume() {
		super.onResume();
		uiHelper.onResume();
	}

	@Override
	public void onPause() {
		// The helper is paused before the fragment and destroyed before it, the reverse of the
		// order used for resume and create.
		uiHelper.onPause();
		super.onPause();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results go to the helper together with dialogCallback, so a finished share dialog
		// reports back.
		uiHelper.onActivityResult(requestCode, resultCode, data, dialogCallback);
	}

	@Override
	public void onDestroy() {
		uiHelper.onDestroy();
		super.onDestroy();
	}
}

/*
 * Plays songs one at a time from the static songQueue that the song lists share. It has a text
 * view for the current song and a Next button that plays the row after it. onCreate reads the
 * list's name, value, type and start row from the extras and compares the type and value with
 * queueParams. On a match it plays from the queue it was handed. Otherwise it clears the queue and
 * calls fillQueue, which loads pages until the start row exists.
 */
package com.mellavo.topmusictube.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellavo.stub.StandInPlayer;
import com.mellavo.topmusictube.R;
import com.mellavo.topmusictube.database.LocalDatabase;
import com.mellavo.topmusictube.model.Track;
import com.mellavo.topmusictube.model.VideoItem;
import com.mellavo.topmusictube.util.SongLoader;
import com.mellavo.topmusictube.utils.RequestCallback;
import com.mellavo.topmusictube.utils.ResponseParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Plays the queue from the row it was opened on (order_song_playing). The song played becomes
 * the current song, and the list it came from goes into the history. When the queue was not
 * handed over for the list the bundle names (type_lib, value_lib_selected), it is filled first.
 */
public class YoutubePlayerActivity extends BaseActivity {

	/** The queue the song lists hand over, and the type_lib and value_lib_selected of its list. */
	public static ArrayList<VideoItem> songQueue = new ArrayList<VideoItem>();
	/**
	 * Compared with map equality in onCreate, so its values must be strings in exactly the form
	 * onCreate builds, for example type 2 stored as "2".
	 */
	public static HashMap<String, String> queueParams = new HashMap<String, String>();

	final StandInPlayer player = new StandInPlayer();
	/**
	 * Position of the playing row in songQueue; Next plays order + 1.
	 */
	int order;
	private String libName;
	private String libValue;
	private TextView nowPlaying;
	/**
	 * Ids added while this screen fills the queue, so a video that appears on two pages is queued
	 * only once.
	 */
	private final HashSet<String> queuedIds = new HashSet<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		nowPlaying = new TextView(this);
		nowPlaying.setTextSize(18);
		nowPlaying.setPadding(24, 24, 24, 24);
		Button next = new Button(this);
		next.setText(R.string.next);
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Beyond the last row, play returns without changing anything, so Next at the end
				// of the queue does nothing.
				play(order + 1);
			}
		});
		root.addView(nowPlaying);
		root.addView(next);
		setContentView(root);
		setupViews();
		// The screen needs the extras that buildPlayerBundle makes; all four of its keys are read
		// here.
		extras = getIntent().getExtras();
		libName = extras.getString("value_name_lib");
		libValue = extras.getString("value_lib_selected");
		updateTitle(libName);
		int type = extras.getInt("type_lib");
		int index = extras.getInt("order_song_playing");
		HashMap<String, String> list = new HashMap<String, String>();
		list.put("type_lib", String.valueOf(type));
		list.put("value_lib_selected", libValue);
		// Here type is a string, so it matches the map's form; reopening a search list for the
		// same query finds the queue already filled and starts at index.
		if (list.equals(queueParams)) {
			play(index);
		} else {
			// The queue holds a different list, so it is emptied before the first page, with an
			// empty page token, is loaded.
			songQueue.clear();
			fillQueue(type, "", index);
		}
	}

	/**
	 * Fills the queue with the rows that the song list of type and libValue shows: a local
	 * playlist's videos, else the web API's pages without blank titles or repeated ids, taken
	 * until the row at index is held. Then plays that row.
	 */
	void fillQueue(final int type, String pageToken, final int index) {
		// Type 2, a local playlist, is read from the database in one go, so it needs no paging.
		if (type == 2) {
			songQueue.addAll(LocalDatabase.getInstance(this).getPlaylistVideos(libValue));
			play(index);
			return;
		}
		SongLoader.load(this, type, pageToken, libValue, new RequestCallback() {
			@Override
			public void onError(int code) {
			}

			@Override
			public void onSuccess(String response) {
				for (VideoItem item : ResponseParser.parseVideos(response)) {
					// Blank titles are skipped. HashSet.add returns false for an id already seen,
					// so this one condition both checks the id and records it.
					if (item.getTitle().trim().length() > 0 && queuedIds.add(item.getId())) {
						songQueue.add(item);
					}
				}
				String next = ResponseParser.parseNextPageToken(response);
				// Paging stops once the queue reaches past index or the API gives no next page.
				// With index 25 and pages of 20 rows and no skips, the first page leaves 20 rows,
				// so a second page loads, and then 25 < 40 plays row 25.
				if (index < songQueue.size() || next.length() == 0) {
					play(index);
				} else {
					fillQueue(type, next, index);
				}
			}
		}, libValue, 0);
	}

	/** Plays the queue's song at index; an index past the queue's ends plays nothing. */
	void play(int index) {
		// An index out of range returns before order or currentSong change. On an empty queue
		// every index is out of range.
		if (index < 0 || index >= songQueue.size()) {
			return;
		}
		order = index;
		currentSong = songQueue.get(index);
		player.play(currentSong.getId());
		nowPlaying.setText(currentSong.getTitle() + "\n" + currentSong.getArtist());
		// Only lists that have a value go into the history. The history row's id is libValue, so
		// replaying the same list replaces its row with a new time.
		if (libValue != null && libValue.length() > 0) {
			LocalDatabase.getInstance(this).addHistory(new Track(libValue, libName, currentSong.getArtist(), libValue));
		}
	}

	@Override
	protected void onDestroy() {
		// Playback stops before the activity is torn down, so leaving the player ends the song.
		player.stop();
		super.onDestroy();
	}
}

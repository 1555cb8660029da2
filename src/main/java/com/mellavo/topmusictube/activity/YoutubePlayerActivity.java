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

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Plays the queue from the row it was opened on (order_song_playing). The song played becomes
 * the current song, and the list it came from goes into the history.
 */
public class YoutubePlayerActivity extends BaseActivity {

	/** The queue the song lists hand over. */
	public static ArrayList<VideoItem> songQueue = new ArrayList<VideoItem>();
	public static HashMap<String, String> queueParams = new HashMap<String, String>();

	final StandInPlayer player = new StandInPlayer();
	int order;
	private String libName;
	private String libValue;
	private TextView nowPlaying;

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
				play(order + 1);
			}
		});
		root.addView(nowPlaying);
		root.addView(next);
		setContentView(root);
		setupViews();
		extras = getIntent().getExtras();
		libName = extras.getString("value_name_lib");
		libValue = extras.getString("value_lib_selected");
		updateTitle(libName);
		play(extras.getInt("order_song_playing"));
	}

	/** Plays the queue's song at index; an index past the queue's ends plays nothing. */
	void play(int index) {
		if (index < 0 || index >= songQueue.size()) {
			return;
		}
		order = index;
		currentSong = songQueue.get(index);
		player.play(currentSong.getId());
		nowPlaying.setText(currentSong.getTitle() + "\n" + currentSong.getArtist());
		if (libValue != null && libValue.length() > 0) {
			LocalDatabase.getInstance(this).addHistory(new Track(libValue, libName, currentSong.getArtist(), libValue));
		}
	}

	@Override
	protected void onDestroy() {
		player.stop();
		super.onDestroy();
	}
}

/*
 * Shows VideoItem rows with the title over the artist, using RowAdapter's layout and menu button.
 * setSongs swaps the shown list, and callers still have to notify the adapter so the list redraws.
 */
package com.mellavo.topmusictube.gui.adapter;

import android.content.Context;
import android.view.View;

import com.mellavo.topmusictube.model.VideoItem;

import java.util.ArrayList;

/**
 * Song rows: the title over the artist.
 */
public class SongListAdapter extends RowAdapter<VideoItem> {

	/** songListener is not used: row clicks go to the list's item click listener. */
	public SongListAdapter(Context context, ArrayList<VideoItem> songs, View.OnClickListener songListener,
			View.OnClickListener menuListener, int type) {
		super(context, songs, menuListener, type);
	}

	public void setSongs(ArrayList<VideoItem> songs) {
		setList(songs);
	}

	@Override
	protected String title(VideoItem song) {
		return song.getTitle();
	}

	@Override
	protected String subtitle(VideoItem song) {
		return song.getArtist();
	}
}

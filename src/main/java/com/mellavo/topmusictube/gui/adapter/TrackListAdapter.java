/*
 * Shows Track rows with the track name over the artist through RowAdapter, and setItems swaps the
 * list. The type goes into each menu tag, so one listener can tell history rows (18) from
 * top-track rows (15).
 */
package com.mellavo.topmusictube.gui.adapter;

import android.content.Context;
import android.view.View;

import com.mellavo.topmusictube.model.Track;

import java.util.ArrayList;

/**
 * Track rows: the name over the artist.
 */
public class TrackListAdapter extends RowAdapter<Track> {

	public TrackListAdapter(Context context, ArrayList<Track> tracks, View.OnClickListener menuListener,
			int type) {
		super(context, tracks, menuListener, type);
	}

	public void setItems(ArrayList<Track> tracks) {
		setList(tracks);
	}

	@Override
	protected String title(Track track) {
		return track.getName();
	}

	@Override
	protected String subtitle(Track track) {
		return track.getArtist();
	}
}

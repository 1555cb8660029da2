/*
 * Loads one page of a region's top tracks on the calling thread, filters it by a text query and
 * tags each kept track with its country and language. The call blocks until the request ends. One
 * shared instance serves all callers.
 */
package com.mellavo.topmusictube.helper;

import android.content.Context;

import com.mellavo.topmusictube.config.AppConfig;
import com.mellavo.topmusictube.model.Track;
import com.mellavo.topmusictube.util.SongLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Fetches the top tracks of a country and language from the web API, on the calling thread.
 */
public class TrackSearch {

	private static TrackSearch instance;

	private final Context context;

	private TrackSearch(Context context) {
		this.context = context;
	}

	public static synchronized TrackSearch getInstance(Context context) {
		if (instance == null) {
			// The application context is kept rather than the caller's, so the shared instance
			// never holds on to an activity.
			instance = new TrackSearch(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * The first page of top tracks whose name or artist holds query (every track for an empty
	 * query), each marked with the country and language; empty when the request fails.
	 */
	public ArrayList<Track> search(String query, String country, String language) {
		ArrayList<Track> tracks = new ArrayList<Track>();
		try {
			String response = SongLoader.get(SongLoader.topTracksUrl(context, country, language, 0,
					AppConfig.PAGE_SIZE));
			// Locale.ROOT keeps matching independent of the device language; "Love" becomes "love"
			// and matches a track named "Lovely". An empty query matches every track, and a null
			// query throws.
			String needle = query.toLowerCase(Locale.ROOT);
			for (Track track : PlaylistParser.parseTracks(response)) {
				// Name and artist are joined with a space, so a query can run across the end of
				// the name and the start of the artist.
				if ((track.getName() + " " + track.getArtist()).toLowerCase(Locale.ROOT).contains(needle)) {
					track.setRegion(country, language);
					tracks.add(track);
				}
			}
		} catch (IOException e) {
			// no tracks
		}
		return tracks;
	}
}

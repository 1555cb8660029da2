/*
 * Turns a JSON answer into Track objects by reading the tracks array and each entry's id, name,
 * artist and value.
 */
package com.mellavo.topmusictube.helper;

import com.mellavo.topmusictube.model.Track;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the web API's pages of top tracks.
 */
public class PlaylistParser {

	public static List<Track> parseTracks(String response) {
		List<Track> tracks = new ArrayList<Track>();
		try {
			// A missing tracks array gives an empty list, and missing fields become empty strings
			// through optString.
			JSONArray items = new JSONObject(response).optJSONArray("tracks");
			for (int i = 0; items != null && i < items.length(); i++) {
				JSONObject item = items.getJSONObject(i);
				tracks.add(new Track(item.optString("id"), item.optString("name"),
						item.optString("artist"), item.optString("value")));
			}
		} catch (JSONException e) {
			// a bad answer gives the tracks read so far
		}
		return tracks;
	}
}

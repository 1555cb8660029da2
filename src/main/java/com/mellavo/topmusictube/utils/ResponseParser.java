/*
 * Turns web API JSON text into VideoItem lists, page tokens and Track objects, and never throws on
 * bad input.
 */
package com.mellavo.topmusictube.utils;

import com.mellavo.topmusictube.model.Track;
import com.mellavo.topmusictube.model.VideoItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the web API's video pages and single tracks.
 */
public class ResponseParser {

	/** The token of the next page, or "" on the last page or a bad answer. */
	public static String parseNextPageToken(String response) {
		try {
			return new JSONObject(response).optString("nextPageToken", "");
		} catch (JSONException e) {
			return "";
		}
	}

	public static List<VideoItem> parseVideos(String response) {
		List<VideoItem> videos = new ArrayList<VideoItem>();
		try {
			// A missing items array leaves the list empty; optString gives "" for any missing id,
			// title or artist.
			JSONArray items = new JSONObject(response).optJSONArray("items");
			for (int i = 0; items != null && i < items.length(); i++) {
				JSONObject item = items.getJSONObject(i);
				videos.add(new VideoItem(item.optString("id"), item.optString("title"),
						item.optString("artist")));
			}
		} catch (JSONException e) {
			// a bad answer gives the items read so far
		}
		return videos;
	}

	/** A track object; a bad answer gives a track with an empty link. */
	public static Track parseTrack(String response) {
		try {
			JSONObject item = new JSONObject(response);
			// Fields missing from the object become empty strings instead of failing the parse.
			Track track = new Track(item.optString("id"), item.optString("name"),
					item.optString("artist"), item.optString("value"));
			track.setLink(item.optString("link"));
			return track;
		} catch (JSONException e) {
			// Only text that does not parse as an object reaches here; a valid object with no
			// fields still takes the branch above.
			return new Track();
		}
	}

}

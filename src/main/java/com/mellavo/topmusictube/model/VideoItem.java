/*
 * Holds a video's id, title and artist, set once in the constructor and never changed, since there
 * are no setters.
 */
package com.mellavo.topmusictube.model;

/**
 * One video of a song list and of the player's queue.
 */
public class VideoItem {

	private String id;
	private String title;
	private String artist;

	public VideoItem(String id, String title, String artist) {
		this.id = id;
		this.title = title;
		this.artist = artist;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getArtist() {
		return artist;
	}
}

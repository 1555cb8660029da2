/*
 * Holds one track's data from the web API, plus mutable link, status and region fields. Every text
 * field starts empty, so getters return "" rather than null unless null was passed in. status
 * starts at 0.
 */
package com.mellavo.topmusictube.model;

/**
 * A top track or a history row. value is the id of the video list it opens.
 */
public class Track {

	private String id = "";
	private String name = "";
	private String artist = "";
	private String value = "";
	private String link = "";
	private int status = 0;
	private String country = "";
	private String language = "";

	public Track() {
	}

	/**
	 * Country and language stay empty until setRegion is called, which TrackSearch does for each
	 * kept result.
	 */
	public Track(String id, String name, String artist, String value) {
		this.id = id;
		this.name = name;
		this.artist = artist;
		this.value = value;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getArtist() {
		return artist;
	}

	public String getValue() {
		return value;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getCountry() {
		return country;
	}

	public String getLanguage() {
		return language;
	}

	/**
	 * Both region parts are set together, so they always describe the same request.
	 */
	public void setRegion(String country, String language) {
		this.country = country;
		this.language = language;
	}
}

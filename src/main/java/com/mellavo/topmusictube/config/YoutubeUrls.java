/*
 * Appends the list id, exactly as given, to the fixed playlist address as its list parameter.
 */
package com.mellavo.topmusictube.config;

/**
 * Web addresses of video lists.
 */
public class YoutubeUrls {

	public static String buildUrl(String listId) {
		return "https://www.youtube.com/playlist?list=" + listId;
	}
}

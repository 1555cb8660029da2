/*
 * Appends the video id, exactly as given, to the fixed watch address as its v parameter.
 */
package com.mellavo.topmusictube.common;

/**
 * Builds the shared link of one video.
 */
public class LinkBuilder {

	public static String build(String videoId) {
		return "https://www.youtube.com/watch?v=" + videoId;
	}
}

/*
 * Builds the JSON by hand; the only computed part is the link, which LinkBuilder makes from the id
 * default.
 */
package com.mellavo.topmusictube.activity;

import com.mellavo.topmusictube.common.LinkBuilder;

/**
 * The track a song list stores when it has no other to start with.
 */
class SongUtils {

	static String getDefaultJson() {
		return "{\"id\":\"default\",\"name\":\"Top Music Tube\",\"artist\":\"\",\"value\":\"\","
				+ "\"link\":\"" + LinkBuilder.build("default") + "\"}";
	}
}

/*
 * Holds a playlist's mutable id, name and type. A new playlist starts with an empty id, an empty
 * name and type 4.
 */
package com.mellavo.topmusictube.model;

/**
 * A user playlist. Type 3 is made automatically, 4 by the user.
 */
public class Playlist {

	private String id = "";
	private String name = "";
	private int type = 4;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}

/*
 * Holds an account's id and display name. Both are fixed at construction and have no setters.
 */
package com.mellavo.topmusictube.model;

/**
 * The signed-in account; its name shows in the account sections' titles.
 */
public class Account {

	private final String id;
	private final String name;

	public Account(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}

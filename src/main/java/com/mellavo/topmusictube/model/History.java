package com.mellavo.topmusictube.model;

/** History list a library screen holds; nothing fills it yet. */
public class History {
}

package com.mellavo.topmusictube.model;

/** List of songs a library screen holds; nothing fills it yet. */
public class Song {
}

package com.mellavo.topmusictube.model;

/** List of videos a library screen holds; nothing fills it yet. */
public class Video {
}

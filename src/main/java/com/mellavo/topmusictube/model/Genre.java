package com.mellavo.topmusictube.model;

/** List of genres a library screen holds; nothing fills it yet. */
public class Genre {
}

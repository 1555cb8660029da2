package com.mellavo.topmusictube.model;

/** List of artists a library screen holds; nothing fills it yet. */
public class Artist {
}

package com.mellavo.topmusictube.screen;

/**
 * The home section: the top tracks of the chosen region.
 */
public class HomeFragment extends LibraryFragment {
}

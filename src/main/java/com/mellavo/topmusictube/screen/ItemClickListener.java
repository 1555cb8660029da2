/*
 * Stores the clicked row's index in the fragment's position field, then calls openPlayer, which
 * therefore already sees the new position.
 */
package com.mellavo.topmusictube.screen;

import android.view.View;
import android.widget.AdapterView;

/**
 * A row click opens the player on the screen's list.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
	final BaseFragment fragment;

	ItemClickListener(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.position = position;
		fragment.openPlayer();
	}
}

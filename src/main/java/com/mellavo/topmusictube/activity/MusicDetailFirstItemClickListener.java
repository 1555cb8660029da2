/*
 * Opens the YouTube player for the tapped row, with a bundle built from the detail screen's static
 * library type, name and selected value plus the row position, and the playlist type added under
 * type_playlist.
 */
package com.mellavo.topmusictube.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class MusicDetailFirstItemClickListener implements AdapterView.OnItemClickListener {

	final MusicDetailActivity activity;
	
	MusicDetailFirstItemClickListener(final MusicDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(final AdapterView<?> adapterView, final View view, final int pos, final long id) {
        final Bundle data = activity.buildPlayerBundle(MusicDetailActivity.libType, MusicDetailActivity.libName, MusicDetailActivity.selectedLibValue, pos);
        data.putInt("type_playlist", MusicDetailActivity.playlistType);
        activity.openActivity(activity.context, YoutubePlayerActivity.class, data);
	}

}

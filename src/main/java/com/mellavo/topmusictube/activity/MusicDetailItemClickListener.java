/*
 * A row tap builds a player bundle from the static library fields and the position, tags it with
 * the playlist type and opens the YouTube player screen.
 */
package com.mellavo.topmusictube.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class MusicDetailItemClickListener implements AdapterView.OnItemClickListener {
    
	final MusicDetailActivity activity;
	
	MusicDetailItemClickListener(final MusicDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        final Bundle data = activity.buildPlayerBundle(MusicDetailActivity.libType, MusicDetailActivity.libName, MusicDetailActivity.selectedLibValue, position);
        // putInt replaces any type_playlist value that buildPlayerBundle may already have set.
        data.putInt("type_playlist", MusicDetailActivity.playlistType);
        activity.openActivity(activity.context, YoutubePlayerActivity.class, data);
    }
}

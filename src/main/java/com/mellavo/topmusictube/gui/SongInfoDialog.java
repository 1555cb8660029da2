/*
 * Builds one alert dialog, titled with the song's title and showing its artist as the message.
 * show and dismiss pass through to that same dialog, so it can be shown again after it is
 * dismissed.
 */
package com.mellavo.topmusictube.gui;

import android.app.AlertDialog;
import android.content.Context;

import com.mellavo.topmusictube.model.VideoItem;

/**
 * Shows a song's title and artist.
 */
public class SongInfoDialog {

	private final AlertDialog dialog;

	public SongInfoDialog(Context context, VideoItem song) {
		dialog = new AlertDialog.Builder(context).setTitle(song.getTitle())
				.setMessage(song.getArtist()).create();
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}

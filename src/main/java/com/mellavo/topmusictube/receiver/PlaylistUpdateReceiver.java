/*
 * Passes each received broadcast's id extra to the given ResultListener. The id is null when the
 * broadcast carries none, and the listener must not be null.
 */
package com.mellavo.topmusictube.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mellavo.topmusictube.callback.ResultListener;

/**
 * Hands every playlist-update broadcast to its listener.
 */
public class PlaylistUpdateReceiver extends BroadcastReceiver {

	private final ResultListener listener;

	public PlaylistUpdateReceiver(ResultListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		listener.onResult(intent.getStringExtra("id"));
	}
}

/*
 * Request callback that parses a server response into a Track, stores it in the local database and
 * toasts the outcome; request errors show the failure message.
 */
package com.mellavo.topmusictube.activity;

import com.mellavo.topmusictube.R;
import com.mellavo.topmusictube.database.LocalDatabase;
import com.mellavo.topmusictube.model.Track;
import com.mellavo.topmusictube.utils.RequestCallback;
import com.mellavo.topmusictube.utils.ResponseParser;
import com.mellavo.topmusictube.utils.ToastHelper;

class MusicDetailPlaylistCallback implements RequestCallback {

	final MusicDetailActivity activity;
	
	MusicDetailPlaylistCallback(final MusicDetailActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * The code is not used; every error shows the same message as a failed insert.
	 */
	@Override
	public void onError(final int code) {
		ToastHelper.showMessage(
                activity.context,
                activity.context.getString(R.string.iy53e7x5jcwyv7iskcsvxfw5j6o19x47ji_x60h4w));
	}

	@Override
	public void onSuccess(final String response) {
        final Track track = ResponseParser.parseTrack(response);
        // A track with an empty link is dropped: nothing is inserted and no toast is shown.
        if (!track.getLink().equalsIgnoreCase("")) {
            // Status is set to 0 before the insert, so every track stored here starts with that
            // status.
            track.setStatus(0);
            final long res = LocalDatabase.getInstance(activity.context).insertTrack(track);
            // showResult gets the insert's returned value with a success and a failure text, the
            // same failure text onError uses.
            ToastHelper.showResult(
                    activity.context,
                    res,
                    activity.context.getString(R.string.b_l6nh80tf751kfp3ludyuxljvlseea37xfq4k2dq),
                    activity.context.getString(R.string.iy53e7x5jcwyv7iskcsvxfw5j6o19x47ji_x60h4w));
        }
	}
}

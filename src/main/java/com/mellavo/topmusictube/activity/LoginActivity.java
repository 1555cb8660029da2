/*
 * Signs the user in through the Facebook SDK. onCreate shows a plain status text, sets up a
 * UiLifecycleHelper with the session callback, and opens the active session. Every lifecycle call
 * and activity result is forwarded to the helper, which the SDK needs in order to follow the
 * session through the login screen and through restarts. onSessionStateChange turns the session's
 * state into the stored account.
 */
package com.mellavo.topmusictube.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.mellavo.topmusictube.R;
import com.mellavo.topmusictube.model.Account;
import com.mellavo.topmusictube.utils.SettingsManager;
import com.mellavo.topmusictube.utils.ToastHelper;

/**
 * Signs the account in. An opened session keeps the account, which opens the account sections;
 * a closed one signs it out.
 */
public class LoginActivity extends BaseActivity {

	/**
	 * Built with this activity, and the same callback instance goes to both the helper and
	 * openActiveSession.
	 */
	private final Session.StatusCallback sessionCallback = new FacebookSessionCallback(this);
	private UiLifecycleHelper uiHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView status = new TextView(this);
		status.setText(R.string.signing_in);
		setContentView(status);
		uiHelper = new UiLifecycleHelper(this, sessionCallback);
		uiHelper.onCreate(savedInstanceState);
		// The true argument lets the SDK show its login UI when it has no cached session.
		Session.openActiveSession(this, true, sessionCallback);
	}

	void onSessionStateChange(Session session, SessionState state, Exception exception) {
		if (state.isOpened()) {
			SettingsManager.getInstance(context).setAccount(
					new Account(session.getAccessToken(), session.getUserName()));
			ToastHelper.showMessage(context, getString(R.string.signed_in, session.getUserName()));
			// The screen closes only after a successful sign-in; otherwise it stays on the status
			// text.
			finish();
		} else if (state.isClosed()) {
			SettingsManager.getInstance(context).setAccount(null);
			// A closed state without an exception signs out quietly; the cancelled message appears
			// only when an exception comes with it.
			if (exception != null) {
				ToastHelper.show(context, R.string.facebook_cancelled_message);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		uiHelper.onResume();
	}

	@Override
	protected void onPause() {
		uiHelper.onPause();
		super.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result on so the SDK can finish a login that returned from its own screen; no
		// dialog callback is given.
		uiHelper.onActivityResult(requestCode, resultCode, data, null);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		uiHelper.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		uiHelper.onDestroy();
		super.onDestroy();
	}
}

/*
 * Forwards every Facebook session status change, with its state and any exception, to the login
 * activity's onSessionStateChange, which does all the handling.
 */
package com.mellavo.topmusictube.activity;

import com.facebook.Session;
import com.facebook.SessionState;

class FacebookSessionCallback implements Session.StatusCallback {

	final LoginActivity loginActivity;
	
	FacebookSessionCallback(final LoginActivity activity) {
		this.loginActivity = activity;
	}
	
	@Override
	public void call(final Session session, final SessionState state, final Exception exception) {
		loginActivity.onSessionStateChange(session, state, exception);
	}
}

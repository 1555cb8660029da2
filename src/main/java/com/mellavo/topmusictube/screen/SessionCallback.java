/*
 * Relays every Facebook session status change, with its state and any exception, unchanged to the
 * fragment's handleSessionState.
 */
package com.mellavo.topmusictube.screen;

import com.facebook.Session;
import com.facebook.SessionState;

class SessionCallback implements Session.StatusCallback {
	final BaseFragment fragment;

	SessionCallback(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void call(Session session, SessionState state, Exception exception) {
		fragment.handleSessionState(session, state, exception);
	}
}

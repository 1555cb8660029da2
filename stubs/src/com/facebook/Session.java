// Stand-in for the Facebook SDK's Session: a plain sign-in session with no service behind it.
// Nothing opens it by itself; a test plays the sign-in service by calling signIn(name) or fail(e).
package com.facebook;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class Session {

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	private static Session activeSession;

	private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
	private SessionState state = SessionState.CREATED;
	private String accessToken = "";
	private String userName = "";

	private Session() {
	}

	public static synchronized Session getActiveSession() {
		return activeSession;
	}

	/** Makes a new active session in state OPENING and tells the callback once. */
	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		Session session = new Session();
		synchronized (Session.class) {
			activeSession = session;
		}
		session.state = SessionState.OPENING;
		session.addCallback(callback);
		if (callback != null) {
			callback.call(session, SessionState.OPENING, null);
		}
		return session;
	}

	public synchronized SessionState getState() {
		return state;
	}

	public boolean isOpened() {
		return getState().isOpened();
	}

	public boolean isClosed() {
		return getState().isClosed();
	}

	public synchronized String getAccessToken() {
		return accessToken;
	}

	public synchronized String getUserName() {
		return userName;
	}

	public synchronized void addCallback(StatusCallback callback) {
		if (callback != null && !callbacks.contains(callback)) {
			callbacks.add(callback);
		}
	}

	public synchronized void removeCallback(StatusCallback callback) {
		callbacks.remove(callback);
	}

	public void closeAndClearTokenInformation() {
		change(SessionState.CLOSED, "", "", null);
	}

	/** Stand-in only: the sign-in service accepted this user. */
	public void signIn(String name) {
		change(SessionState.OPENED, "token-" + name, name, null);
	}

	/** Stand-in only: the sign-in service failed with this exception. */
	public void fail(Exception e) {
		change(SessionState.CLOSED_LOGIN_FAILED, "", "", e);
	}

	private void change(SessionState newState, String token, String name, Exception e) {
		List<StatusCallback> toTell;
		synchronized (this) {
			state = newState;
			accessToken = token;
			userName = name;
			toTell = new ArrayList<StatusCallback>(callbacks);
		}
		for (StatusCallback callback : toTell) {
			callback.call(this, newState, e);
		}
	}
}

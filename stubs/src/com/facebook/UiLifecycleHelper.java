// Stand-in for the Facebook SDK's UiLifecycleHelper: ties a Session.StatusCallback to the active
// session over the activity's life and hands back a tracked share call on the activity result.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

public class UiLifecycleHelper {

	private final Session.StatusCallback callback;
	private Session attached;
	private FacebookDialog.PendingCall pendingCall;

	public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
		this.callback = callback;
	}

	public void onCreate(Bundle savedInstanceState) {
		attach();
	}

	public void onResume() {
		attach();
	}

	public void onPause() {
	}

	public void onDestroy() {
		if (attached != null) {
			attached.removeCallback(callback);
			attached = null;
		}
		Session session = Session.getActiveSession();
		if (session != null) {
			session.removeCallback(callback);
		}
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data, FacebookDialog.Callback dialogCallback) {
		FacebookDialog.PendingCall call = pendingCall;
		pendingCall = null;
		if (call != null && dialogCallback != null) {
			dialogCallback.onComplete(call, new Bundle());
		}
	}

	public void trackPendingDialogCall(FacebookDialog.PendingCall call) {
		pendingCall = call;
	}

	/** Adds the callback to the active session, if any (moving it off an older session). */
	private void attach() {
		Session session = Session.getActiveSession();
		if (session == null || callback == null) {
			return;
		}
		if (attached != null && attached != session) {
			attached.removeCallback(callback);
		}
		session.addCallback(callback);
		attached = session;
	}
}

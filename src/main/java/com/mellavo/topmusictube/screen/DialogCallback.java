/*
 * Logs how a share dialog ended under the owning fragment's className tag, including the error on
 * failure. It does not change the fragment.
 */
package com.mellavo.topmusictube.screen;

import android.os.Bundle;

import com.facebook.widget.FacebookDialog;
import com.mellavo.topmusictube.log.Logger;

/**
 * Logs how a share dialog ended.
 */
class DialogCallback implements FacebookDialog.Callback {
	final BaseFragment fragment;

	DialogCallback(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
		Logger.info(fragment.className, "share failed: " + error);
	}

	@Override
	public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
		Logger.info(fragment.className, "share done");
	}
}

// Stand-in for the Facebook SDK's FacebookDialog (share dialog). It cannot reach the share
// service: present() only returns a PendingCall holding the link.
package com.facebook.widget;

import android.app.Activity;
import android.os.Bundle;

public class FacebookDialog {

	public interface Callback {
		void onError(PendingCall pendingCall, Exception error, Bundle data);

		void onComplete(PendingCall pendingCall, Bundle data);
	}

	public static class PendingCall {
		private final String link;

		PendingCall(String link) {
			this.link = link;
		}

		public String getLink() {
			return link;
		}
	}

	public static class ShareDialogBuilder {
		private String link;

		public ShareDialogBuilder(Activity activity) {
		}

		public ShareDialogBuilder setLink(String link) {
			this.link = link;
			return this;
		}

		public FacebookDialog build() {
			return new FacebookDialog(link);
		}
	}

	private final String link;

	private FacebookDialog(String link) {
		this.link = link;
	}

	public PendingCall present() {
		return new PendingCall(link);
	}
}

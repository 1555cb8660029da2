// Stand-in for the Facebook SDK's FacebookOperationCanceledException: the user cancelled sign-in.
package com.facebook;

public class FacebookOperationCanceledException extends FacebookException {

	public FacebookOperationCanceledException(String message) {
		super(message);
	}
}

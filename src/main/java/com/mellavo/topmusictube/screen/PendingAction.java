/*
 * Holds only NONE, the state in which no action waits.
 */
package com.mellavo.topmusictube.screen;

/**
 * An action waiting for the sign-in session.
 */
enum PendingAction {
	NONE
}

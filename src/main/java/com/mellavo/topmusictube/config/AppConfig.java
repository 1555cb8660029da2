package com.mellavo.topmusictube.config;

/**
 * App-wide settings that are not stored per user.
 */
public class AppConfig {

	/** Lib type a song list opens with when no extras say otherwise (a local playlist). */
	public static final int DEFAULT_LIB_TYPE = 2;

	/** Number of most-listened songs kept when none is stored yet. */
	public static final int DEFAULT_MOST_LISTEN = 20;

	/** Delay in milliseconds before a load-more page is requested. */
	public static int loadDelay = 1000;

	/** 0: library sections page through the web API; 1: they read cached top tracks. */
	public static int mode = 0;

	/** Mode the play service starts and stops in. */
	public static int defaultServiceMode = 0;

	/** The main screen refreshes every this many service ticks (one tick a second). */
	public static int refreshInterval = 600;

	/** Set when a refresh came due while the main screen was paused; run on resume. */
	public static boolean refreshPending = false;

	/** Whether the main screen clears cached lists on start. */
	public static boolean syncOnStart = false;

	/** Base address of the web API when no setting overrides it. */
	public static final String API_BASE_URL = "http://localhost:8089";

	/** Page size of the web API requests. */
	public static final int PAGE_SIZE = 20;

	/** Where "other apps" points. */
	public static final String MORE_APPS_URL = "market://search?q=music%20video&c=apps";

	/** Address that feedback mails go to. */
	public static final String FEEDBACK_EMAIL = "feedback@example.com";
}

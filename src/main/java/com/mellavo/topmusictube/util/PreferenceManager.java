/*
 * A singleton holding the application context, run at start-up and on refresh to fill unset
 * settings and to clear cached top tracks. It reads the region through SettingsManager and deletes
 * through LocalDatabase.
 */
package com.mellavo.topmusictube.util;

import android.content.Context;

import com.mellavo.topmusictube.config.AppConfig;
import com.mellavo.topmusictube.database.LocalDatabase;
import com.mellavo.topmusictube.utils.SettingsManager;

import java.util.Locale;

/**
 * Start-up and refresh upkeep of the stored settings and cached lists.
 */
public class PreferenceManager {

	private static PreferenceManager instance;

	private final Context context;

	private PreferenceManager(Context context) {
		this.context = context;
	}

	public static synchronized PreferenceManager getInstance(Context context) {
		if (instance == null) {
			instance = new PreferenceManager(context.getApplicationContext());
		}
		return instance;
	}

	/** On start: stores the defaults that are still unset. */
	public void initDefaults() {
		SettingsManager settings = SettingsManager.getInstance(context);
		// Zero means unset, because getMostListenCount falls back to 0; a stored count is never
		// overwritten here.
		if (settings.getMostListenCount() == 0) {
			settings.setMostListenCount(AppConfig.DEFAULT_MOST_LISTEN);
		}
	}

	/** Sync: drops the cached top tracks of the chosen region, so the lists load them anew. */
	public void sync() {
		SettingsManager settings = SettingsManager.getInstance(context);
		// The key is the primary region code and the device language, for example US and en, so
		// caches for other regions or languages stay.
		LocalDatabase.getInstance(context).clearTracks(settings.getRegion().getCode(),
				Locale.getDefault().getLanguage());
	}

	/** Refresh: syncs when refresh is true. */
	public void refresh(boolean refresh) {
		if (refresh) {
			sync();
		}
	}
}

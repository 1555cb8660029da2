/*
 * One instance, built on the application context, reads and writes the "settings" preferences, and
 * each setter commits synchronously. Unset keys fall back to defaults: US for both regions, 0 for
 * the most-listen count and AppConfig.API_BASE_URL for the base address.
 */
package com.mellavo.topmusictube.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.mellavo.topmusictube.config.AppConfig;
import com.mellavo.topmusictube.model.Account;
import com.mellavo.topmusictube.model.Region;

/**
 * The user's settings, kept in the "settings" shared preferences.
 */
public class SettingsManager {

	public static final String PREFS_NAME = "settings";
	public static final String KEY_API_BASE_URL = "api_base_url";
	private static final String DEFAULT_REGION = "US";

	private static SettingsManager instance;

	private final SharedPreferences prefs;

	private SettingsManager(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized SettingsManager getInstance(Context context) {
		if (instance == null) {
			instance = new SettingsManager(context.getApplicationContext());
		}
		return instance;
	}

	/** Whether an account is signed in. */
	public boolean isLoggedIn() {
		// Only account_id is checked, so the signed-in state rests on that key alone.
		return prefs.contains("account_id");
	}

	/** The signed-in account, or null. */
	public Account getAccount() {
		if (!isLoggedIn()) {
			return null;
		}
		// Builds a new Account on each call; a missing name comes back as an empty string.
		return new Account(prefs.getString("account_id", ""), prefs.getString("account_name", ""));
	}

	/** Keeps the account, or signs out with null. */
	public void setAccount(Account account) {
		if (account == null) {
			// Both keys are removed together, so signing out leaves no stale name behind.
			prefs.edit().remove("account_id").remove("account_name").commit();
		} else {
			prefs.edit().putString("account_id", account.getId())
					.putString("account_name", account.getName()).commit();
		}
	}

	public void savePrimaryOption(Region region) {
		prefs.edit().putString("region", region.getCode()).commit();
	}

	public void saveSecondaryOption(Region region) {
		prefs.edit().putString("youtube_region", region.getCode()).commit();
	}

	public void setPrimaryChanged(boolean changed) {
		prefs.edit().putBoolean("region_changed", changed).commit();
	}

	public void setSecondaryChanged(boolean changed) {
		prefs.edit().putBoolean("youtube_region_changed", changed).commit();
	}

	/** Whether a primary region has been chosen. */
	public boolean hasCountry() {
		// True only after savePrimaryOption; getRegion returns US whether or not a region was
		// chosen, so this is how to tell a choice from the default.
		return prefs.contains("region");
	}

	public Region getRegion() {
		return new Region(prefs.getString("region", DEFAULT_REGION));
	}

	public Region getYoutubeRegion() {
		return new Region(prefs.getString("youtube_region", DEFAULT_REGION));
	}

	public int getMostListenCount() {
		// 0 marks the count as unset, which PreferenceManager.initDefaults relies on.
		return prefs.getInt("most_listen", 0);
	}

	public void setMostListenCount(int count) {
		prefs.edit().putInt("most_listen", count).commit();
	}

	public String getApiBaseUrl() {
		// Host.useWebApi writes this key in tests, so every request goes to the local catalog
		// server.
		return prefs.getString(KEY_API_BASE_URL, AppConfig.API_BASE_URL);
	}
}

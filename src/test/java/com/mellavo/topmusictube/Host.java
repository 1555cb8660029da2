/*
 * Gives Robolectric tests a device-like setup: a shared catalog server reached through the
 * api_base_url setting, a bound play service, background tasks run inline and singletons cleared
 * between tests. startMain chains these in the order they are needed before the activity is built.
 */
package com.mellavo.topmusictube;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;


import com.mellavo.stub.CatalogServer;
import com.mellavo.topmusictube.activity.MainActivity;
import com.mellavo.topmusictube.config.AppConfig;
import com.mellavo.topmusictube.playtime.ServicePlay1;
import com.mellavo.topmusictube.utils.SettingsManager;
import com.mellavo.topmusictube.database.LocalDatabase;
import com.mellavo.topmusictube.helper.TrackSearch;
import com.mellavo.topmusictube.util.PreferenceManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.nio.file.Paths;

/**
 * What the device gives the app in the tests: the web API stand-in on this machine (the
 * api_base_url setting points at it), the play service's binder, and background tasks run in turn.
 */
public final class Host {

	private static CatalogServer server;

	private Host() {
	}

	/** Points the app at the catalog server, started once per test JVM, in a fresh process. */
	public static synchronized String useWebApi() throws Exception {
		// Cleared first, so the singletons built afterwards read the preferences written below.
		freshProcess();
		if (server == null) {
			// Port 0 lets the system pick a free port; the server stays up for later tests in the
			// same JVM.
			server = CatalogServer.start(0, Paths.get("stubs/catalog.tsv"));
		}
		Application app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences(SettingsManager.PREFS_NAME, 0).edit()
				.putString(SettingsManager.KEY_API_BASE_URL, server.baseUrl()).commit();
		// Runs each AsyncTask's background step at once on the calling thread, while its
		// onPostExecute still waits on the main looper until idle.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		AppConfig.loadDelay = 0;
		return server.baseUrl();
	}

	/** Hands the real play service's binder to bindService, as the system does. */
	public static ServicePlay1 bindPlayService() {
		Application app = RuntimeEnvironment.getApplication();
		ServicePlay1 service = Robolectric.buildService(ServicePlay1.class).create().get();
		Intent intent = new Intent(app, ServicePlay1.class);
		// Registers the binder so that a bindService with this intent connects to the real service
		// instance.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
				new ComponentName(app, ServicePlay1.class), service.onBind(intent));
		return service;
	}

	/** Starts the launcher screen as a user does, with the web API and the play service at hand. */
	public static MainActivity startMain() throws Exception {
		useWebApi();
		bindPlayService();
		// The web API and the binder must both be ready before setup builds the activity.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs what setup posted to the main looper, including the onPostExecute of the inline
		// tasks.
		idle();
		return activity;
	}

	/** Drops the app's singletons, which a new process would not have, so no test sees another's state. */
	public static void freshProcess() throws Exception {
		for (Class<?> type : new Class<?>[]{SettingsManager.class, LocalDatabase.class,
				PreferenceManager.class, TrackSearch.class}) {
			// Each listed class must declare a static field named instance, or getDeclaredField
			// throws NoSuchFieldException.
			Field field = type.getDeclaredField("instance");
			field.setAccessible(true);
			field.set(null, null);
		}
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}

/*
 * Settings screen. Each clickable row reaches onClick, which opens a dialog, a picker or the
 * system audio-effect panel and logs a tracking event. onCreate binds the views, then showVersion
 * sets context and fills in the version and most-listen values. onResume rewrites the two region
 * names every time the screen comes back. Answers from the dialogs return through listener objects
 * that were built with this activity.
 */
package com.mellavo.topmusictube.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.audiofx.AudioEffect;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.mellavo.topmusictube.R;
import com.mellavo.topmusictube.config.AppConfig;
import com.mellavo.topmusictube.gui.SleepTimeDialog;
import com.mellavo.topmusictube.listener.ValueCallback;
import com.mellavo.topmusictube.utils.AnalyticsHelper;
import com.mellavo.topmusictube.util.EventTracker;
import com.mellavo.topmusictube.utils.SettingsManager;
import com.mellavo.topmusictube.utils.ToastHelper;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {

	private TextView versionText;
	private TextView sleepTimeText;
	TextView regionText;
	TextView youtubeRegionText;
	TextView mostListenText;
	private SleepTimeDialog sleepTimeDialog = null;

	ValueCallback mostListenCallback = new SettingsTextCallback(this);

	private LinearLayout regionLayout;
	private LinearLayout regionYoutubeLayout;
	private LinearLayout setTimeSleepLayout;
	private LinearLayout soundEffectLayout;
	private LinearLayout resetScoreLayout;
	private LinearLayout cleanSearchLayout;
	private LinearLayout numberMostListenLayout;

	/**
	 * This must run after setContentView; each row layout gets this activity as its click
	 * listener, so onClick dispatches on the view id.
	 */
	private void initViews() {
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(getString(R.string.e8x6tuu6mu5gnarfvgvvrcu3pathjdzf6e19vvuo3));
		this.versionText = (TextView) findViewById(R.id.versionTxt);
		this.sleepTimeText = (TextView) findViewById(R.id.valueTimeSleepTxt);
		this.regionText = (TextView) findViewById(R.id.nameRegionTxt);

		regionLayout = (LinearLayout) findViewById(R.id.regionLayout);
		regionLayout.setOnClickListener(this);

		youtubeRegionText = (TextView) findViewById(R.id.nameRegionYoutubeTxt);

		regionYoutubeLayout = (LinearLayout) findViewById(R.id.regionYoutubeLayout);
		regionYoutubeLayout.setOnClickListener(this);

		soundEffectLayout = (LinearLayout) findViewById(R.id.soundEffectLayout);
		soundEffectLayout.setOnClickListener(this);

		setTimeSleepLayout = (LinearLayout) findViewById(R.id.setTimeSleepLayout);
		setTimeSleepLayout.setOnClickListener(this);

		resetScoreLayout = (LinearLayout) findViewById(R.id.resetScoreFavorAllSongLayout);
		resetScoreLayout.setOnClickListener(this);

		cleanSearchLayout = (LinearLayout) findViewById(R.id.cleanKeySearchLayout);
		cleanSearchLayout.setOnClickListener(this);

		numberMostListenLayout = (LinearLayout) findViewById(R.id.numberMostListenLayout);
		numberMostListenLayout.setOnClickListener(this);

		mostListenText = (TextView) findViewById(R.id.valueNumberMostListenTxt);
	}

	private void showVersion() {
		// context is set here, before EventTracker.init in onCreate and the dialogs opened from
		// onClick read it.
		context = this;
		// "1.0" stays when the package info lookup throws.
		String version = "1.0";
		try {
			version = getPackageManager()
					.getPackageInfo(getPackageName(), 0).versionName;
		} catch (Exception e) {
		}

		// The version name is appended to whatever label text the layout already gave the view.
		this.versionText.setText(this.versionText.getText() + version);

		// A stored count of 0 counts as unset and is replaced by AppConfig.DEFAULT_MOST_LISTEN
		// before it is shown.
		if (SettingsManager.getInstance(context).getMostListenCount() == 0) {
			SettingsManager.getInstance(context).setMostListenCount(AppConfig.DEFAULT_MOST_LISTEN);
		}

		this.mostListenText.setText(String
				.valueOf(SettingsManager.getInstance(context).getMostListenCount()));

	}

	View.OnClickListener clickListener = new SettingsNoOpClickListener(this);
	private DialogInterface.OnClickListener resetScoreListener = new SettingsBackupDialogListener(this);

	private DialogInterface.OnClickListener cleanSearchListener = new SettingsRestoreDialogListener(this);

	private void showMostListenDialog() {
		// The picked value comes back through mostListenCallback.
		AnalyticsHelper.showMostListenPicker(context, mostListenCallback);
	}

	private void showSleepTimeDialog() {
		// Dismissing the old dialog first keeps at most one sleep-time dialog open.
		if (this.sleepTimeDialog != null) {
			this.sleepTimeDialog.dismiss();
		}
		this.sleepTimeDialog = new SleepTimeDialog(context);
		this.sleepTimeDialog.show();

	}

	private void confirmResetScore() {


			// Nothing is reset here; resetScoreListener acts only when the dialog is answered.
			AnalyticsHelper
					.showConfirmDialog(context,
							getString(R.string.ydrz929arttos_w59gj7qcy_ectmmhrha5mf3h1ie),
							getString(R.string.e37z9wj4zoo64axb6yxfkvicssncpcfe5rah0501t),
							true, resetScoreListener);

	}

	private void confirmCleanSearch() {


			// The stored searches are cleared only by cleanSearchListener once the dialog is
			// answered.
			AnalyticsHelper
					.showConfirmDialog(context,
							getString(R.string.n1xp7ae7s82387xsb51dpkhpu6r7y6a6x3wph94yu),
							getString(R.string.lv8640m97z51kl6lp5_zqg3a_tpk5bvrcfcifyc18),
							true, cleanSearchListener);

	}

	private View.OnClickListener regionListener = new SettingsItemClickListener(this);

	private void showRegionDialog() {
		// selectedRegion is inherited and set first, so the picker opens on the current region.
		selectedRegion = getCurrentRegion();
		AnalyticsHelper.showRegionDialog(context,
				getString(R.string.vulu63t4etg1_w4gwh0vpc04kaz59jwuc1_9of3e7),
				selectedRegion, regionListener);
	}

	private View.OnClickListener youtubeRegionListener = new SettingsSecondItemClickListener(this);

	private void showYoutubeRegionDialog() {
		// This also starts from getCurrentRegion, like showRegionDialog; only the title and the
		// listener differ.
		selectedRegion = getCurrentRegion();
		AnalyticsHelper.showRegionDialog(context,
				getString(R.string.ltjruez0ynknqhupk20lmdbbqt8snej_stnbygt18),
				selectedRegion, youtubeRegionListener);
	}

	private void openSoundEffects() {

		Intent intent = new Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);
		// resolveActivity returning null means no activity handles the effect panel; a missing
		// handler and a failed start both show the same toast.
		if (getPackageManager().resolveActivity(intent, 0) != null) {
			try {
				startActivityForResult(intent, 13);
			} catch (Exception e) {
				ToastHelper.show(context, R.string.prn00x_b5cbfxg52jhkf0eykuj33hvnyydz8vu6xc);
			}
		} else {
			// no equalizer on Device
			ToastHelper.show(context,R.string.prn00x_b5cbfxg52jhkf0eykuj33hvnyydz8vu6xc);
		}

	}

	@Override
	public void onClick(final View view) {
		// Both region rows log the same event label, so they cannot be told apart in tracking.
		switch (view.getId()) {

			case R.id.regionLayout:
				showRegionDialog();
				EventTracker
						.trackEvent("Settings Screen", "select region action", "");

				break;
			case R.id.regionYoutubeLayout:
				showYoutubeRegionDialog();
				EventTracker
						.trackEvent("Settings Screen", "select region action", "");
				break;
			case R.id.soundEffectLayout:
				openSoundEffects();
				EventTracker
						.trackEvent("Settings Screen", "sound effect action", "");
				break;
			case R.id.resetScoreFavorAllSongLayout:
				confirmResetScore();
				EventTracker
						.trackEvent("Settings Screen", "reset score action", "");
				break;
			case R.id.cleanKeySearchLayout:
				confirmCleanSearch();
				EventTracker
						.trackEvent("Settings Screen", "clean search action", "");
				break;
			case R.id.numberMostListenLayout:
				showMostListenDialog();
				EventTracker
						.trackEvent("Settings Screen", "set number most listen action", "");
				break;
			case R.id.setTimeSleepLayout:
				showSleepTimeDialog();
				EventTracker
						.trackEvent("Settings Screen", "set sleep time action", "");
				break;
			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhcvgsj7z65bbmxgv17agpmfqohbhe7j49d66xvai);
		// The layout must be set before initViews looks up the rows, and showVersion sets context
		// before EventTracker.init reads it.
		initViews();
		showVersion();
		EventTracker.init(context);
		EventTracker
				.trackScreen("Settings Screen");

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the home button is handled here: it closes the screen and returns false.
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
			default:
				return super.onOptionsItemSelected(item);
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume, so a region changed in a dialog shows on return. getName is
		// called without a null check, so SettingsManager must always return a region for both
		// getters.
		regionText.setText(SettingsManager.getInstance(context).getRegion()
				.getName());
		youtubeRegionText.setText(SettingsManager.getInstance(context).getYoutubeRegion()
				.getName());
	}
}

package com.mellavo.topmusictube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellavo.topmusictube.activity.SettingsActivity;
import com.mellavo.topmusictube.database.LocalDatabase;
import com.mellavo.topmusictube.model.Region;
import com.mellavo.topmusictube.utils.SettingsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	private final SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
	private final SettingsManager settings = SettingsManager.getInstance(a);

	private AlertDialog click(int row) {
		a.findViewById(row).performClick();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String text(SettingsActivity s, int id) {
		return ((TextView) s.findViewById(id)).getText().toString();
	}

	@Test
	public void openShowsVersionDefaultCountAndRegions() {
		settings.setMostListenCount(0);
		SettingsActivity b = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertEquals("Version 1.0", text(b, R.id.versionTxt));
		assertEquals("20", text(b, R.id.valueNumberMostListenTxt));
		assertEquals(20, settings.getMostListenCount());
		assertEquals(settings.getYoutubeRegion().getName(), text(b, R.id.nameRegionYoutubeTxt));
	}

	@Test
	public void regionRowsSaveAndShowChoice() {
		int[][] rows = {{R.id.regionLayout, R.id.nameRegionTxt, 2}, {R.id.regionYoutubeLayout, R.id.nameRegionYoutubeTxt, 1}};
		for (int[] row : rows) {
			ViewGroup options = (ViewGroup) ((ViewGroup) shadowOf(click(row[0])).getView()).getChildAt(0);
			options.getChildAt(row[2]).performClick();
			String code = a.getResources().getStringArray(R.array.region_code_youtube_support)[row[2]];
			Region saved = row[0] == R.id.regionLayout ? settings.getRegion() : settings.getYoutubeRegion();
			assertEquals(code, saved.getCode());
			assertEquals(saved.getName(), text(a, row[1]));
		}
	}

	@Test
	public void soundEffectsWithoutEqualizerShowsNotice() {
		click(R.id.soundEffectLayout);
		assertEquals(a.getString(R.string.prn00x_b5cbfxg52jhkf0eykuj33hvnyydz8vu6xc), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sleepChoiceCountsDownInPlayService() throws Exception {
		List<Integer> ticks = new ArrayList<Integer>();
		OtherScreensTest.register(ticks);
		shadowOf(click(R.id.setTimeSleepLayout)).clickOnItem(1);
		ShadowLooper.idleMainLooper(900, TimeUnit.SECONDS);
		assertEquals(899, (int) ticks.get(898));
		assertEquals(-1, (int) ticks.get(899));
	}

	private void confirm(int row, int toast) {
		click(row).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle();
		assertEquals(a.getString(toast), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void resetScoreAndCleanSearchConfirmThenToastResult() {
		LocalDatabase db = LocalDatabase.getInstance(a);
		db.getWritableDatabase().execSQL("DROP TABLE IF EXISTS playlists_backup");
		confirm(R.id.cleanKeySearchLayout, R.string.ofsuzpz7g_vzyl_clvrqpijug3lna5g0ayqoc1kxx);
		db.addSearch("kept");
		confirm(R.id.resetScoreFavorAllSongLayout, R.string.euua5qzwkz5l43yvgo7ece25qu5x1sd4hm5d1rpbp);
		db.addSearch("dropped");
		confirm(R.id.cleanKeySearchLayout, R.string.mgul07zn2sy2yylh3ewgjumc_wli4f_oo_skaq1ip);
		assertEquals(1, db.getSearches("kept").size());
		assertTrue(db.getSearches("dropped").isEmpty());
	}

	@Test
	public void mostListenPickerStoresAndShows() {
		shadowOf(click(R.id.numberMostListenLayout)).clickOnItem(3);
		assertEquals("50", text(a, R.id.valueNumberMostListenTxt));
		assertEquals(50, settings.getMostListenCount());
	}

	@Test
	public void homeCloses() {
		shadowOf(a).clickMenuItem(android.R.id.home);
		assertTrue(a.isFinishing());
	}
}

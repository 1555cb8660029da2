package com.mellavo.topmusictube;

import static org.junit.Assert.*;

import android.content.Context;

import com.mellavo.topmusictube.database.LocalDatabase;
import com.mellavo.topmusictube.helper.TrackSearch;
import com.mellavo.topmusictube.model.Track;
import com.mellavo.topmusictube.model.VideoItem;
import com.mellavo.topmusictube.util.SongLoader;
import com.mellavo.topmusictube.utils.RequestCallback;
import com.mellavo.topmusictube.utils.ResponseParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The app's web API client against the catalog stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WebApiTest {

	Context c = RuntimeEnvironment.getApplication();
	String body;
	int code;

	@Before
	public void setUp() throws Exception {
		Host.useWebApi();
	}

	void load(int type, String token, String value) {
		body = null;
		SongLoader.load(c, type, token, value, new RequestCallback() {
			public void onError(int e) {
				code = e;
			}

			public void onSuccess(String response) {
				body = response;
			}
		}, value, 0);
		Host.idle();
	}

	@Test
	public void searchFindsTitlesHoldingEveryWordAndKeepsKeyword() {
		load(SongLoader.TYPE_SEARCH, "", "VIDEO official");
		List<VideoItem> items = ResponseParser.parseVideos(body);
		assertEquals(10, items.size());
		for (VideoItem v : items) {
			assertTrue(v.getTitle(), v.getTitle().contains("Official Video"));
		}
		load(SongLoader.TYPE_SEARCH, ResponseParser.parseNextPageToken(body), "VIDEO official");
		assertEquals(4, ResponseParser.parseVideos(body).size());
		assertTrue(LocalDatabase.getInstance(c).getSearches("VIDEO").contains("VIDEO official"));
	}

	@Test
	public void listPagesFollowNextPageTokenToTheEnd() {
		load(1, "", "PL1");
		assertEquals("vidA01", ResponseParser.parseVideos(body).get(0).getId());
		assertEquals("10", ResponseParser.parseNextPageToken(body));
		load(1, "10", "PL1");
		assertEquals(1, ResponseParser.parseVideos(body).size());
		assertEquals("", ResponseParser.parseNextPageToken(body));
	}

	@Test
	public void errorAnswersReachOnError() {
		load(1, "", "NOPE");
		assertNull(body);
		assertEquals(404, code);
		load(1, "abc", "PL1");
		assertEquals(400, code);
	}

	@Test
	public void trackSearchFiltersFirstPageAndMarksRegion() {
		List<Track> found = TrackSearch.getInstance(c).search("song 1", "US", "en");
		assertEquals(10, found.size());
		assertEquals("US", found.get(0).getCountry());
		assertTrue(TrackSearch.getInstance(c).search("", "ZZ", "en").isEmpty());
	}
}

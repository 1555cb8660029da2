/*
 * Builds web API URLs from the stored settings and fetches them on an AsyncTask, handing the body
 * or an error code to a RequestCallback on the UI thread. load picks the query by type, request
 * runs the fetch, get does the blocking HTTP read and encode escapes every value put in a URL. No
 * answer is returned directly; each one, loadFromJson's too, arrives later through the main
 * looper.
 */
package com.mellavo.topmusictube.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.mellavo.topmusictube.database.LocalDatabase;
import com.mellavo.topmusictube.utils.RequestCallback;
import com.mellavo.topmusictube.utils.SettingsManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The web API client. Its base address is the api_base_url setting.
 */
public class SongLoader {

	/** Type of a search by words; any type but these loads a list by its id. */
	public static final int TYPE_SEARCH = 3;

	/** Types of the top videos of the primary region and of the secondary (video) region. */
	public static final int TYPE_REGION = 8;
	public static final int TYPE_VIDEO_REGION = 11;

	/** Page size of a video request. */
	public static final int VIDEO_PAGE_SIZE = 10;

	/** An HTTP answer other than 200. */
	public static class HttpError extends IOException {
		public final int code;

		HttpError(int code) {
			super("HTTP " + code);
			this.code = code;
		}
	}

	/**
	 * Requests a page of videos: found by value's words for TYPE_SEARCH (the keyword is kept as
	 * a search suggestion), the top videos of the saved region for TYPE_REGION and
	 * TYPE_VIDEO_REGION, else the list whose id is value. pageToken "" asks for the first page.
	 */
	public static void load(Context context, int type, String pageToken, String value,
			RequestCallback callback, String keyword, int sortType) {
		if (type == TYPE_SEARCH) {
			// The keyword, not value, is what gets saved, so the saved suggestion can differ from
			// the words searched.
			LocalDatabase.getInstance(context).addSearch(keyword);
		}
		SettingsManager settings = SettingsManager.getInstance(context);
		// Example: type 3, value "rock pop", pageToken "" and sortType 2 give base +
		// "/videos?q=rock+pop&pageToken=&maxResults=10&order=2"; a null value is encoded as an
		// empty string.
		String videos = type == TYPE_SEARCH ? "q=" + encode(value)
				: type == TYPE_REGION ? "region=" + encode(settings.getRegion().getCode())
				: type == TYPE_VIDEO_REGION ? "region=" + encode(settings.getYoutubeRegion().getCode())
				: "list=" + encode(value);
		String url = settings.getApiBaseUrl() + "/videos?" + videos + "&pageToken="
				+ encode(pageToken) + "&maxResults=" + VIDEO_PAGE_SIZE + "&order=" + sortType;
		request(url, callback);
	}

	/** Hands json to the callback as if the web API had answered it. */
	public static void loadFromJson(Context context, final RequestCallback callback, final String json) {
		// Posting instead of calling keeps the callback asynchronous, as with request, even when
		// this is called on the UI thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onSuccess(json);
			}
		});
	}

	public static String topTracksUrl(Context context, String country, String language,
			int offset, int limit) {
		// For example, country US, language en, offset 20 and limit 20 give base +
		// "/toptracks?country=US&lang=en&offset=20&limit=20".
		return SettingsManager.getInstance(context).getApiBaseUrl() + "/toptracks?country="
				+ encode(country) + "&lang=" + encode(language) + "&offset=" + offset + "&limit=" + limit;
	}

	/** Gets url off the UI thread and answers the callback on it: the body, or the HTTP code (-1 when unreachable). */
	public static void request(final String url, final RequestCallback callback) {
		new AsyncTask<Void, Void, Object>() {
			@Override
			protected Object doInBackground(Void... params) {
				// The result is either a String body or an Integer code; onPostExecute tells them
				// apart by type.
				try {
					return SongLoader.get(url);
				} catch (HttpError e) {
					return e.code;
				} catch (IOException e) {
					return -1;
				}
			}

			@Override
			protected void onPostExecute(Object result) {
				if (result instanceof String) {
					callback.onSuccess((String) result);
				} else {
					callback.onError((Integer) result);
				}
			}
		}.execute();
	}

	/** The body of a 200 answer to url. */
	public static String get(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// Each timeout is 10 seconds; running past one throws an IOException, which request
		// reports as -1.
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		try {
			int code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				// Thrown before any reading, so the body of a non-200 answer is never read; the
				// finally block still disconnects.
				throw new HttpError(code);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Stops when read returns -1 at the end of the stream; all bytes are gathered before
			// decoding, so a multi-byte UTF-8 character split across two buffers stays whole.
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}

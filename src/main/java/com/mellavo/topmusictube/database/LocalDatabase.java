/*
 * Keeps all of the app's local data in one SQLite file through the single helper that getInstance
 * shares. Lists come back in insertion order by rowid, except history and searches, which sort by
 * the time written on each insert or replace. Write methods report their result as a number: the
 * row id or row count, or -1 when a conflict was ignored or nothing matched. backup and restore
 * copy the user tables to and from tables with the _backup suffix inside one transaction; the
 * tracks cache is not among the copied tables.
 */
package com.mellavo.topmusictube.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mellavo.topmusictube.model.Playlist;
import com.mellavo.topmusictube.model.Track;
import com.mellavo.topmusictube.model.VideoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's database: playlists and their videos, favourites, marks, cached top tracks, history
 * and earlier searches.
 */
public class LocalDatabase extends SQLiteOpenHelper {

	/** The tables that backup() copies and restore() brings back. */
	private static final String[] USER_TABLES = {"playlists", "playlist_videos", "favorites",
			"marks", "history", "searches"};

	/**
	 * One helper for the whole process, so every screen shares the same connection; getInstance is
	 * synchronized so that two threads cannot create two helpers.
	 */
	private static LocalDatabase instance;

	public LocalDatabase(Context context) {
		// The application context is kept rather than the caller's, so the shared instance does
		// not hold on to an activity. Version 1 is the schema that onCreate builds.
		super(context.getApplicationContext(), "topmusictube.db", null, 1);
	}

	public static synchronized LocalDatabase getInstance(Context context) {
		if (instance == null) {
			instance = new LocalDatabase(context);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// onCreate runs only when the database file does not exist yet. Playlist ids are unique.
		db.execSQL("CREATE TABLE playlists (id TEXT PRIMARY KEY, name TEXT, type INTEGER)");
		// The composite key lets a video sit in many playlists but only once in each, and
		// addToPlaylist relies on this to ignore repeats.
		db.execSQL("CREATE TABLE playlist_videos (playlist_id TEXT, id TEXT, title TEXT, artist TEXT,"
				+ " PRIMARY KEY (playlist_id, id))");
		db.execSQL("CREATE TABLE favorites (id TEXT PRIMARY KEY, title TEXT, artist TEXT)");
		db.execSQL("CREATE TABLE marks (id TEXT PRIMARY KEY, title TEXT, artist TEXT)");
		// tracks has no primary key, so every insert adds a row; clearTracks is the way to drop
		// the rows of one country and language.
		db.execSQL("CREATE TABLE tracks (id TEXT, name TEXT, artist TEXT, value TEXT, link TEXT,"
				+ " status INTEGER, country TEXT, language TEXT)");
		// The id key of history lets addHistory replace an entry instead of adding a second one.
		db.execSQL("CREATE TABLE history (id TEXT PRIMARY KEY, name TEXT, artist TEXT, value TEXT,"
				+ " time INTEGER)");
		// keyword is the key, so repeating a search only renews its time.
		db.execSQL("CREATE TABLE searches (keyword TEXT PRIMARY KEY, time INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public long insertPlaylist(Playlist playlist) {
		ContentValues values = new ContentValues();
		values.put("id", playlist.getId());
		values.put("name", playlist.getName());
		values.put("type", playlist.getType());
		// insert returns the new row id, or -1 when the row cannot be inserted, for example when
		// the id is already taken.
		return getWritableDatabase().insert("playlists", null, values);
	}

	/** The number of playlists removed, or -1 when none has that name and type. */
	public long deletePlaylist(String name, int type) {
		// Matches on name and type rather than id, so every playlist with that name and type is
		// removed; two such rows return 2.
		return found(getWritableDatabase().delete("playlists", "name = ? AND type = ?",
				new String[]{name, String.valueOf(type)}));
	}

	public ArrayList<Playlist> getPlaylists() {
		ArrayList<Playlist> playlists = new ArrayList<Playlist>();
		// Sorted by name. All columns are selected, so positions follow the CREATE TABLE order of
		// id, name and type.
		Cursor cursor = getReadableDatabase().query("playlists", null, null, null, null, null, "name");
		while (cursor.moveToNext()) {
			Playlist playlist = new Playlist();
			playlist.setId(cursor.getString(0));
			playlist.setName(cursor.getString(1));
			playlist.setType(cursor.getInt(2));
			playlists.add(playlist);
		}
		cursor.close();
		return playlists;
	}

	public List<VideoItem> getPlaylistVideos(String playlistId) {
		// Returned in the order they were added, because getVideos sorts by rowid.
		return getVideos("playlist_videos", "playlist_id = ?", new String[]{playlistId});
	}

	/** The row id, or -1 when the video is already in the playlist. */
	public long addToPlaylist(String playlistId, VideoItem video) {
		ContentValues values = videoValues(video);
		values.put("playlist_id", playlistId);
		// CONFLICT_IGNORE makes a repeated pair of playlist and video return -1 and change
		// nothing, so the existing row keeps its title and artist.
		return getWritableDatabase().insertWithOnConflict("playlist_videos", null, values,
				SQLiteDatabase.CONFLICT_IGNORE);
	}

	/** The number of rows removed, or -1 when the video was not in the playlist. */
	public long removeFromPlaylist(String playlistId, String videoId) {
		return found(getWritableDatabase().delete("playlist_videos", "playlist_id = ? AND id = ?",
				new String[]{playlistId, videoId}));
	}

	public List<VideoItem> getFavorites() {
		return getVideos("favorites", null, null);
	}

	/** The row id, or -1 when it is already a favourite. */
	public long addFavorite(VideoItem video) {
		// Same as addToPlaylist: an id already among the favourites keeps its row, and -1 comes
		// back.
		return getWritableDatabase().insertWithOnConflict("favorites", null, videoValues(video),
				SQLiteDatabase.CONFLICT_IGNORE);
	}

	public List<VideoItem> getMarks() {
		return getVideos("marks", null, null);
	}

	/** The row id, or -1 when it is already marked. */
	public long addMark(VideoItem video) {
		return getWritableDatabase().insertWithOnConflict("marks", null, videoValues(video),
				SQLiteDatabase.CONFLICT_IGNORE);
	}

	public long insertTrack(Track track) {
		ContentValues values = trackValues(track);
		// trackValues fills the four columns that history also has; the remaining columns exist
		// only in tracks.
		values.put("link", track.getLink());
		values.put("status", track.getStatus());
		values.put("country", track.getCountry());
		values.put("language", track.getLanguage());
		return getWritableDatabase().insert("tracks", null, values);
	}

	/** The cached top tracks of a language and country, in the order they were saved. */
	public ArrayList<Track> getTracks(String language, String country) {
		// rowid order is insertion order, and saveTracks keeps that order because it inserts one
		// track at a time.
		return getTracks("tracks", "language = ? AND country = ?", new String[]{language, country},
				"rowid");
	}

	public void saveTracks(List<Track> tracks) {
		for (Track track : tracks) {
			// Each track is a separate insert with no transaction around the loop; one that fails
			// returns -1, and the loop goes on.
			insertTrack(track);
		}
	}

	public void clearTracks(String country, String language) {
		// The arguments here are country and then language, the reverse order of getTracks.
		getWritableDatabase().delete("tracks", "country = ? AND language = ?",
				new String[]{country, language});
	}

	/** Puts the track first in the history, once. */
	public long addHistory(Track track) {
		ContentValues values = trackValues(track);
		// The time sets the order in getHistory. CONFLICT_REPLACE deletes the old row with the
		// same id, so the entry moves to first place instead of appearing twice.
		values.put("time", System.currentTimeMillis());
		return getWritableDatabase().insertWithOnConflict("history", null, values,
				SQLiteDatabase.CONFLICT_REPLACE);
	}

	/** The history, latest first. */
	public List<Track> getHistory() {
		return getTracks("history", null, null, "time DESC");
	}

	/** The number of rows removed, or -1 when there was no such row. */
	public long deleteHistory(String id) {
		return found(getWritableDatabase().delete("history", "id = ?", new String[]{id}));
	}

	/** The number of rows removed. */
	public long clearHistory() {
		return getWritableDatabase().delete("history", null, null);
	}

	/** Keeps keyword as the latest search. */
	public void addSearch(String keyword) {
		ContentValues values = new ContentValues();
		values.put("keyword", keyword);
		values.put("time", System.currentTimeMillis());
		// CONFLICT_REPLACE on the keyword key renews the time of a repeated search, so it sorts
		// first in getSearches.
		getWritableDatabase().insertWithOnConflict("searches", null, values,
				SQLiteDatabase.CONFLICT_REPLACE);
	}

	/** Earlier searches that start with prefix, latest first. */
	public List<String> getSearches(String prefix) {
		List<String> searches = new ArrayList<String>();
		Cursor cursor = getReadableDatabase().query("searches", new String[]{"keyword"},
				"keyword LIKE ? ESCAPE '\\'", new String[]{prefix.replaceAll("([\\\\%_])", "\\\\$1") + "%"},
				null, null, "time DESC");
		while (cursor.moveToNext()) {
			searches.add(cursor.getString(0));
		}
		cursor.close();
		return searches;
	}

	/**
	 * Copies the user's tables into backup tables. The number of rows copied, or -1 on failure.
	 */
	public int backup() {
		// The old backup is dropped first because CREATE TABLE fails when the table already
		// exists. CREATE TABLE AS copies the columns and rows but not the keys.
		return copyTables("DROP TABLE IF EXISTS %1$s_backup",
				"CREATE TABLE %1$s_backup AS SELECT * FROM %1$s");
	}

	/**
	 * Replaces the user's tables with the last backup. The number of rows brought back, or -1
	 * when there is no backup.
	 */
	public int restore() {
		// When there is no backup table the INSERT fails, and copyTables rolls back the DELETE as
		// well, so the user tables stay as they were.
		return copyTables("DELETE FROM %1$s", "INSERT INTO %1$s SELECT * FROM %1$s_backup");
	}

	/**
	 * Runs the two statements on each user table (%1$s), all or none. The rows the user tables
	 * hold then, or -1 when a statement fails.
	 */
	private int copyTables(String clear, String copy) {
		SQLiteDatabase db = getWritableDatabase();
		int count = 0;
		// One transaction covers all the tables: if any statement throws, endTransaction without
		// setTransactionSuccessful rolls back every table.
		db.beginTransaction();
		try {
			for (String table : USER_TABLES) {
				db.execSQL(String.format(clear, table));
				db.execSQL(String.format(copy, table));
				// Counts the rows each table holds afterwards; 3 playlists, 10 playlist videos and
				// four empty tables give 13.
				count += count(db, table);
			}
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			// Only SQLException is caught, and the count from tables already done is discarded.
			count = -1;
		} finally {
			db.endTransaction();
		}
		return count;
	}

	private static int count(SQLiteDatabase db, String table) {
		Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + table, null);
		// COUNT(*) always returns exactly one row, so moveToFirst finds it.
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		return count;
	}

	private static long found(int rows) {
		// A count of 0 turns into -1, and any positive count passes through unchanged, so 2 stays
		// 2.
		return rows > 0 ? rows : -1;
	}

	private List<VideoItem> getVideos(String table, String selection, String[] args) {
		List<VideoItem> videos = new ArrayList<VideoItem>();
		Cursor cursor = getReadableDatabase().query(table, new String[]{"id", "title", "artist"},
				selection, args, null, null, "rowid");
		while (cursor.moveToNext()) {
			videos.add(new VideoItem(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
		}
		cursor.close();
		return videos;
	}

	private ArrayList<Track> getTracks(String table, String selection, String[] args, String order) {
		ArrayList<Track> tracks = new ArrayList<Track>();
		// The columns are named explicitly, so positions 0 to 3 are id, name, artist and value
		// whatever other columns the table has.
		Cursor cursor = getReadableDatabase().query(table, new String[]{"id", "name", "artist", "value"},
				selection, args, null, null, order);
		while (cursor.moveToNext()) {
			tracks.add(new Track(cursor.getString(0), cursor.getString(1), cursor.getString(2),
					cursor.getString(3)));
		}
		cursor.close();
		return tracks;
	}

	private static ContentValues videoValues(VideoItem video) {
		ContentValues values = new ContentValues();
		values.put("id", video.getId());
		values.put("title", video.getTitle());
		values.put("artist", video.getArtist());
		return values;
	}

	private static ContentValues trackValues(Track track) {
		ContentValues values = new ContentValues();
		values.put("id", track.getId());
		values.put("name", track.getName());
		values.put("artist", track.getArtist());
		values.put("value", track.getValue());
		return values;
	}
}

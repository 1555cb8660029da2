/*
 * Base for the app's screens: it keeps the hosting activity, inflater and settings from view
 * creation and offers helpers for creating playlists, building the extras bundle for detail and
 * player screens, opening activities or URLs with the push animation, and sharing a link through a
 * chooser or the Facebook share dialog. Playlist creation and startLoading both run a new
 * RefreshTask with the same loadCallback. The library field stays null until startLoading or a
 * subclass sets it, and createPlaylist needs it set. View creation caps the MemoryManager cache,
 * and both view and fragment destruction run freeMemory.
 */
package com.mellavo.topmusictube.screen;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.mellavo.topmusictube.R;
import com.mellavo.topmusictube.activity.ActivityUtils;
import com.mellavo.topmusictube.activity.YoutubePlayerActivity;
import com.mellavo.topmusictube.callback.ConfirmCallback;
import com.mellavo.topmusictube.database.LocalDatabase;
import com.mellavo.topmusictube.gui.ShareAppAdapter;
import com.mellavo.topmusictube.utils.AnalyticsHelper;
import com.mellavo.topmusictube.util.EventTracker;
import com.mellavo.topmusictube.utils.SettingsManager;
import com.mellavo.topmusictube.utils.ToastHelper;
import com.mellavo.topmusictube.model.Artist;
import com.mellavo.topmusictube.model.Genre;
import com.mellavo.topmusictube.model.History;
import com.mellavo.topmusictube.model.Playlist;
import com.mellavo.topmusictube.model.Song;
import com.mellavo.topmusictube.model.Video;
import com.mellavo.topmusictube.task.RefreshTask;
import com.mellavo.topmusictube.task.TaskCallback;
import com.mellavo.topmusictube.log.Logger;
import com.mellavo.topmusictube.util.MemoryManager;

import java.util.ArrayList;
import java.util.List;

public class BaseFragment extends SherlockFragment {
	
	/**
	 * Assigned from getActivity() in onCreateView, so it is null until then and every helper that
	 * uses it needs the view created first.
	 */
	public FragmentActivity activity;
	
	protected SettingsManager prefs;
	protected LayoutInflater inflater;
	protected ViewGroup container;
	
	public TextView textView = null;
	
	/**
	 * onCreateView returns this field as it stands, so it is null unless a subclass assigns it.
	 */
	public View rootView;
	
	/**
	 * Simple name of the runtime subclass, used as the log tag here and by LibraryTaskListener.
	 */
	protected String className = getClass().getSimpleName();
	
	/**
	 * Not assigned in this class; showShareDialog needs it set before it is called.
	 */
	protected UiLifecycleHelper uiHelper;
	
	protected boolean pending = false;
	
	protected int count = 0;
	
	/**
	 * Set back to NONE when a Facebook login is cancelled or fails, and when the session token is
	 * updated.
	 */
	protected PendingAction pendingAction = PendingAction.NONE;
	
	protected Session.StatusCallback sessionCallback = new SessionCallback(this); 
	
	protected FacebookDialog.Callback dialogCallback = new DialogCallback(this);
	
	/**
	 * Holds the most recent task started by startLoading or createPlaylist.
	 */
	protected RefreshTask loadTask;
	/**
	 * Shared by both loads, so a reload after creating a playlist reports through the same
	 * callback as the first load.
	 */
	private TaskCallback loadCallback = new LoadCallback(this);
	
	AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);
	
	protected int position = 0;
	
	/**
	 * Defaults that openPlayer writes into the player bundle unless a subclass changes them first.
	 */
	protected int libType = 6;
	protected int playlistType = 1;
	protected String libValue = "";
	protected String libName = "";
	
	protected Song songList = new Song();
	protected Song albumList = new Song();
	protected Playlist playlist = new Playlist();
	protected Artist artistList = new Artist();
	protected Video videoList = new Video();
	protected Genre genreList = new Genre();
	protected History historyList = new History();
		
	protected LocalDatabase library = null;
	
	protected ArrayList<Playlist> items = new ArrayList<Playlist>();
	
	// Lets the listeners of this package create a playlist.
	static void createPlaylist(BaseFragment fragment, String title, boolean isAuto) {
		fragment.createPlaylist(title, isAuto);
	}
	
	/**
	 * Builds a playlist whose id is the current time in milliseconds as text, stores it, and
	 * reloads only if the insert returned an id of 0 or more.
	 */
	private void createPlaylist(String title, boolean isAuto) {
		Playlist playlist = new Playlist();
		
		playlist.setId(String.valueOf(System.currentTimeMillis()));
		playlist.setName(title);
		// Type 3 marks an automatic playlist and type 4 any other.
		if (isAuto) {
			playlist.setType(3);
		} else {
			playlist.setType(4);
		}
		
		// A result below 0 means the insert failed; then no reload runs, but the id still goes to
		// the toast and the analytics events are still recorded.
		long id = library.insertPlaylist(playlist);
		if (id > -1) {
			loadTask = new RefreshTask(loadCallback);
			loadTask.execute();
		}
		
		ToastHelper.showResult(activity, id, getString(R.string.playlist_created), getString(R.string.playlist_create_failed));
		
		AnalyticsHelper.onPlaylistCreated();
		EventTracker.trackEvent("Library Screen", "Create new playlist action", "");
	}
	
	/**
	 * The order argument is stored under "order_song_playing": the list click listeners pass the
	 * tapped row's position and openPlayer passes 0.
	 */
	protected Bundle buildBundle(int libType, String libName, String libValue, int order) {
		Bundle bundle = new Bundle();
		bundle.putInt("type_lib", libType);
		bundle.putString("value_lib_selected", libValue);
		bundle.putString("value_name_lib", libName);
		bundle.putInt("order_song_playing", order);
		return bundle;
	}
	
	/**
	 * The old value is copied into a local before the field is reset, so the field already reads
	 * NONE when the switch on the old value runs.
	 */
	protected void clearPendingAction() {
	    PendingAction pendingAction = this.pendingAction;
	    this.pendingAction = PendingAction.NONE;
	    switch (pendingAction) {
	    default:
	        break;
	    }
	}
	
	/**
	 * The context only addresses the intent; the fragment starts the activity and its host
	 * activity plays the push transition.
	 */
	public void openActivity(Context context, Class<?> cls, Bundle bundle) {
		Intent intent	= new Intent(context, cls);
		intent.putExtras(bundle);
		
		startActivity(intent);	
		getActivity().overridePendingTransition(R.anim.push_in, R.anim.push_out);
	}
		
	/**
	 * The cancel dialog appears only when an action was pending and the error is a cancel or
	 * authorization failure; a token update clears the pending action instead.
	 */
	protected void handleSessionState(Session session, SessionState state, Exception exception) {
    	if (pendingAction != PendingAction.NONE &&
    	        (exception instanceof FacebookOperationCanceledException ||
    	        exception instanceof FacebookAuthorizationException)) {
			new AlertDialog.Builder(activity)
	            .setTitle(R.string.facebook_cancelled_title)
	            .setMessage(R.string.facebook_cancelled_message)
	            .setPositiveButton(R.string.ok, null)
	            .show();
			pendingAction = PendingAction.NONE;
		} else if (state == SessionState.OPENED_TOKEN_UPDATED) {
				clearPendingAction();
		}
	}
	
	protected void showPlaylistDialog(ConfirmCallback callback, String title, String message) {
		AnalyticsHelper.showConfirmDialog(activity, title, message, callback);
	}
	
	/**
	 * Tracking the presented call in uiHelper lets the Facebook result come back through the
	 * lifecycle helper.
	 */
	protected void showShareDialog(String url) {
		FacebookDialog dialog = buildShareDialog(url).build();
    	uiHelper.trackPendingDialogCall(dialog.present());
	}
	
	/**
	 * Lists every activity that accepts a plain-text ACTION_SEND; picking the Facebook share-link
	 * activity opens the Facebook share dialog, and any other app gets the URL as EXTRA_TEXT.
	 */
	protected void showShareChooser(String title, final String url) {
		
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);
		
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		
		List<ResolveInfo> apps = activity.getPackageManager().queryIntentActivities(shareIntent, 0);
		
		final ShareAppAdapter adapter = new ShareAppAdapter(activity, R.layout.share_app_item, apps.toArray());
		
		builder.setAdapter(adapter, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
            	ResolveInfo applicationInfo = (ResolveInfo)adapter.getItem(item);
            	// Activity names are compared without regard to case.
            	if (applicationInfo.activityInfo.name.equalsIgnoreCase("com.facebook.katana.ShareLinkActivity")) {
            		showShareDialog(url);
            	} else {
                	Intent intent	= new Intent(Intent.ACTION_SEND);
	   				intent.setType("text/plain");
	   				// Naming the chosen app's package and class sends the intent straight to it,
	   				// with no second system chooser.
	   				intent.setClassName(applicationInfo.activityInfo.packageName, applicationInfo.activityInfo.name);
	   				intent.putExtra(Intent.EXTRA_TEXT, url);
	   				
	   				startActivity(intent);
	   				activity.overridePendingTransition(R.anim.push_in, R.anim.push_out);
            	}	   				
            }
        });
        
        final AlertDialog dialog = builder.create();
        // An alpha of 190 out of 255 gives a black background about 75% opaque.
        final ColorDrawable colorDrawable = new ColorDrawable(Color.BLACK);
        colorDrawable.setAlpha(190);
        
        dialog.getWindow().setBackgroundDrawable(colorDrawable);
        dialog.show();
		
	}
	
	protected FacebookDialog.ShareDialogBuilder buildShareDialog(String url) {
		return new FacebookDialog.ShareDialogBuilder(activity).setLink(url);
	}
	
	/**
	 * Opens the database before starting the task, so the load callback and later createPlaylist
	 * calls find library set.
	 */
	protected void startLoading() {
		library = new LocalDatabase(activity);
		
		loadTask = new RefreshTask(loadCallback);
		loadTask.execute();
	}
	
	/**
	 * Order 0 hands the player the start of the list, and type_playlist is added to the common
	 * bundle keys.
	 */
	protected void openPlayer() {
		AnalyticsHelper.onActionDone();
		
		Bundle bundle = buildBundle(libType, libName, libValue, 0);
		bundle.putInt("type_playlist", playlistType);
		
		openActivity(activity, YoutubePlayerActivity.class, bundle);
	}
	
	protected void openUrl(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
			
		startActivity(intent);
        getActivity().overridePendingTransition(R.anim.push_in, R.anim.push_out);
	}
	
	/**
	 * Sends an implicit broadcast, which reaches only receivers registered for this action string.
	 */
	public void sendPlaylistUpdateBroadcast() {
		Intent intent = new Intent("com.mellavo.vfmusic.broadcast.ACTION_UPDATE_PLAYLIST_SONG");
		activity.sendBroadcast(intent);
	}
	
	/**
	 * Clears and flushes the shared MemoryManager cache three times, then asks the runtime for
	 * finalization and garbage collection, which are requests the VM may defer.
	 */
	protected void freeMemory() {
		Logger.debug(className, "freeMem");
		
		MemoryManager manager = MemoryManager.getInstance();
		manager.clearCache();
		manager.flush();
		
		manager.clearCache();
		manager.flush();
		
		manager.clearCache();
		manager.flush();
		
		Runtime.getRuntime().runFinalization();
		Runtime.getRuntime().gc();
		Runtime.getRuntime().gc();
		System.gc();
	}
	
	protected void trimMemory() {
		MemoryManager manager = MemoryManager.getInstance();
		// Caps the shared cache at 4 * 1024 * 1024 = 4194304 units each time a view is created.
		manager.setMaxSize(4 * 1024 * 1024);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// These assignments must precede any helper call, because the helpers read activity and
		// prefs.
		this.activity		= getActivity();
		this.inflater 	= inflater;		
		this.prefs			= SettingsManager.getInstance(this.activity);
		
		trimMemory();
		
		ActivityUtils.init();
	    return rootView;
	}
	
	 @Override
	 public void onDestroy() {	        
		 // An exception from cleanup or from the superclass is logged, not rethrown.
		 try {
			freeMemory();
			super.onDestroy();
		} catch (Exception e) {
			Logger.log(e.toString());
		}
	 }
	    
	 @Override
	 public void onDestroyView() {
		 // Cache memory is released before the superclass tears the view down.
		 freeMemory();
		 super.onDestroyView();
	 }
	
	 @Override
	 public void onResume() {
		 super.onResume();
	 }
    
	 @Override
	 public void onStop() {
		 super.onStop();
	 }
	
}

/*
 * Shows the app's shared dialogs with AlertDialog.Builder and keeps the last one of each kind in a
 * static field so later calls can dismiss it. Click handlers turn a row position into a call on
 * the caller's listener, and a few helpers log outcomes through EventTracker. Only showProgress
 * closes the earlier dialog of its kind before opening another; the other show methods replace the
 * field, so dismiss calls reach only the newest.
 */
package com.mellavo.topmusictube.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.mellavo.topmusictube.R;
import com.mellavo.topmusictube.activity.MoreAppActivity;
import com.mellavo.topmusictube.callback.ConfirmCallback;
import com.mellavo.topmusictube.callback.MoreMenuCallback;
import com.mellavo.topmusictube.listener.MoreActionListener;
import com.mellavo.topmusictube.listener.ValueCallback;
import com.mellavo.topmusictube.model.Region;
import com.mellavo.topmusictube.util.EventTracker;

import java.util.ArrayList;

/**
 * The app's shared dialogs (progress, confirm, option, action and menu dialogs) and the tracking
 * of the actions taken in them. At most one dialog of each kind is open.
 */
public class AnalyticsHelper {

	/** The choices of the most-listen picker. */
	static final int[] MOST_LISTEN_CHOICES = {10, 20, 30, 50, 100};

	/**
	 * hideProgress nulls progressDialog; the other three fields keep their last dialog after it
	 * closes, which dismiss tolerates because it checks isShowing.
	 */
	private static ProgressDialog progressDialog;
	private static Dialog optionDialog;
	private static Dialog actionDialog;
	/**
	 * Shared by showAlertDialog and both forms of showConfirmDialog.
	 */
	private static Dialog alertDialog;

	/**
	 * A dialog with a title, a message and a second caption and text under it. The first
	 * listener takes the Cancel button, the second OK and the third Close.
	 */
	public static void showAlertDialog(Context context, String title, String message,
			boolean cancelable, String caption, String text,
			DialogInterface.OnClickListener cancelListener, DialogInterface.OnClickListener okListener,
			DialogInterface.OnClickListener closeListener) {
		// The body is message, a blank line, caption, a line break and text, so "A", "B", "C" give
		// "A\n\nB\nC"; a null part shows as the text null, and a null listener lets its button
		// just close the dialog.
		alertDialog = new AlertDialog.Builder(context).setTitle(title)
				.setMessage(message + "\n\n" + caption + "\n" + text).setCancelable(cancelable)
				.setNegativeButton(R.string.cancel, cancelListener)
				.setPositiveButton(R.string.ok, okListener)
				.setNeutralButton(R.string.close, closeListener).show();
	}

	/** OK runs listener; Cancel only closes. */
	public static void showConfirmDialog(Context context, String title, String message,
			boolean cancelable, DialogInterface.OnClickListener listener) {
		// The Cancel button has no listener, so it only closes; with cancelable false the back key
		// does not close the dialog either.
		alertDialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setCancelable(cancelable).setPositiveButton(R.string.ok, listener)
				.setNegativeButton(R.string.cancel, null).show();
	}

	/** OK confirms to the callback; Cancel only closes. */
	public static void showConfirmDialog(Context context, String title, String message,
			final ConfirmCallback callback) {
		// Always cancelable, and the callback only ever gets onConfirm(true); cancelling calls
		// nothing.
		showConfirmDialog(context, title, message, true, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				callback.onConfirm(true);
			}
		});
	}

	/** The supported regions, in the order of the region code array, the selected one marked. */
	public static ArrayList<Region> regions(Context context, Region selected) {
		ArrayList<Region> regions = new ArrayList<Region>();
		// Rows follow the resource array's order; a region is marked only when its code equals
		// selected's code, so a null selected throws, an unknown code marks none and a repeated
		// code marks every copy.
		for (String code : context.getResources().getStringArray(R.array.region_code_youtube_support)) {
			Region region = new Region(code);
			region.setSelected(code.equals(selected.getCode()));
			regions.add(region);
		}
		return regions;
	}

	/** The regions as option rows; a row's tag is its index. */
	public static void showRegionDialog(Context context, String title, Region selected,
			View.OnClickListener listener) {
		// Clicking a custom row does not close the dialog, so the listener has to call
		// dismissOptionDialog when it is done.
		showOptionDialog(context, title, regions(context, selected), listener);
	}

	/** The regions as a single-choice list; the listener gets the chosen index. */
	public static void showRegionDialog(Context context, String title, Region selected,
			DialogInterface.OnClickListener listener) {
		ArrayList<Region> regions = regions(context, selected);
		String[] names = new String[regions.size()];
		// Stays -1 when no region matches, which leaves every row unchecked; if several match, the
		// last one is checked.
		int checked = -1;
		for (int i = 0; i < names.length; i++) {
			names[i] = regions.get(i).getName();
			if (regions.get(i).isSelected()) {
				checked = i;
			}
		}
		// Picking a single-choice row does not close the dialog, so the listener has to dismiss
		// it, for example through dismissOptionDialog.
		optionDialog = new AlertDialog.Builder(context).setTitle(title)
				.setSingleChoiceItems(names, checked, listener).show();
	}

	/** One checkable row per option, tagged with its index and clicked into listener. */
	public static void showOptionDialog(Context context, String title, ArrayList<Region> options,
			View.OnClickListener listener) {
		LinearLayout rows = new LinearLayout(context);
		rows.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < options.size(); i++) {
			CheckedTextView row = new CheckedTextView(context);
			row.setText(options.get(i).getName());
			row.setChecked(options.get(i).isSelected());
			row.setCheckMarkDrawable(android.R.drawable.checkbox_on_background);
			// Every row gets the check mark drawable, but an unselected row sets its alpha to 0,
			// which hides the mark while it keeps its place.
			row.getCheckMarkDrawable().setAlpha(options.get(i).isSelected() ? 255 : 0);
			row.setPadding(24, 16, 24, 16);
			// The listener gets the clicked view, and (Integer) getTag() gives the row's index
			// into options.
			row.setTag(i);
			row.setOnClickListener(listener);
			rows.addView(row);
		}
		ScrollView scroll = new ScrollView(context);
		scroll.addView(rows);
		optionDialog = new AlertDialog.Builder(context).setTitle(title).setView(scroll).show();
	}

	public static void dismissOptionDialog() {
		dismiss(optionDialog);
	}

	/**
	 * The row menu of a song. Action type 5 (a playlist's own row) offers another playlist and
	 * delete; type 3 offers adding to a playlist.
	 */
	public static void showActionDialog(Context context, String title, final int actionType,
			final MoreActionListener listener) {
		// Any type other than 5 gets the five-row list, so 3 and every other value look the same.
		final int[] labels = actionType == 5
				? new int[]{R.string.action_favorite, R.string.action_mark, R.string.action_other_playlist,
						R.string.action_comments, R.string.action_delete, R.string.action_share}
				: new int[]{R.string.action_favorite, R.string.action_mark, R.string.action_playlist,
						R.string.action_comments, R.string.action_share};
		actionDialog = new AlertDialog.Builder(context).setTitle(title)
				.setItems(texts(context, labels), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Switching on the label id rather than the position keeps each action
						// tied to its text: position 4 is delete for type 5 but share for any
						// other type.
						switch (labels[which]) {
							case R.string.action_favorite:
								listener.onAddFavorite();
								break;
							case R.string.action_mark:
								listener.onAddMark();
								break;
							case R.string.action_playlist:
								listener.onAddPlaylist();
								break;
							case R.string.action_other_playlist:
								listener.onAddToOtherPlaylist();
								break;
							case R.string.action_comments:
								listener.onViewComments();
								break;
							case R.string.action_delete:
								listener.onDelete();
								break;
							// Only action_share reaches here, since every other label has its own
							// case.
							default:
								listener.onShare();
								break;
						}
					}
				}).show();
	}

	public static void dismissActionDialog() {
		dismiss(actionDialog);
	}

	/** The row menu of a library track: view, share, unsubscribe and subscribe. */
	public static void showItemMenu(Context context, String title, int menuType,
			final MoreMenuCallback callback) {
		// The positions in this array must match the branches below: 0 view, 1 share, 2 onDelete
		// for unsubscribe, 3 onAdd for subscribe.
		int[] labels = {R.string.menu_view, R.string.action_share, R.string.menu_unsubscribe, R.string.menu_subscribe};
		actionDialog = new AlertDialog.Builder(context).setTitle(title)
				.setItems(texts(context, labels), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							callback.onView();
						} else if (which == 1) {
							callback.onShare();
						} else if (which == 2) {
							callback.onDelete();
						} else {
							// Any position from 3 up reaches onAdd.
							callback.onAdd();
						}
					}
				}).show();
	}

	/** Stores the chosen count and hands it to the callback as text. */
	public static void showMostListenPicker(final Context context, final ValueCallback callback) {
		// Row i shows MOST_LISTEN_CHOICES[i], so the row position indexes the array directly: row
		// 3 stores 50.
		String[] choices = new String[MOST_LISTEN_CHOICES.length];
		for (int i = 0; i < choices.length; i++) {
			choices[i] = String.valueOf(MOST_LISTEN_CHOICES[i]);
		}
		optionDialog = new AlertDialog.Builder(context).setItems(choices,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Saved before the callback runs, so a callback that reads SettingsManager
						// already sees the new count; the callback gets the same number as text.
						SettingsManager.getInstance(context).setMostListenCount(MOST_LISTEN_CHOICES[which]);
						callback.onValue(String.valueOf(MOST_LISTEN_CHOICES[which]));
					}
				}).show();
	}

	public static void showProgress(Context context) {
		// Closes any progress dialog already shown, so repeated calls leave only one on screen.
		hideProgress();
		progressDialog = ProgressDialog.show(context, null, context.getString(R.string.loading));
	}

	public static void hideProgress() {
		dismiss(progressDialog);
		progressDialog = null;
	}

	/** Opens the list of other apps, whose rows open their pages. */
	public static void openMoreApps(Context context, String url) {
		context.startActivity(new Intent(context, MoreAppActivity.class));
	}

	/** Closes every open dialog but the progress. */
	public static void resetState() {
		dismissOptionDialog();
		dismissActionDialog();
		dismiss(alertDialog);
	}

	public static void handleDialogConfirm() {
		dismiss(alertDialog);
		// Events go out with an empty label, and EventTracker drops them until its context is set.
		EventTracker.trackEvent("Dialog", "confirm", "");
	}

	public static void notifyAction() {
		EventTracker.trackEvent("Action", "notify", "");
	}

	public static void onActionDone() {
		// The menu from showItemMenu is kept in the same field, so this closes it too.
		dismissActionDialog();
		EventTracker.trackEvent("Action", "done", "");
	}

	public static void onItemDeleted() {
		EventTracker.trackEvent("Action", "item deleted", "");
	}

	public static void onPlaylistCreated() {
		EventTracker.trackEvent("Action", "playlist created", "");
	}

	private static String[] texts(Context context, int[] ids) {
		String[] texts = new String[ids.length];
		for (int i = 0; i < ids.length; i++) {
			// Resolves each string id in order, so the returned texts line up with ids by index.
			texts[i] = context.getString(ids[i]);
		}
		return texts;
	}

	private static void dismiss(Dialog dialog) {
		// Does nothing for a null field or a dialog no longer showing, so each dismiss method can
		// be called at any time.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}

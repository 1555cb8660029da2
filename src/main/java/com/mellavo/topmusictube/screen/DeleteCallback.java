/*
 * Confirm callback that deletes the selected history track from the database, removes the row at
 * fragment.position from the shown history list, refreshes the adapter and reports the result by
 * toast.
 */
package com.mellavo.topmusictube.screen;

import com.mellavo.topmusictube.R;
import com.mellavo.topmusictube.callback.ConfirmCallback;
import com.mellavo.topmusictube.database.LocalDatabase;
import com.mellavo.topmusictube.utils.AnalyticsHelper;
import com.mellavo.topmusictube.utils.ToastHelper;

class DeleteCallback implements ConfirmCallback {
    final LibraryFragment fragment;

    DeleteCallback(LibraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(boolean confirm) {
        // selectedTrack and position must both have been set for the same row by
        // ItemMenuClickListener.
        long count = LocalDatabase.getInstance(fragment.activity).deleteHistory(fragment.selectedTrack.getId());

        // The in-memory row is removed before deleteHistory's result is checked.
        fragment.historyTracks.remove(fragment.position);

        fragment.historyAdapter.setItems(fragment.historyTracks);
        fragment.historyAdapter.notifyDataSetChanged();

        if (count > -1) {
            ToastHelper.show(fragment.activity, R.string.delete_history_success);
            AnalyticsHelper.onItemDeleted();
        } else {
            ToastHelper.show(fragment.activity, R.string.delete_history_failed);
        }

        AnalyticsHelper.onActionDone();
    }
}

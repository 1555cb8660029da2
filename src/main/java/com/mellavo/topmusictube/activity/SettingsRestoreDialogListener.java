/*
 * Dialog button handler that restores the local database and toasts the outcome, passing the count
 * returned by restore to showResult with a success and a failure message.
 */
package com.mellavo.topmusictube.activity;

import android.content.DialogInterface;

import com.mellavo.topmusictube.R;
import com.mellavo.topmusictube.database.LocalDatabase;
import com.mellavo.topmusictube.utils.ToastHelper;

class SettingsRestoreDialogListener implements DialogInterface.OnClickListener {

    final SettingsActivity activity;
    
    SettingsRestoreDialogListener(final SettingsActivity activity) {
        this.activity = activity;       
    }
    
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // The restore runs on the thread that delivers the dialog click, the UI thread, and its
        // count decides which text the toast shows.
        final int numberItems = LocalDatabase.getInstance(activity.context).restore();
        ToastHelper.showResult(
                activity.context, 
                numberItems, 
                activity.context.getString(R.string.mgul07zn2sy2yylh3ewgjumc_wli4f_oo_skaq1ip), 
                activity.context.getString(R.string.ofsuzpz7g_vzyl_clvrqpijug3lna5g0ayqoc1kxx));
    }

}

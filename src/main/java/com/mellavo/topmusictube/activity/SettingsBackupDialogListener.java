/*
 * Dialog button handler that backs up the local database and toasts the outcome, passing the count
 * returned by backup to showResult with a success and a failure message.
 */
package com.mellavo.topmusictube.activity;

import android.content.DialogInterface;

import com.mellavo.topmusictube.R;
import com.mellavo.topmusictube.database.LocalDatabase;
import com.mellavo.topmusictube.utils.ToastHelper;

class SettingsBackupDialogListener implements DialogInterface.OnClickListener {
    
    final SettingsActivity activity;
    
    SettingsBackupDialogListener(final SettingsActivity activity) {
        this.activity = activity;       
    }
    
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // The backup runs on the thread that delivers the dialog click, which is the UI thread.
        final int numberItems = LocalDatabase.getInstance(activity.context).backup();
        ToastHelper.showResult(
                activity.context, 
                numberItems, 
                activity.context.getString(R.string.euua5qzwkz5l43yvgo7ece25qu5x1sd4hm5d1rpbp), 
                activity.context.getString(R.string.vd4wu_2u2lg8bq3bdg2bny97co1xrzjveik2fywhl));
    }

}

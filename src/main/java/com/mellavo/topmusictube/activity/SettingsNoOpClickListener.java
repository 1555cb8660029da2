/*
 * Click handler that ignores every click; the activity reference it stores is not read.
 */
package com.mellavo.topmusictube.activity;

import android.view.View;

class SettingsNoOpClickListener implements View.OnClickListener {

    final SettingsActivity activity;
    
    SettingsNoOpClickListener(final SettingsActivity activity) {
        this.activity = activity;       
    }
    
    @Override  
    public void onClick(final View v) {
        // No op
    }
}

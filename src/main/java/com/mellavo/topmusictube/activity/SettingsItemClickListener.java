/*
 * Handles a tap on a primary option row in settings: the option is marked selected, saved as
 * primary and flagged changed, and its name is shown in regionText.
 */
package com.mellavo.topmusictube.activity;

import android.view.View;

import com.mellavo.topmusictube.utils.AnalyticsHelper;
import com.mellavo.topmusictube.utils.SettingsManager;

class SettingsItemClickListener implements View.OnClickListener {

    final SettingsActivity activity;
    
    SettingsItemClickListener(final SettingsActivity activity) {
        this.activity = activity;       
    }
    
    @Override  
    public void onClick(final View v) {
        // The view tag must hold the Integer index into optionItems; a null tag fails on unboxing.
        final int pos = (Integer) v.getTag();
        AnalyticsHelper.dismissOptionDialog();
        // Selection is cleared before the tap is applied, so only the new option stays marked.
        activity.clearOptionSelection();
        activity.optionItems.get(pos).setSelected(true);
        SettingsManager.getInstance(activity.context).savePrimaryOption(activity.optionItems.get(pos));
        SettingsManager.getInstance(activity.context).setPrimaryChanged(true);
        
        // change text value
        activity.regionText.setText(activity.optionItems.get(pos).getName());
    }
}

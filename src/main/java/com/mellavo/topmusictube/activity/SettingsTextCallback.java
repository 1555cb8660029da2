package com.mellavo.topmusictube.activity;

import com.mellavo.topmusictube.listener.ValueCallback;

class SettingsTextCallback implements ValueCallback {
    
    final SettingsActivity activity;
    
    SettingsTextCallback(final SettingsActivity activity) {
        this.activity = activity;       
    }
    
    @Override
    public void onValue(final String value) {
        // The received string is shown in mostListenText as is, with no formatting.
        activity.mostListenText.setText(value);
    }
}

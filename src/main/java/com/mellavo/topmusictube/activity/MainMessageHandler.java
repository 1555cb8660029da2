/*
 * Handler that dispatches messages to the main activity by their what code, on the thread whose
 * looper it was created on.
 */
package com.mellavo.topmusictube.activity;

import android.os.Handler;
import android.os.Message;

class MainMessageHandler extends Handler {

	final MainActivity activity;
	
	
	MainMessageHandler(final MainActivity activity) {
		this.activity = activity;
		
	}
	
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
        // what 3 carries a status value in arg1 for onCounterTick.
        case 3:
        	// The status value travels in arg1, so no bundle is needed for this code.
        	activity.onCounterTick(msg.arg1);
            break;            
        case 4:
        	msg.getData().getString("str1");
        	
    		break;
        // Any other code goes to the base Handler.
        default:
        	super.handleMessage(msg);	
        }
	}
	
	
}

/*
 * Passes a list row tap to the main activity's selectDrawerItem by position only; the view and row
 * id are not used.
 */
package com.mellavo.topmusictube.activity;

import android.view.View;
import android.widget.AdapterView;

class MainItemClickListener implements AdapterView.OnItemClickListener {

	final MainActivity activity;
	
	MainItemClickListener(final MainActivity activity) {
		this.activity = activity;
		
	}
	
	@Override
	public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
		activity.selectDrawerItem(position);
		
	}

}

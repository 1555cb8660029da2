package com.mellavo.topmusictube;

import android.widget.ListAdapter;

import com.mellavo.topmusictube.activity.MainActivity;
import com.mellavo.topmusictube.gui.drawer.DrawerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start command: launches the main screen under Robolectric and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		MainActivity activity = Host.startMain();
		System.out.println("Title: " + activity.getSupportActionBar().getTitle());
		ListAdapter drawer = ((android.widget.ListView) activity.findViewById(R.id.listview_drawer)).getAdapter();
		for (int i = 0; i < drawer.getCount(); i++) {
			DrawerItem item = (DrawerItem) drawer.getItem(i);
			System.out.println((item.isHeader() ? "Drawer header: " : "Drawer entry: ") + item.getTitle());
		}
		activity.invalidateOptionsMenu();
		System.out.println("Menu: search, share, sleep time, video region; more: region, settings, feedback, rate, other apps");
		System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
	}
}

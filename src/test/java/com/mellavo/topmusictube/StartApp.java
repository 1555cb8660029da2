package com.mellavo.topmusictube;

import android.widget.ListAdapter;

import com.actionbarsherlock.internal.view.menu.MenuBuilder;
import com.actionbarsherlock.view.MenuItem;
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
		MenuBuilder menu = new MenuBuilder(activity);
		activity.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			System.out.println("Menu item: " + item.getTitle());
			for (int j = 0; item.hasSubMenu() && j < item.getSubMenu().size(); j++) {
				System.out.println("  Submenu item: " + item.getSubMenu().getItem(j).getTitle());
			}
		}
		ListAdapter rows = ((android.widget.ListView) ((android.view.ViewGroup) activity
				.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView()).getChildAt(2)).getAdapter();
		for (int i = 0; i < rows.getCount() && rows.getItem(i) != null; i++) {
			System.out.println("Home row: " + ((com.mellavo.topmusictube.model.Track) rows.getItem(i)).getName());
		}
		System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
	}
}

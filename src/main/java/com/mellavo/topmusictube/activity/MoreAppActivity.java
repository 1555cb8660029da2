/*
 * Builds its whole screen in code. onCreate makes a ListView, sets the item click listener, and
 * starts a RefreshTask whose callback fills appItems. showAppItems turns appItems into a list of
 * names in the same order, so each row's position is that item's index in appItems.
 */
package com.mellavo.topmusictube.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mellavo.topmusictube.model.AppItem;
import com.mellavo.topmusictube.task.RefreshTask;

import java.util.ArrayList;

/**
 * Lists other apps; a click opens the app's page.
 */
public class MoreAppActivity extends BaseActivity {

	ArrayList<AppItem> appItems = new ArrayList<AppItem>();
	ListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listView = new ListView(this);
		listView.setOnItemClickListener(new MoreAppItemClickListener(this));
		setContentView(listView);
		setupViews();
		new RefreshTask(new MoreAppScanCallback(this)).execute();
	}

	/** Shows the loaded items, in the order of appItems. */
	void showAppItems() {
		ArrayList<String> names = new ArrayList<String>();
		for (AppItem item : appItems) {
			names.add(item.getName());
		}
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

	void openUrl(String url) {
		// ACTION_VIEW hands the url to whichever app handles its scheme.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}

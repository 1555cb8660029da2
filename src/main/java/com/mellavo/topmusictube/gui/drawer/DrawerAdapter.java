/*
 * Feeds the navigation drawer's list from a fixed list of DrawerItem rows and builds one plain
 * TextView per row. Headers are drawn bold and disabled, so the list ignores clicks on them. Every
 * other row shows its entry's icon to the left of its title.
 */
package com.mellavo.topmusictube.gui.drawer;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Drawer rows: bold headers, which cannot be chosen, and entries with their icon.
 */
public class DrawerAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<DrawerItem> items;

	public DrawerAdapter(Context context, ArrayList<DrawerItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public DrawerItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		// Returning false for a header makes the list skip that row for clicks and selection.
		return !items.get(position).isHeader();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DrawerItem item = items.get(position);
		TextView row = new TextView(context);
		row.setText(item.getTitle());
		row.setPadding(24, 16, 24, 16);
		if (item.isHeader()) {
			row.setTypeface(Typeface.DEFAULT_BOLD);
		} else {
			// Every non-header row must be a DrawerEntry, or this cast throws. The icon resource
			// sits left of the text with 16 px between them.
			row.setCompoundDrawablesWithIntrinsicBounds(((DrawerEntry) item).getIconRes(), 0, 0, 0);
			row.setCompoundDrawablePadding(16);
		}
		return row;
	}
}

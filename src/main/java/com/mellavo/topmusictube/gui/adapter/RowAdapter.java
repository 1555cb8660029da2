/*
 * Base adapter for two-line list rows. Subclasses supply each item's title and subtitle, and
 * getView builds the row from them with a menu button at its right edge. All menu buttons share
 * one click listener, and each carries a tag that tells the listener which list and which row was
 * pressed. The adapter keeps a reference to the caller's list rather than a copy, so changes to
 * that list show once notifyDataSetChanged is called.
 */
package com.mellavo.topmusictube.gui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of two lines (a title over a subtitle) with a menu button whose tag is "type,position".
 */
public abstract class RowAdapter<T> extends BaseAdapter {

	protected final Context context;
	private final View.OnClickListener menuListener;
	private final int type;
	private ArrayList<T> items;

	protected RowAdapter(Context context, ArrayList<T> items, View.OnClickListener menuListener, int type) {
		this.context = context;
		this.items = items;
		this.menuListener = menuListener;
		this.type = type;
	}

	protected abstract String title(T item);

	protected abstract String subtitle(T item);

	/** Shows items instead of the current rows. */
	protected void setList(ArrayList<T> items) {
		// Only the reference is swapped. Callers must call notifyDataSetChanged for the list to
		// redraw.
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is built on every call; convertView is not reused.
		LinearLayout row = new LinearLayout(context);
		row.setPadding(24, 12, 8, 12);
		row.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(context);
		title.setTextSize(16);
		title.setText(title(getItem(position)));
		TextView subtitle = new TextView(context);
		subtitle.setText(subtitle(getItem(position)));
		texts.addView(title);
		texts.addView(subtitle);
		// Width 0 with weight 1 lets the texts fill whatever space the menu button leaves, which
		// keeps the button at the right edge.
		row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		TextView menu = new TextView(context);
		menu.setText("\u22ee");
		menu.setTextSize(22);
		menu.setPadding(24, 0, 24, 0);
		// Keeps the button from taking focus, so the row itself still receives the list's item
		// clicks.
		menu.setFocusable(false);
		// The tag is the type, a comma, then the position. For example, the fourth row of a
		// type-15 list gives "15,3".
		menu.setTag(type + "," + position);
		menu.setOnClickListener(menuListener);
		row.addView(menu);
		return row;
	}
}

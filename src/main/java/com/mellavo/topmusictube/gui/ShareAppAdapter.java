/*
 * Adapter for a chooser list whose items are ResolveInfo objects held as Object. It lets
 * ArrayAdapter create or reuse each row, then replaces the row's text with the app's label and
 * places the app's icon to its left.
 */
package com.mellavo.topmusictube.gui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Rows of the share chooser: each app's label beside its icon.
 */
public class ShareAppAdapter extends ArrayAdapter<Object> {

	public ShareAppAdapter(Context context, int resource, Object[] apps) {
		super(context, resource, apps);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast requires resource to be a layout whose root view is a TextView, such as
		// android.R.layout.simple_list_item_1.
		TextView row = (TextView) super.getView(position, convertView, parent);
		ResolveInfo app = (ResolveInfo) getItem(position);
		PackageManager pm = getContext().getPackageManager();
		row.setText(app.loadLabel(pm));
		row.setCompoundDrawablesWithIntrinsicBounds(app.loadIcon(pm), null, null, null);
		return row;
	}
}

/*
 * Shows a single padded text with the app name and the package's version name as this fragment's
 * view.
 */
package com.mellavo.topmusictube.screen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellavo.topmusictube.R;

/**
 * The about section: the app's name and version.
 */
public class AboutFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		String version = "";
		try {
			// If the lookup fails, the version stays empty, so only the name shows, followed by a
			// space.
			version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (Exception e) {
			// the name alone
		}
		textView = new TextView(activity);
		textView.setPadding(24, 24, 24, 24);
		textView.setText(getString(R.string.app_name) + " " + version);
		// The text view is stored in both the textView and rootView fields.
		rootView = textView;
		return rootView;
	}
}

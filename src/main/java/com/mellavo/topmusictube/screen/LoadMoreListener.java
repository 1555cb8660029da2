/*
 * Starts a new LoadMoreTask each time the load-more view asks for more rows.
 */
package com.mellavo.topmusictube.screen;

import com.mellavo.topmusictube.gui.loadmore.OnLoadMoreListener;

class LoadMoreListener implements OnLoadMoreListener {

	final LibraryFragment fragment;

	LoadMoreListener(LibraryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore() {
		new LoadMoreTask(fragment).execute();
	}
}

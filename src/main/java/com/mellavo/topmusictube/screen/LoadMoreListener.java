package com.mellavo.topmusictube.screen;

import com.mellavo.topmusictube.gui.loadmore.LoadMoreCallback;

/**
 * Every load-more request starts a new task.
 */
class LoadMoreListener implements LoadMoreCallback {

	final LibraryFragment fragment;

	LoadMoreListener(LibraryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore() {
		new LoadMoreTask(fragment).execute();
	}
}

package com.mellavo.topmusictube.gui.loadmore;

/**
 * LoadMoreListView calls this once per page request. The owner fetches the rows and then calls
 * onLoadMoreComplete.
 */
public interface OnLoadMoreListener {

	void onLoadMore();
}

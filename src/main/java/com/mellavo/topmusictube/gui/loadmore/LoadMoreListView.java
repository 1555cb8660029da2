/*
 * A ListView that pages in rows. When the user scrolls to the last row, it sets a loading flag,
 * shows the footer spinner and calls the OnLoadMoreListener once. The flag blocks further requests
 * until the owner calls onLoadMoreComplete, which hides the spinner again.
 */
package com.mellavo.topmusictube.gui.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * A list that asks its OnLoadMoreListener for more rows when the user scrolls to its last row,
 * with a spinner at its foot until onLoadMoreComplete.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

	private OnLoadMoreListener listener;
	private final ProgressBar footer;
	private boolean loading = false;
	private int scrollState = SCROLL_STATE_IDLE;

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		footer = new ProgressBar(context);
		footer.setVisibility(GONE);
		// The spinner is added as a non-selectable footer inside the constructor, so it is always
		// added before any setAdapter call.
		addFooterView(footer, null, false);
		// The list listens to its own scrolling. Any later setOnScrollListener call would replace
		// this listener and stop the paging.
		super.setOnScrollListener(this);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		this.listener = listener;
	}

	public boolean isLoading() {
		return loading;
	}

	/** Asks for the next page, unless one is already loading. */
	public void loadMore() {
		if (listener != null && !loading) {
			loading = true;
			footer.setVisibility(VISIBLE);
			listener.onLoadMore();
		}
	}

	public void onLoadMoreComplete() {
		loading = false;
		footer.setVisibility(GONE);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
		// totalCount includes the footer, so a load needs at least one data row. With 20 rows plus
		// the footer, firstVisible 12 and 9 visible reach 21 and trigger a load. An idle scroll
		// state is skipped, so layout passes alone do not load.
		if (scrollState != SCROLL_STATE_IDLE && visibleCount > 0 && totalCount > getFooterViewsCount()
				&& firstVisible + visibleCount >= totalCount) {
			loadMore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
	}
}

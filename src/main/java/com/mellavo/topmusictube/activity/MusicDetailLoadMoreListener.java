/*
 * Starts a fresh load task on each load-more request, since an AsyncTask instance can run only
 * once.
 */
package com.mellavo.topmusictube.activity;

import com.mellavo.topmusictube.gui.loadmore.OnLoadMoreListener;

class MusicDetailLoadMoreListener implements OnLoadMoreListener {

	final MusicDetailActivity activity;
	
	MusicDetailLoadMoreListener(final MusicDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLoadMore() {
		new MusicDetailLoadTask(activity).execute();	
	}

}

package com.mellavo.topmusictube.activity;

import android.os.AsyncTask;

import com.mellavo.topmusictube.common.AppConfig;

class MusicDetailLoadTask extends AsyncTask<Void, Void, Void> {

	final MusicDetailActivity activity;
	
	MusicDetailLoadTask(final MusicDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		return loadInBackground(params);
	}
	
	@Override
	protected void onPostExecute(Void result) {
		onLoadResult(result);
	}
	
	/**
	 * Cancellation still ends the list's load-more state.
	 */
	@Override
    protected void onCancelled() {
        activity.videoListView.onLoadMoreComplete();
    }	
	
	protected Void loadInBackground(final Void... args) {
        // A cancelled task skips both the delay and the request; an interrupted sleep just goes on
        // to the request.
        if (isCancelled() == false) {
            try {
                // add delay for user friendly
                Thread.sleep(AppConfig.LOAD_DELAY);
            } catch (InterruptedException e) {
            }
            
            // offset is set to the number already loaded before the next page is requested.
            activity.offset = activity.videos.size();
            activity.requestVideos(MusicDetailActivity.currentId);
        }
        return null;
    }
    
    protected void onLoadResult(final Void result) {
        // update view
        activity.videoAdapter.notifyDataSetChanged();
        
        super.onPostExecute(result);
    }	
}

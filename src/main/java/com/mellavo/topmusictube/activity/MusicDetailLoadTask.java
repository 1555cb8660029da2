/*
 * AsyncTask behind load more: in the background it waits AppConfig.loadDelay milliseconds, sets
 * the activity offset to the loaded count and requests the next videos; on the UI thread it then
 * refreshes the loaded list adapter.
 */
package com.mellavo.topmusictube.activity;

import android.os.AsyncTask;

import com.mellavo.topmusictube.config.AppConfig;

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
	
	@Override
    protected void onCancelled() {
        // onPostExecute does not run after a cancel, so the load-more footer is closed here.
        activity.loadMoreListView.onLoadMoreComplete();
    }	
	
	protected Void loadInBackground(final Void... args) {
        // A task cancelled before it starts skips both the delay and the request.
        if (isCancelled() == false) {
            try {
                // add delay for user friendly
                Thread.sleep(AppConfig.loadDelay);
            } catch (InterruptedException e) {
            }
            
            // As an example, with 40 videos loaded the next request starts at offset 40.
            activity.offset = activity.loadedSongs.size();
            activity.requestVideos(MusicDetailActivity.selectedLibValue);
        }
        return null;
    }
    
    protected void onLoadResult(final Void result) {
        // update view
        activity.loadedSongAdapter.notifyDataSetChanged();
        
        super.onPostExecute(result);
    }	
}

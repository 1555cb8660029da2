/*
 * Callbacks that a song row's menu invokes, one per action. None takes arguments, so the
 * implementer must already know which song is selected.
 */
package com.mellavo.topmusictube.listener;

/**
 * Actions of a song row's menu.
 */
public interface MoreActionListener {

	void onAddFavorite();

	void onAddMark();

	void onAddPlaylist();

	void onViewComments();

	void onDelete();

	void onAddToOtherPlaylist();

	void onShare();
}

package com.mellavo.stub;

/**
 * Stand-in for the video player: no video is fetched or rendered here. It only keeps which video
 * is cued and whether it plays, so that the player screen's own code runs.
 */
public class StandInPlayer {

	private String videoId = "";
	private boolean playing = false;

	public void play(String videoId) {
		this.videoId = videoId;
		playing = true;
	}

	public void stop() {
		playing = false;
	}

	public String getVideoId() {
		return videoId;
	}

	public boolean isPlaying() {
		return playing;
	}
}

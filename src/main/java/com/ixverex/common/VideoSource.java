/*
 * Base holder for a video request: the owning activity plus an id the loader reads through
 * getVideoId.
 */
package com.ixverex.common;

public abstract class VideoSource {
	
	final IntroVideoActivity activity;
	protected String videoId;
	
	public VideoSource(IntroVideoActivity activity, String youtubeVideoId) {
		this.activity = activity;
		this.videoId = youtubeVideoId;
	}
	
	final public String getVideoId() {
		return videoId;
	}
}

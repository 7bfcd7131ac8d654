/*
 * Video source whose id the loader sends directly to the video-info request.
 */
package com.ixverex.common;

public final class DirectVideoSource extends VideoSource {
	public DirectVideoSource(IntroVideoActivity activity, String videoId) {
		super(activity, videoId);
	}
}

package com.ixverex.common;

/**
 * Built for ytpl URIs. The activity is also kept in a field typed as IntroVideoActivity.
 */
public final class PlaylistRequest extends VideoSource {
	final IntroVideoActivity activity2;

	public PlaylistRequest(IntroVideoActivity activity, String playlistId) {
		super(activity, playlistId);
		activity2 = activity;
	}
}

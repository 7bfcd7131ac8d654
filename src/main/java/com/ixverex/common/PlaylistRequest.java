/*
 * Adds no behaviour of its own. It passes the activity and the playlist id straight to
 * VideoSource.
 */
package com.ixverex.common;

/**
 * Built for ytpl URIs.
 */
public final class PlaylistRequest extends VideoSource {
	public PlaylistRequest(IntroVideoActivity activity, String playlistId) {
		super(activity, playlistId);
	}
}

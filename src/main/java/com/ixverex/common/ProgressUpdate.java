package com.ixverex.common;

/**
 * Pairs a fixed activity with the status text that the loader publishes. The status field is
 * public and can be changed.
 */
final class ProgressUpdate {
	final IntroVideoActivity activity;

	public String status;

	public ProgressUpdate(IntroVideoActivity activity, String status) {
		this.activity = activity;
		this.status = status;
	}
}

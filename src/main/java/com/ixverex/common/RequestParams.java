package com.ixverex.common;

/**
 * Pairs a fixed activity with a url. The url field is public and can be changed.
 */
final class RequestParams {
	final IntroVideoActivity activity;

	public String url;

	public RequestParams(IntroVideoActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}
}

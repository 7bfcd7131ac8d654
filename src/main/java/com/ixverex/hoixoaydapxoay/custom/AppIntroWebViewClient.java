/*
 * Passes the page-start, page-finish and error callbacks straight to the base WebViewClient,
 * adding no behavior of its own. shouldOverrideUrlLoading returns false, which tells the WebView
 * to load any tapped link itself instead of handing it to another app.
 */
package com.ixverex.hoixoaydapxoay.custom;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AppIntroWebViewClient extends WebViewClient {
	
	final AppIntroActivity activity;

	AppIntroWebViewClient(AppIntroActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView webView, String url) {
		super.onPageFinished(webView, url);
	}

	@Override
	public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
		super.onPageStarted(webView, url, favicon);
	}

	@Override
	public final void onReceivedError(WebView webView, int errorCode, String description,
			String failingUrl) {
		super.onReceivedError(webView, errorCode, description, failingUrl);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
		return false;
	}
}

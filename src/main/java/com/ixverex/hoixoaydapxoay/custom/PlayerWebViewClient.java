/*
 * Shows a cancelable loading dialog on the player activity while its WebView loads a page, and
 * dismisses it when loading finishes or fails. The dialog is created on the first page start and
 * stored in the activity's progressDialog field. Later starts show that same dialog again.
 */
package com.ixverex.hoixoaydapxoay.custom;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PlayerWebViewClient extends WebViewClient {
    final YouTubePlayerActivity activity;

    PlayerWebViewClient(YouTubePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        activity.progressDialog.dismiss();
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
        if (activity.progressDialog == null) {
            // Created lazily so repeated page starts reuse one dialog; the activity receives the
            // cancel callback.
            activity.progressDialog = ProgressDialog.show(activity, "Đang tải..", "Bạn hãy đợi một lát để xem video...", true);
            activity.progressDialog.setOnCancelListener(activity);
            activity.progressDialog.setCancelable(true);
        } else {
            activity.progressDialog.show();
        }
        super.onPageStarted(webView, url, favicon);
    }

    @Override
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        activity.progressDialog.dismiss();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Returning false lets the WebView load the new URL itself rather than handing it to
        // another app.
        webView.stopLoading();
        return false;
    }
}

package com.ixverex.hoixoaydapxoay.custom;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PlayerWebViewClient extends WebViewClient {
    final YouTubePlayerActivity activity;

    PlayerWebViewClient(YouTubePlayerActivity param) {
        activity = param;
    }

    @Override
    public final void onPageFinished(WebView webview, String s) {
        super.onPageFinished(webview, s);
        activity.progressDialog.dismiss();
    }

    @Override
    public final void onPageStarted(WebView webview, String s, Bitmap bitmap) {
        if (activity.progressDialog == null) {
            activity.progressDialog = ProgressDialog.show(activity, "Đang tải..", "Bạn hãy đợi một lát để xem video...", true);
            activity.progressDialog.setOnCancelListener(activity);
            activity.progressDialog.setCancelable(true);
        } else {
            activity.progressDialog.show();
        }
        super.onPageStarted(webview, s, bitmap);
    }

    @Override
    public final void onReceivedError(WebView webview, int i, String s, String s1) {
        super.onReceivedError(webview, i, s, s1);
        activity.progressDialog.dismiss();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String s) {
        webview.stopLoading();
        return false;
    }
}

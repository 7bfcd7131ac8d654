/*
 * Plays one video full screen in a WebView. onCreate removes the title, goes full screen, takes a
 * wake lock that keeps the screen bright, and loads the YouTube embed page for
 * GlobalState.currentVideoId with autoplay on. Back stops and destroys the WebView before the
 * activity finishes, and onCancel takes the same path. The wake lock taken in onCreate is released
 * in onDestroy.
 */
package com.ixverex.hoixoaydapxoay.custom;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.ixverex.common.GlobalState;
import com.ixverex.hoixoaydapxoay.R;

/**
 * Full-screen player that shows the video GlobalState.currentVideoId in an embedded web page.
 */
public class YouTubePlayerActivity extends Activity implements
		OnCancelListener {

	/** A {@linkplain WakeLock} for keeping the screen turned on. */
	protected WakeLock wakeLock;
	
	ProgressDialog progressDialog = null;
	
	private boolean loaded;
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.loaded = false;
		// The no-title feature must be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		
		final PowerManager powerManager = (PowerManager) this
				.getSystemService(POWER_SERVICE);
		// SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness while held; the acquire
		// here is paired with the release in onDestroy.
		wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "introVideo");
		wakeLock.acquire();

		this.setContentView(R.layout.youtube_view);
		if (!this.loaded) {
			this.loaded = true;

			final WebView mainView = (WebView) this
					.findViewById(R.id.mainWebVideo);

			mainView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

			mainView.setWebViewClient(new PlayerWebViewClient(this));
			mainView.getSettings().setPluginsEnabled(true);
			// The embed page needs JavaScript to run its player; file access stays off for this
			// view.
			mainView.getSettings().setJavaScriptEnabled(true);
			mainView.getSettings().setAllowFileAccess(false);
			
	        String videoURL = "https://www.youtube.com/embed/" + Uri.encode(GlobalState.currentVideoId) + "?autoplay=1&autohide=1&showsearch=0&showinfo=0&fs=1&fmt=6";

	        mainView.loadUrl(videoURL);
		
		}
	}
	
	@Override
	public void onBackPressed() {

		final WebView mainView = (WebView) this .findViewById(R.id.mainWebVideo);
		// Stopping and destroying the WebView first ends playback before the activity finishes;
		// the view must not be used after destroy.
		mainView.stopLoading();
		mainView.destroy();
		super.onBackPressed();
	}

	@Override
	public void onCancel(final DialogInterface dialog) {
		// A cancelled dialog that has this activity as its cancel listener leaves the player the
		// same way as the back key.
		onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The release follows super.onDestroy, so the screen stays on until the activity has been
		// torn down.
		wakeLock.release();
	}
}

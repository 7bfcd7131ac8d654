/*
 * Full-screen activity that plays the video named by the intent's data URI. It builds its views in
 * code and takes optional status and error texts from intent extras. It holds a screen-bright wake
 * lock while open. It picks a VideoSource by URI scheme, ytpl or ytv, and hands it to an
 * IntroVideoLoader task. A missing or unrecognised URI finishes the activity before any task
 * starts. onDestroy releases the wake lock and cancels the task.
 */
package com.ixverex.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

public class IntroVideoActivity extends Activity {
	/**
	 * Created only at the end of a successful onCreate, so it stays null when onCreate finishes
	 * early.
	 */
	protected IntroVideoLoader loadTask;
	protected VideoView videoView;
	protected PowerManager.WakeLock wakeLock;
	protected ProgressBar progressBar;
	protected TextView statusView;
	/**
	 * Default texts. Each can be replaced in onCreate by the matching intent extra.
	 */
	protected String initStatus = "Initializing";
	protected String detectStatus = "Detecting Bandwidth";
	protected String playlistStatus = "Determining Latest Video in YouTube Playlist";
	protected String tokenStatus = "Retrieving YouTube Video Token";
	protected String lowBandStatus = "Buffering Low-bandwidth Video";
	protected String highBandStatus = "Buffering High-bandwidth Video";
	protected String errorTitle = "Communications Error";
	protected String errorMessage = "An error occurred during the retrieval of the video.  This could be due to network issues or YouTube protocols.  Please try again later.";

	/**
	 * Catches and logs any failure, such as a call before onCreate has created statusView, so
	 * callers need no guard.
	 */
	public final void setStatus(String status) {
		try {
			statusView.setText(status);
		} catch (Exception e) {
			Log.e(getClass().getSimpleName(), "Error updating video status!", e);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The no-title feature must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Hides the status bar so the video has the whole screen.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		LinearLayout linearLayout = new LinearLayout(this);
		// Ids 1 to 5 are set by hand because no XML layout is inflated. The status text's BELOW
		// rule depends on the progress bar keeping id 4.
		linearLayout.setId(1);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setBackgroundColor(Color.BLACK);
		linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setContentView(linearLayout);

		RelativeLayout relativeLayout = new RelativeLayout(this);
		relativeLayout.setId(2);
		relativeLayout.setGravity(Gravity.CENTER);
		relativeLayout.setBackgroundColor(Color.BLACK);
		relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		linearLayout.addView(relativeLayout);

		videoView = new VideoView(this);
		videoView.setId(3);

		// The video and the progress bar are both centred in the same RelativeLayout, so the
		// spinner sits on top of the video.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		videoView.setLayoutParams(lp);
		relativeLayout.addView(videoView);

		progressBar = new ProgressBar(this);
		progressBar.setId(4);

		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressBar.setLayoutParams(lp);
		relativeLayout.addView(progressBar);

		statusView = new TextView(this);
		statusView.setId(5);

		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Anchored on id 4, the progress bar, so changing that id moves this text.
		lp.addRule(RelativeLayout.BELOW, 4);
		statusView.setLayoutParams(lp);
		statusView.setTextColor(Color.LTGRAY);
		// The size is in points, a physical unit, so the text keeps the same real size on any
		// screen density.
		statusView.setTextSize(TypedValue.COMPLEX_UNIT_PT, 8.0F);
		statusView.setText("...");
		relativeLayout.addView(statusView);

		Intent intent = getIntent();
		// A missing extra returns null and keeps the default. For example, with no init extra,
		// initStatus stays "Initializing".
		String initMsg = intent.getStringExtra("com.keyes.video.msg.init");
		if (initMsg != null)
			initStatus = initMsg;
		String detectMsg = intent.getStringExtra("com.keyes.video.msg.detect");
		if (detectMsg != null)
			detectStatus = detectMsg;
		String playlistMsg = intent.getStringExtra("com.keyes.video.msg.playlist");
		if (playlistMsg != null)
			playlistStatus = playlistMsg;
		String tokenMsg = intent.getStringExtra("com.keyes.video.msg.token");
		if (tokenMsg != null)
			tokenStatus = tokenMsg;
		String lowbandMsg = intent.getStringExtra("com.keyes.video.msg.loband");
		if (lowbandMsg != null)
			lowBandStatus = lowbandMsg;
		String highbandMsg = intent.getStringExtra("com.keyes.video.msg.hiband");
		if (highbandMsg != null)
			highBandStatus = highbandMsg;
		// These locals shadow the fields, so the assignments below need an explicit this.
		String errorTitle = intent.getStringExtra("com.keyes.video.msg.error.title");
		if (errorTitle != null)
			this.errorTitle = errorTitle;
		String errorMessage = intent.getStringExtra("com.keyes.video.msg.error.msg");
		if (errorMessage != null)
			this.errorMessage = errorMessage;

		PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Acquired before the early finish() calls below and released in onDestroy.
		wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "introVideo");
		wakeLock.acquire();

		statusView.setText(initStatus);

		// With no data URI there is nothing to play.
		Uri uri = getIntent().getData();
		if (uri == null) {
			Log.i(getClass().getSimpleName(), "No video ID was specified in the intent.  Closing video activity.");
			finish();
			return;
		}

		String scheme = uri.getScheme();
		String videoId = uri.getEncodedSchemeSpecificPart();

		if (videoId == null) {
			Log.i(getClass().getSimpleName(), "No video ID was specified in the intent.  Closing video activity.");
			finish();
			return;
		}

		if (videoId.startsWith("//")) {
			if (videoId.length() > 2) {
				videoId = videoId.substring(2);
			} else {
				Log.i(getClass().getSimpleName(), "No video ID was specified in the intent.  Closing video activity.");
				finish();
				return;
			}
		}

		VideoSource videoSource = null;

		// Scheme matching ignores case, so YTV: and ytv: both work. Any other scheme leaves
		// videoSource null.
		if (scheme != null && scheme.equalsIgnoreCase("ytpl")) {
			videoSource = new PlaylistRequest(this, videoId);
		} else if (scheme != null && scheme.equalsIgnoreCase("ytv")) {
			videoSource = new DirectVideoSource(this, videoId);
		}

		if (videoSource == null) {
			Log.i(getClass().getSimpleName(), "Unable to extract video ID from the intent.  Closing video activity.");
			finish();
			return;
		}

		loadTask = new IntroVideoLoader(this);
		// The task receives the chosen source as its single parameter.
		loadTask.execute(new VideoSource[] { videoSource });
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (wakeLock != null)
			wakeLock.release();
		// a loader that finishes after this would show its error dialog on the closed screen
		if (loadTask != null)
			loadTask.cancel(true);
		// Clearing these fields keeps later code from reaching the task or the view of a destroyed
		// screen.
		loadTask = null;
		videoView = null;
	}
}

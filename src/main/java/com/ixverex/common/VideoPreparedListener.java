package com.ixverex.common;

import android.media.MediaPlayer;
import android.view.View;

/**
 * Hides the progress and status views once the video is prepared
 */
final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	final IntroVideoLoader loader;
	
	VideoPreparedListener(IntroVideoLoader loader) {
		this.loader = loader;
	}
	
    public final void onPrepared(MediaPlayer mediaPlayer) {
    	// If the loader was cancelled before the player became ready, the views stay visible.
    	if(!loader.isCancelled()) {
	    	loader.activity.progressBar.setVisibility(View.GONE);
	    	loader.activity.statusView.setVisibility(View.GONE);
    	}
    }
}

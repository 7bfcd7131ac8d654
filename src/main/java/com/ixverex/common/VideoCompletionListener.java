/*
 * Ends the intro screen when playback completes by finishing the loader's activity, unless the
 * loader task was cancelled first.
 */
package com.ixverex.common;

import android.media.MediaPlayer;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener{
	final IntroVideoLoader loader;
	
	VideoCompletionListener(IntroVideoLoader loader) {
		this.loader = loader;
	}
	
    public final void onCompletion(MediaPlayer mp) {
    	if(!loader.isCancelled()) {
        	loader.activity.finish();
    	}
    }
}

/*
 * Runs on the main thread after a fetch ends. It shows the latest thumbnail unless loadState is
 * NETWORK_ERROR, then clears the loading flag, re-enables the refresh button and hides the
 * progress indicator.
 */
package com.ixverex.hoixoaydapxoay.tab;

import android.view.View;

import com.ixverex.hoixoaydapxoay.androidApp;

final class ReloadRunnable implements Runnable {
	final Tab1Activity owner;
	
	ReloadRunnable(Tab1Activity owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
	    if(owner.loadState == Tab1Activity.LOAD_REFRESH_THUMBNAIL) {
	    	owner.showLatestThumbnail();
	    }else if(owner.loadState == Tab1Activity.LOAD_NORMAL) {
	    	owner.showLatestThumbnail();
	    }
		owner.loading = false;
		//enable touch to button
		androidApp.refreshButton.setClickable(true);
		androidApp.waitProgress.setVisibility(View.INVISIBLE);
	}
}

/*
 * OK-button handler for the loader's error dialog: any click finishes the loader's activity,
 * closing the screen.
 */
package com.ixverex.common;

import android.content.DialogInterface;

final class ErrorDialogClickListener implements DialogInterface.OnClickListener {
	final IntroVideoLoader loader;
	
	ErrorDialogClickListener(IntroVideoLoader loader) {
		this.loader = loader;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		loader.activity.finish();
	}
}

/*
 * Negative-button handler for the exit dialog built in androidApp.onBackPressed; it cancels the
 * dialog and the app keeps running.
 */
package com.ixverex.hoixoaydapxoay;

import android.content.DialogInterface;

final class ExitCancelListener implements DialogInterface.OnClickListener {

	ExitCancelListener(androidApp androidApp) {
		app = androidApp;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}

	final androidApp app;
}

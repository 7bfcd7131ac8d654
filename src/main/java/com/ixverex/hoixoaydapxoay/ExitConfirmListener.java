/*
 * Positive-button handler for the exit dialog built in androidApp.onBackPressed; it finishes the
 * stored activity.
 */
package com.ixverex.hoixoaydapxoay;

import android.content.DialogInterface;

final class ExitConfirmListener implements DialogInterface.OnClickListener {

	ExitConfirmListener(androidApp androidApp) {
		app = androidApp;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		app.finish();
	}

	final androidApp app;
}

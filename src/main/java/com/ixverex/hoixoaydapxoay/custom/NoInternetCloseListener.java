package com.ixverex.hoixoaydapxoay.custom;

import android.content.DialogInterface;

/**
 * Close button of the no-internet dialog in DetailViewActivity; it only cancels the dialog.
 */
final class NoInternetCloseListener implements
		DialogInterface.OnClickListener {

	NoInternetCloseListener(DetailViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}

	final DetailViewActivity activity;
}

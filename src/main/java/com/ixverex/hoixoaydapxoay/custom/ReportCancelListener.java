package com.ixverex.hoixoaydapxoay.custom;

import android.content.DialogInterface;

/**
 * Negative button of the broken-link dialog; it closes the dialog without sending any report.
 */
final class ReportCancelListener implements
		DialogInterface.OnClickListener {

	ReportCancelListener(DetailViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}

	final DetailViewActivity activity;
}

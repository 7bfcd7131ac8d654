/*
 * Positive button of the broken-link dialog: sends cmd=videoerror with the activity's current
 * videoId through sendAction.
 */
package com.ixverex.hoixoaydapxoay.custom;

import android.content.DialogInterface;

final class ErrorReportListener implements
		DialogInterface.OnClickListener {

	ErrorReportListener(DetailViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {		
		activity.sendAction(String.format("?cmd=videoerror&id=%d", activity.videoId));
	
	}

	final DetailViewActivity activity;
}

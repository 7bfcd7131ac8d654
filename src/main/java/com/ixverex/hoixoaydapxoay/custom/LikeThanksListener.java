package com.ixverex.hoixoaydapxoay.custom;

import android.content.DialogInterface;

/**
 * Button handler of the "marked as liked" notice; it only closes the dialog.
 */
final class LikeThanksListener implements
		DialogInterface.OnClickListener {

	LikeThanksListener(DetailViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}

	final DetailViewActivity activity;
}

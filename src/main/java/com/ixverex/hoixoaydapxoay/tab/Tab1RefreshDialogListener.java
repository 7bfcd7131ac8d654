/*
 * Cancels the no-internet dialog shown when refresh is pressed offline, once its close button is
 * pressed.
 */
package com.ixverex.hoixoaydapxoay.tab;

import android.content.DialogInterface;

final class Tab1RefreshDialogListener implements DialogInterface.OnClickListener {
	final Tab1Activity owner;
	
	Tab1RefreshDialogListener(Tab1Activity owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}

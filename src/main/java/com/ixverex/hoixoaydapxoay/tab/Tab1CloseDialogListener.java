/*
 * Cancels the no-internet dialog shown when the first tab is created, once its close button is
 * pressed.
 */
package com.ixverex.hoixoaydapxoay.tab;

import android.content.DialogInterface;

// dialog listener
final class Tab1CloseDialogListener implements DialogInterface.OnClickListener {
	final Tab1Activity owner;
	
	Tab1CloseDialogListener(Tab1Activity owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}

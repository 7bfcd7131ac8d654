/*
 * Cancels the no-internet dialog shown when a video is opened offline from the list tab, once it
 * is closed.
 */
package com.ixverex.hoixoaydapxoay.tab;

import android.content.DialogInterface;

// dialog listener
final class Tab2CloseDialogListener implements DialogInterface.OnClickListener {
	final Tab2Activity owner;
	
	Tab2CloseDialogListener(Tab2Activity owner) {
		this.owner = owner;
	}
		
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}

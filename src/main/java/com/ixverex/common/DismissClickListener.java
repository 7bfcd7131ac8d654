/*
 * Closes its dialog on any click and leaves the rating preferences unchanged, so the prompt can
 * return.
 */
package com.ixverex.common;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	private final Dialog dialog;

	DismissClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}

/*
 * On click, stores dontshowagain through the editor shared with AppRater and commits it, which
 * makes trackLaunch skip all later counting. It then closes the dialog.
 */
package com.ixverex.common;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

final class DontShowAgainListener implements View.OnClickListener {
	private final SharedPreferences.Editor editor;
	private final Dialog dialog;

	DontShowAgainListener(SharedPreferences.Editor editor, Dialog dialog) {
		this.editor = editor;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// With a null editor, nothing is saved but the dialog still closes.
		if (editor != null) {
			editor.putBoolean("dontshowagain", true);
			editor.commit();
		}
		dialog.dismiss();
	}
}

package com.ixverex.common;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the app's market page and closes the dialog. dontshowagain is left alone, so the prompt
 * can return on a later launch.
 */
final class RateClickListener implements View.OnClickListener {
	private final Context context;
	private final Dialog dialog;

	RateClickListener(Context context, Dialog dialog) {
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
		dialog.dismiss();
	}
}

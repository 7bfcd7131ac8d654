/*
 * Counts launches in the private "apprater" preferences and records the time of the first launch.
 * Once the thresholds are met, it shows a three-button rating dialog. The same editor is passed to
 * the dialog, so its "Không" button can set dontshowagain, after which trackLaunch neither counts
 * nor prompts again.
 */
package com.ixverex.common;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class AppRater {
	public static void trackLaunch(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		if (!prefs.getBoolean("dontshowagain", false)) {
			SharedPreferences.Editor editor = prefs.edit();

			// The first call reads the default 0 and stores 1.
			long launch_count = prefs.getLong("launch_count", 0L) + 1L;
			editor.putLong("launch_count", launch_count);

			long date_firstLaunch = prefs.getLong("date_firstlaunch", 0L);
			// Zero means no first-launch time is stored yet, so the current time is stamped once
			// and then kept.
			if (date_firstLaunch == 0L) {
				date_firstLaunch = System.currentTimeMillis();
				editor.putLong("date_firstlaunch", date_firstLaunch);
			}

			// at least 7 launches and 3 days since the first launch
			if (launch_count >= 7L)
				if (System.currentTimeMillis() >= date_firstLaunch + 259200000L)
					showRateDialog(context, editor);
			// The count and first-launch time are committed even when the dialog opens. show()
			// does not block, so the buttons write through this editor later.
			editor.commit();
		}
	}

	/**
	 * The layout is built in code. The rate button goes to RateClickListener with the context and
	 * dialog. "Rate sau" only closes the dialog, so the prompt reappears on the next qualifying
	 * launch. "Không" stores dontshowagain.
	 */
	public static void showRateDialog(Context context, final SharedPreferences.Editor editor) {
		final Dialog dialog = new Dialog(context);
		dialog.setTitle("Rate và review Hỏi xoáy đáp xoay");
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);

		TextView tv = new TextView(context);
		tv.setText("Nếu bạn thích Hỏi xoáy đáp xoay, Hãy vào rate và review ủng hộ ứng dụng của chúng tôi. Cảm ơn bạn rất nhiều!");
		tv.setWidth(240);
		tv.setPadding(4, 0, 4, 10);
		ll.addView(tv);

		Button b = new Button(context);
		b.setText("Rate Hỏi xoáy đáp xoay");
		b.setOnClickListener(new RateClickListener(context, dialog));
		ll.addView(b);

		b = new Button(context);
		b.setText("Rate sau");
		b.setOnClickListener(new DismissClickListener(dialog));
		ll.addView(b);

		b = new Button(context);
		b.setText("Không");
		b.setOnClickListener(new DontShowAgainListener(editor, dialog));
		ll.addView(b);
		dialog.setContentView(ll);
		dialog.show();
	}
}

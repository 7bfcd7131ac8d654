/*
 * Tests the main tabbed activity. Startup is expected to publish the instance, title view, wait
 * bar and refresh button through static fields. It also registers three tabs tagged tab1 to tab3
 * on the three tab activities, and records one launch in the rating preferences. The back test
 * checks the exit question, asked both from a tab and from the host.
 */
package com.ixverex.hoixoaydapxoay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TabHost;

import com.ixverex.hoixoaydapxoay.tab.Tab1Activity;
import com.ixverex.hoixoaydapxoay.tab.Tab2Activity;
import com.ixverex.hoixoaydapxoay.tab.Tab3Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AndroidAppTest {
	@Test
	public void startsWithCustomTitleTabsAndCountedLaunch() {
		androidApp app = TestHost.startApp();
		assertSame(app, androidApp.instance);
		assertSame(app.findViewById(R.id.title), androidApp.titleView);
		assertSame(app.findViewById(R.id.btnWait), androidApp.waitProgress);
		// The refresh button starts hidden but still laid out.
		assertEquals(View.INVISIBLE, androidApp.refreshButton.getVisibility());
		Class<?>[] tabs = { Tab1Activity.class, Tab2Activity.class, Tab3Activity.class };
		for (int i = 0; i < tabs.length; i++) {
			// Tags are 1-based, so index 0 maps to "tab1".
			TabHost.TabSpec spec = shadowOf(app.getTabHost()).getSpecByTag("tab" + (i + 1));
			assertEquals(tabs[i].getName(), shadowOf(spec).getContentAsIntent().getComponent().getClassName());
		}
		// Robolectric gives each test fresh preferences, so this single start counts exactly one
		// launch.
		assertEquals(1, app.getSharedPreferences("apprater", 0).getLong("launch_count", 0));
	}

	@Test
	public void backAsksBeforeExitYesFinishesNoKeeps() {
		androidApp app = TestHost.startApp();
		Tab3Activity tab = TestHost.startTab(app, Tab3Activity.class);
		// Back pressed in a tab is expected to show the host's exit question.
		tab.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.str_msg_ask_on_exit), shadowOf(dialog).getMessage().toString());
		// Negative keeps the app running; the positive button below finishes it.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		TestHost.idle();
		assertFalse(dialog.isShowing());
		assertFalse(app.isFinishing());

		app.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestHost.idle();
		assertTrue(app.isFinishing());
	}
}

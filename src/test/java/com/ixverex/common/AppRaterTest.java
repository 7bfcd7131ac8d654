/*
 * Tests the launch-count rating prompt under Robolectric. Each case seeds the "apprater"
 * preferences directly, so it starts at a chosen launch count and first-launch age. The cases
 * expect the prompt only once both the launch threshold and the day threshold are met. Rate opens
 * the market page and leaves dontshowagain false. The later button keeps the prompt coming on
 * later launches, and the no button stops it.
 */
package com.ixverex.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ixverex.hoixoaydapxoay.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {
	private final Application context = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = context.getSharedPreferences("apprater", 0);

	/**
	 * Finds a button by its visible text among the children of the content view's first child. It
	 * throws AssertionError naming the text when nothing matches, so a relabelled button fails the
	 * test instead of giving null.
	 */
	private static Button button(Dialog dialog, String text) {
		ViewGroup buttons = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < buttons.getChildCount(); i++) {
			View child = buttons.getChildAt(i);
			if (child instanceof Button && text.equals(((Button) child).getText().toString()))
				return (Button) child;
		}
		throw new AssertionError(text);
	}

	private void firstLaunchDaysAgo(long days) {
		// Stores the first-launch time as now minus whole days of 86400000 ms each; for example, 4
		// days puts it 345600000 ms back.
		prefs.edit().putLong("date_firstlaunch", System.currentTimeMillis() - days * 86400000L).commit();
	}

	@Test
	public void seventhLaunchAfterThreeDaysPromptsAndRateOpensMarket() {
		firstLaunchDaysAgo(4);
		// With a stored count of 6, the app start below is the seventh launch.
		prefs.edit().putLong("launch_count", 6).commit();
		TestHost.startApp();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());

		button(dialog, "Rate Hỏi xoáy đáp xoay").performClick();
		Intent market = shadowOf(context).getNextStartedActivity();
		assertEquals("market://details?id=com.ixverex.hoixoaydapxoay", market.getDataString());
		assertFalse(dialog.isShowing());
		assertFalse(prefs.getBoolean("dontshowagain", false));
	}

	@Test
	public void promptWaitsForSevenLaunchesAndThreeDays() {
		// Six launches from empty preferences bring the count to 6, one short of the prompt.
		for (int i = 0; i < 6; i++)
			AppRater.trackLaunch(context);
		assertNull(ShadowDialog.getLatestDialog());
		// The seventh launch comes only two days after the first, so still no dialog is expected.
		firstLaunchDaysAgo(2);
		AppRater.trackLaunch(context);
		assertNull(ShadowDialog.getLatestDialog());
		firstLaunchDaysAgo(3);
		AppRater.trackLaunch(context);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// All eight launches are counted, whether or not a prompt showed.
		assertEquals(8, prefs.getLong("launch_count", 0));
	}

	@Test
	public void laterKeepsPromptingNoStopsForGood() {
		firstLaunchDaysAgo(5);
		prefs.edit().putLong("launch_count", 9).commit();
		AppRater.trackLaunch(context);
		button(ShadowDialog.getLatestDialog(), "Rate sau").performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Clears the recorded dialogs, so the next getLatestDialog sees only a dialog shown by the
		// following launch.
		ShadowDialog.reset();
		AppRater.trackLaunch(context);
		Dialog again = ShadowDialog.getLatestDialog();
		button(again, "Không").performClick();
		assertFalse(again.isShowing());
		ShadowDialog.reset();
		AppRater.trackLaunch(context);
		assertNull(ShadowDialog.getLatestDialog());
		// The test expects 11 from 9 after three launches: the two launches before no are counted,
		// and the launch after it is not.
		assertEquals(11, prefs.getLong("launch_count", 0));
	}
}

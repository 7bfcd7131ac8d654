/*
 * Tests the third tab's buttons. Each of the three page buttons starts a view intent with a fixed
 * address. The intro button wraps a send intent in a chooser, and its text carries the app's
 * market details id. The rate button shows the rating dialog right after the first launch.
 */
package com.ixverex.hoixoaydapxoay.tab;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.ixverex.hoixoaydapxoay.R;
import com.ixverex.hoixoaydapxoay.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Tab3ActivityTest {
	@Test
	public void buttonsOpenPagesShareAndRate() {
		Tab3Activity tab = TestHost.startTab(TestHost.startApp(), Tab3Activity.class);
		assertEquals(tab.getString(R.string.tab3_title), com.ixverex.hoixoaydapxoay.androidApp.titleView.getText().toString());
		// Buttons and expected addresses are paired by index.
		int[] buttons = { R.id.btnFacebook, R.id.btnMarket, R.id.btnWebsite };
		String[] pages = { "http://www.facebook.com/pages/SampleStudio/100000000000000",
				"market://search?q=pub:SampleStudio", "http://www.samplestudio.example" };
		for (int i = 0; i < buttons.length; i++) {
			tab.findViewById(buttons[i]).performClick();
			// getNextStartedActivity consumes each intent, so every pass reads the one its own
			// click started.
			Intent intent = shadowOf(tab).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals(pages[i], intent.getDataString());
		}

		tab.findViewById(R.id.btnIntro).performClick();
		Intent chooser = shadowOf(tab).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the actual share intent in EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.ixverex.hoixoaydapxoay"));

		tab.findViewById(R.id.btnRate).performClick();
		Dialog rate = ShadowDialog.getLatestDialog();
		assertTrue(rate.isShowing());
		// The rating dialog's title is checked against the exact text.
		assertEquals("Rate và review Hỏi xoáy đáp xoay", shadowOf(rate).getTitle().toString());
	}
}

/*
 * Tests the list tab, which shows the static video list two to a row. Setup fetches the list
 * through the first tab, then builds the list tab under the host and idles so its rows are laid
 * out. The cases check row contents and flags, and that tapping the second cell sets the current
 * index and opens the detail. They also check that a recycled row used for the odd last video
 * clears its second cell, and that a tap while offline only warns.
 */
package com.ixverex.hoixoaydapxoay.tab;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixverex.common.GlobalState;
import com.ixverex.hoixoaydapxoay.R;
import com.ixverex.hoixoaydapxoay.TestHost;
import com.ixverex.hoixoaydapxoay.androidApp;
import com.ixverex.hoixoaydapxoay.custom.DetailViewActivity;


import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class Tab2ActivityTest {
	@Rule
	public final TestHost.Backend backend = new TestHost.Backend();
	private androidApp app;
	private ActivityController<Tab2Activity> controller;

	@Before
	public void setUp() throws Exception {
		app = TestHost.startApp();
		Tab1Activity first = TestHost.startTab(app, Tab1Activity.class);
		// Waits for the list to be filled and for loading to end, so the list is complete before
		// the second tab is built.
		TestHost.idleUntil(() -> Tab2Activity.videos != null && !first.loading);
		controller = Robolectric.buildActivity(Tab2Activity.class);
		// The parent is set before setup so the tab is created under the host, as startTab does.
		shadowOf(controller.get()).setParent(app);
		controller.setup();
		// Idling runs the posted layout work, so getChildAt returns real rows.
		TestHost.idle();
	}

	@Test
	public void listsVideosTwoToARowAndOpensDetail() throws Exception {
		Tab2Activity tab = controller.get();
		assertEquals(tab.getString(R.string.tab2_title), androidApp.titleView.getText().toString());
		ListView list = tab.findViewById(R.id.content);
		// Five videos at two per row give 3 rows, the last one half full.
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getChildAt(0);
		// Row 0 holds videos 5 and 4, since the list is newest first.
		assertEquals(backend.server.video(5).title, ((TextView) row.findViewById(R.id.tvName1)).getText().toString());
		assertEquals(backend.server.video(4).title, ((TextView) row.findViewById(R.id.tvName2)).getText().toString());
		// freshly fetched: new, not viewed, not liked
		assertEquals(View.VISIBLE, row.findViewById(R.id.iconNew1).getVisibility());
		// The view icon and the mark icon stay hidden for a video that has been neither viewed nor
		// liked.
		assertEquals(View.INVISIBLE, row.findViewById(R.id.iconView1).getVisibility());
		assertEquals(View.INVISIBLE, row.findViewById(R.id.iconMark1).getVisibility());
		View last = list.getChildAt(2);
		assertEquals(backend.server.video(1).title, ((TextView) last.findViewById(R.id.tvName1)).getText().toString());
		// The last row holds only video 1, so its second name is empty.
		assertEquals("", ((TextView) last.findViewById(R.id.tvName2)).getText().toString());

		// Waits until both thumbnails of the first row have downloaded before tapping.
		TestHost.idleUntil(() -> TestHost.showsThumbnail(list.getChildAt(0).findViewById(R.id.webVideo1))
				&& TestHost.showsThumbnail(list.getChildAt(0).findViewById(R.id.webVideo2)));

		list.getChildAt(0).findViewById(R.id.webVideo2).performClick();
		// The second cell of row 0 is list index 1, that is row times 2 plus 1.
		assertEquals(1, GlobalState.currentIndex);
		assertNotNull(TestHost.launchStarted(tab, DetailViewActivity.class));

		// a recycled row that gets the odd last video keeps nothing of its second video
		View recycled = list.getAdapter().getView(2, list.getChildAt(0), list);
		assertEquals("", ((TextView) recycled.findViewById(R.id.tvName2)).getText().toString());
		assertEquals(View.INVISIBLE, recycled.findViewById(R.id.iconNew2).getVisibility());
		assertEquals(View.INVISIBLE, recycled.findViewById(R.id.webVideo2).getVisibility());
	}

	@Test
	public void offlineTapShowsNoInternet() {
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no network, a tap is expected to show the no-internet message and start no
		// activity.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		Tab2Activity tab = controller.get();
		((ListView) tab.findViewById(R.id.content)).getChildAt(0).findViewById(R.id.webVideo1).performClick();
		assertEquals(tab.getString(R.string.str_msg_no_internet), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(shadowOf(tab).getNextStartedActivity());
	}
}

package com.ixverex.hoixoaydapxoay.tab;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.ixverex.common.GlobalState;
import com.ixverex.hoixoaydapxoay.R;
import com.ixverex.hoixoaydapxoay.TestHost;
import com.ixverex.hoixoaydapxoay.androidApp;
import com.ixverex.hoixoaydapxoay.custom.DetailViewActivity;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class Tab2ActivityTest {
	private BackendServer server;
	private androidApp app;
	private ActivityController<Tab2Activity> controller;

	@Before
	public void setUp() throws Exception {
		server = new BackendServer(Paths.get("stubs"));
		server.start();
		app = TestHost.startApp();
		Tab1Activity first = TestHost.startTab(app, Tab1Activity.class);
		TestHost.idleUntil(() -> Tab2Activity.videos != null && !first.loading);
		controller = Robolectric.buildActivity(Tab2Activity.class);
		shadowOf(controller.get()).setParent(app);
		controller.setup();
		TestHost.idle();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static boolean showsThumbnail(View row, int id) {
		ImageView view = row.findViewById(id);
		return view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap() != null;
	}

	@Test
	public void listsVideosTwoToARowAndOpensDetail() throws Exception {
		Tab2Activity tab = controller.get();
		assertEquals(tab.getString(R.string.tab2_title), androidApp.titleView.getText().toString());
		ListView list = tab.findViewById(R.id.content);
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getChildAt(0);
		assertEquals(server.video(5).title, ((TextView) row.findViewById(R.id.tvName1)).getText().toString());
		assertEquals(server.video(4).title, ((TextView) row.findViewById(R.id.tvName2)).getText().toString());
		// freshly fetched: new, not viewed, not liked
		assertEquals(View.VISIBLE, row.findViewById(R.id.iconNew1).getVisibility());
		assertEquals(View.INVISIBLE, row.findViewById(R.id.iconView1).getVisibility());
		assertEquals(View.INVISIBLE, row.findViewById(R.id.iconMark1).getVisibility());
		View last = list.getChildAt(2);
		assertEquals(server.video(1).title, ((TextView) last.findViewById(R.id.tvName1)).getText().toString());
		assertEquals("", ((TextView) last.findViewById(R.id.tvName2)).getText().toString());

		controller.pause().resume();
		TestHost.idleUntil(() -> showsThumbnail(list.getChildAt(0), R.id.webVideo1) && showsThumbnail(list.getChildAt(0), R.id.webVideo2));

		list.getChildAt(0).findViewById(R.id.webVideo2).performClick();
		assertEquals(1, GlobalState.currentIndex);
		assertNotNull(TestHost.launchStarted(tab, DetailViewActivity.class));
	}

	@Test
	public void offlineTapShowsNoInternet() {
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		Tab2Activity tab = controller.get();
		((ListView) tab.findViewById(R.id.content)).getChildAt(0).findViewById(R.id.webVideo1).performClick();
		assertEquals(tab.getString(R.string.str_msg_no_internet), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(shadowOf(tab).getNextStartedActivity());
	}
}

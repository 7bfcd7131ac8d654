/*
 * Tests the first tab. On its first resume it fetches the video list from the server, stores it,
 * fills the static list in Tab2Activity and shows the newest video's thumbnail. The cases cover a
 * refresh that brings nothing new and an answer whose id is not a number. They also cover an
 * offline start, playing the newest video in the built-in web player or in an app that resolves
 * the view intent, and the news button's intro page.
 */
package com.ixverex.hoixoaydapxoay.tab;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.ads.AdView;
import com.ixverex.common.GlobalState;
import com.ixverex.common.database.DatabaseFactory;
import com.ixverex.hoixoaydapxoay.R;
import com.ixverex.hoixoaydapxoay.TestHost;
import com.ixverex.hoixoaydapxoay.androidApp;
import com.ixverex.hoixoaydapxoay.custom.AppIntroActivity;
import com.ixverex.hoixoaydapxoay.custom.YouTubePlayerActivity;
import com.ixverex.video.Video;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class Tab1ActivityTest {
	@Rule
	public final TestHost.Backend backend = new TestHost.Backend();
	private Tab1Activity tab;

	/**
	 * Waits until both the loading flag has dropped and the thumbnail holds a downloaded bitmap,
	 * since the image may arrive after the list.
	 */
	private ImageView startAndFetch() throws Exception {
		tab = TestHost.startTab(TestHost.startApp(), Tab1Activity.class);
		ImageView thumbnail = tab.findViewById(R.id.webVideo);
		TestHost.idleUntil(() -> !tab.loading && TestHost.showsThumbnail(thumbnail));
		return thumbnail;
	}

	@Test
	public void firstResumeFetchesStoresAndShowsNewestThenRefreshAsksForNewerOnly() throws Exception {
		ImageView thumbnail = startAndFetch();
		assertEquals(tab.getString(R.string.tab1_title), androidApp.titleView.getText().toString());
		assertEquals(5, Tab2Activity.videos.size());
		// Newest first: ids run from 5 at the head down to 1.
		assertEquals(5, Tab2Activity.videos.get(0).getId());
		assertEquals(1, Tab2Activity.videos.get(4).getId());
		// The highest fetched id, 5, is saved as index; the refresh below is meant to ask only for
		// ids above it.
		assertEquals(5, tab.getSharedPreferences("XOAYXOAY_SETTING", 0).getInt("index", 0));
		List<Video> stored = DatabaseFactory.create(tab, tab).queryVideos("id DESC");
		assertEquals(5, stored.size());
		assertEquals(backend.server.video(5).link, stored.get(0).getLink());
		// The bitmap is expected to be scaled to the view's width.
		assertEquals(thumbnail.getWidth(), ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());
		assertEquals(View.INVISIBLE, androidApp.waitProgress.getVisibility());

		// A refresh sets loading at once. With nothing newer on the server, both the list and the
		// table stay at five rows, with no duplicates.
		androidApp.refreshButton.performClick();
		assertTrue(tab.loading);
		TestHost.idleUntil(() -> !tab.loading);
		assertEquals(5, Tab2Activity.videos.size());
		assertEquals(5, DatabaseFactory.create(tab, tab).queryVideos("id DESC").size());
	}

	@Test
	public void malformedAnswerStillEndsTheWait() throws Exception {
		// The test backend is stopped so a local HTTP server can bind port 80 on the loopback
		// address in its place.
		backend.server.stop();
		HttpServer malformed = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		malformed.createContext("/", exchange -> {
			// The id is not a number, so no video can be parsed from this answer.
			byte[] body = "<list><item><id>six</id></item></list>".getBytes(StandardCharsets.UTF_8);
			// The exact body length is given, so the response is sent with a fixed length and
			// close ends it.
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		malformed.start();
		try {
			tab = TestHost.startTab(TestHost.startApp(), Tab1Activity.class);
			// Even after the failed parse, loading must end, the wait bar must hide, refresh must
			// stay clickable, and no index may be saved.
			TestHost.idleUntil(() -> !tab.loading);
			assertEquals(View.INVISIBLE, androidApp.waitProgress.getVisibility());
			assertTrue(androidApp.refreshButton.isClickable());
			assertEquals(0, tab.getSharedPreferences("XOAYXOAY_SETTING", 0).getInt("index", 0));
		} finally {
			// Stops with no delay, and the finally block frees the port even when an assertion
			// fails.
			malformed.stop(0);
		}
	}

	@Test
	public void offlineShowsNoInternetAndFetchesNothing() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the app see no connection.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		tab = TestHost.startTab(TestHost.startApp(), Tab1Activity.class);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(tab.getString(R.string.str_msg_no_internet), shadowOf(dialog).getMessage().toString());
		assertFalse(tab.loading);
		androidApp.refreshButton.performClick();
		// A refresh while offline is expected to show a new no-internet dialog, not to reuse the
		// first one.
		assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(tab.loading);
		// The sleep and idle let any fetch that had wrongly started finish. The list stays null as
		// startApp left it, and no index is stored.
		Thread.sleep(200);
		TestHost.idle();
		assertNull(Tab2Activity.videos);
		assertEquals(0, tab.getSharedPreferences("XOAYXOAY_SETTING", 0).getInt("index", 0));
	}

	@Test
	public void thumbnailPlaysInBuiltInPlayerOrInstalledYouTubeApp() throws Exception {
		startAndFetch().performClick();
		String link = backend.server.video(5).link;
		assertEquals(link, GlobalState.currentVideoId);
		Intent started = shadowOf(tab).getNextStartedActivity();
		assertEquals(YouTubePlayerActivity.class.getName(), started.getComponent().getClassName());
		ActivityController<YouTubePlayerActivity> playing = Robolectric.buildActivity(YouTubePlayerActivity.class, started).setup();
		YouTubePlayerActivity player = playing.get();
		// The player holds a wake lock while it runs and must release it once destroyed.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		WebView web = player.findViewById(R.id.mainWebVideo);
		// The built-in player loads the embed URL for the link with autoplay=1.
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://www.youtube.com/embed/" + link + "?autoplay=1"));
		// the page's progress dialog, cancelled, closes the player as Back does
		shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
		// Cancelling the progress dialog shown at page start is expected to finish the player.
		ShadowDialog.getLatestDialog().cancel();
		TestHost.idle();
		assertTrue(player.isFinishing());
		playing.destroy();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

		// Registering resolve info for this view intent makes the package manager report an app
		// that handles it. The next tap is then expected to start that intent instead of the
		// built-in player.
		Intent app = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + link));
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new android.content.pm.ActivityInfo();
		info.activityInfo.packageName = "example.youtube";
		info.activityInfo.name = "Player";
		shadowOf(tab.getPackageManager()).addResolveInfoForIntent(app, info);
		tab.findViewById(R.id.webVideo).performClick();
		assertEquals(app.getDataString(), shadowOf(tab).getNextStartedActivity().getDataString());
	}

	@Test
	public void newsButtonOpensIntroPage() throws Exception {
		tab = TestHost.startTab(TestHost.startApp(), Tab1Activity.class);
		tab.findViewById(R.id.btnNews).performClick();
		// launchStarted also asserts that the started activity is AppIntroActivity.
		AppIntroActivity intro = TestHost.launchStarted(tab, AppIntroActivity.class);
		assertEquals(intro.getString(R.string.view_title_ranstory), ((android.widget.TextView) intro.findViewById(R.id.title)).getText().toString());
		assertEquals(View.INVISIBLE, intro.findViewById(R.id.btnRefresh).getVisibility());
		// An ad view is expected as the first child of the top panel.
		assertTrue(((RelativeLayout) intro.findViewById(R.id.topPanel)).getChildAt(0) instanceof AdView);
		WebView web = intro.findViewById(R.id.webview);
		// The intro text is loaded as data with a base URL, so it is checked through the last
		// loadDataWithBaseURL call.
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Hỏi xoáy đáp xoay là 1 chuyên mục"));
	}
}

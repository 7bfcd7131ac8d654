/*
 * Tests the video detail screen opened from the list tab. Setup fetches the five-video list
 * through the first tab, sets index 1 in GlobalState, and opens the detail through the list tab's
 * openDetail. It then waits for video id 4 to load and for the static wait bar to hide. The cases
 * check the shown fields, the in-memory and stored entries, and the server's view and like counts.
 * They also check the broken-link report flow, and that a like which cannot be written is rolled
 * back.
 */
package com.ixverex.hoixoaydapxoay.custom;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import backend.BackendServer;

import com.ixverex.common.GlobalState;
import com.ixverex.common.database.DatabaseFactory;
import com.ixverex.hoixoaydapxoay.R;
import com.ixverex.hoixoaydapxoay.TestHost;
import com.ixverex.hoixoaydapxoay.androidApp;
import com.ixverex.hoixoaydapxoay.tab.Tab1Activity;
import com.ixverex.hoixoaydapxoay.tab.Tab2Activity;
import com.ixverex.video.Video;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DetailViewActivityTest {
	@Rule
	public final TestHost.Backend backend = new TestHost.Backend();
	private DetailViewActivity detail;
	private BackendServer.Video served;

	/** Fetches the list as the first tab does, then opens the detail of the second video, id 4. */
	@Before
	public void setUp() throws Exception {
		androidApp app = TestHost.startApp();
		TestHost.startTab(app, Tab1Activity.class);
		// Waits for all five videos. The list is newest first, so index 1 holds id 4.
		TestHost.idleUntil(() -> Tab2Activity.videos != null && Tab2Activity.videos.size() == 5);
		Tab2Activity list = TestHost.startTab(app, Tab2Activity.class);
		// currentIndex chooses which list entry openDetail shows.
		GlobalState.currentIndex = 1;
		list.openDetail();
		detail = TestHost.launchStarted(list, DetailViewActivity.class);
		served = backend.server.video(4);
		// waitBar is static, so it is read from the class rather than from the activity.
		TestHost.idleUntil(() -> detail.videoId == 4 && DetailViewActivity.waitBar.getVisibility() == View.INVISIBLE);
	}

	private String text(int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	private Video stored() throws Exception {
		// Opens a second adapter on the same database; with five rows sorted by id descending,
		// index 1 is id 4.
		return DatabaseFactory.create(detail, detail).queryVideos("id DESC").get(1);
	}

	@Test
	public void loadsShowsStoresAndCountsTheView() throws Exception {
		assertEquals(detail.getString(R.string.view_title_detail_view), text(R.id.title));
		assertEquals(served.title, text(R.id.tvVideoName));
		// These are the counts the server reports for video 4, shown as plain numbers.
		assertEquals("845", text(R.id.tvVideoView));
		assertEquals("33", text(R.id.tvVideoLike));
		Video entry = Tab2Activity.videos.get(1);
		assertEquals(845, entry.getViewCount());
		// After opening, the view flag is expected to be 0 in memory and in the table, the same
		// value the like test expects for fav.
		assertEquals(0, entry.getView());
		assertEquals(4, entry.getQuality());
		assertEquals(0, stored().getView());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.btnLike).getVisibility());
		// Opening the detail counts one view on the server, so 845 becomes 846.
		TestHost.idleUntil(() -> served.viewCount == 846);
		ImageView thumbnail = detail.findViewById(R.id.webVideo);
		TestHost.idleUntil(() -> TestHost.showsThumbnail(thumbnail));

		// Tapping the thumbnail records the link as the current video id and starts the built-in
		// player.
		thumbnail.performClick();
		assertEquals(served.link, GlobalState.currentVideoId);
		assertNotNull(TestHost.launchStarted(detail, YouTubePlayerActivity.class));
	}

	@Test
	public void likeStoresHidesSendsAndThanks() throws Exception {
		detail.findViewById(R.id.btnLike).performClick();
		// A like is expected to set fav to 0 in the list and the table, hide the button, and raise
		// the server count from 33 to 34.
		assertEquals(0, Tab2Activity.videos.get(1).getFav());
		assertEquals(0, stored().getFav());
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.btnLike).getVisibility());
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Đã đánh dấu yêu thích"));
		TestHost.idleUntil(() -> served.likeCount == 34);
	}

	@Test
	public void likeThatCannotBeStoredIsUndoneAndTold() throws Exception {
		Video entry = Tab2Activity.videos.get(1);
		int fav = entry.getFav();
		// A second connection holds an open transaction on the same file, so the like's write
		// cannot complete. The finally block releases the transaction and connection even when the
		// click throws.
		SQLiteDatabase other = SQLiteDatabase.openDatabase(detail.getDatabasePath("tblVideo.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		other.beginTransaction();
		try {
			detail.findViewById(R.id.btnLike).performClick();
		} finally {
			other.endTransaction();
			other.close();
		}
		// After the failed write, fav keeps its old value in memory and in the table, and the like
		// button stays visible.
		assertEquals(fav, entry.getFav());
		assertEquals(fav, stored().getFav());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.btnLike).getVisibility());
		// The failure message is matched by its leading words, written as Unicode escapes.
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Kh\u00f4ng l\u01b0u \u0111\u01b0\u1ee3c"));
	}

	@Test
	public void brokenLinkReportIsSentOnlyOnYes() throws Exception {
		detail.findViewById(R.id.btnError).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// The negative answer closes the dialog. The sleep gives any sending thread time to act
		// before the test checks that no report arrived.
		confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		TestHost.idle();
		assertFalse(confirm.isShowing());
		Thread.sleep(200);
		assertTrue(backend.server.errorReports().isEmpty());

		detail.findViewById(R.id.btnError).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The positive answer sends exactly one report, for id 4.
		TestHost.idleUntil(() -> backend.server.errorReports().equals(List.of(4)));
	}
}

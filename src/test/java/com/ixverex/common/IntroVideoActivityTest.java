/*
 * Tests the video intro activity against the test backend. Each case builds the activity from a
 * view intent whose scheme names either a single video or a playlist. It then waits until the
 * video view has a URI or an alert dialog has appeared. The expected results are these: the video
 * URL carries the server's token for the link; the status text comes from an extra or from the
 * low-band default; an unknown link shows an error whose OK finishes the activity; and destroying
 * the activity mid-load shows no error.
 */
package com.ixverex.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.VideoView;

import com.ixverex.hoixoaydapxoay.TestHost;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class IntroVideoActivityTest {
	@Rule
	public final TestHost.Backend backend = new TestHost.Backend();

	/**
	 * Setup runs create, start and resume. The wait accepts either a success or an error outcome,
	 * and idleUntil fails after about 10 s if neither arrives.
	 */
	private static IntroVideoActivity play(Intent intent) throws Exception {
		IntroVideoActivity activity = Robolectric.buildActivity(IntroVideoActivity.class, intent).setup().get();
		VideoView video = activity.videoView;
		TestHost.idleUntil(() -> shadowOf(video).getVideoURIString() != null || ShadowAlertDialog.getLatestAlertDialog() != null);
		return activity;
	}

	private String videoUrl(String link) {
		// Builds the expected playback URL from the link and the server's token for it. The token
		// is URL-encoded as UTF-8, so characters such as + or / compare in their encoded form.
		return "http://www.youtube.com/get_video?video_id=" + link + "&t="
				+ URLEncoder.encode(backend.server.token(link), StandardCharsets.UTF_8);
	}

	@Test
	public void videoPlaysThroughItsToken() throws Exception {
		String link = backend.server.video(2).link;
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ytv://" + link));
		// This extra replaces the status text shown while the video loads.
		intent.putExtra("com.keyes.video.msg.loband", "Đang tải video");
		IntroVideoActivity activity = play(intent);
		assertEquals(videoUrl(link), shadowOf(activity.videoView).getVideoURIString());
		assertEquals("Đang tải video", activity.statusView.getText().toString());
		assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(activity.videoView).getCurrentVideoState());
	}

	@Test
	public void playlistPlaysItsLastVideo() throws Exception {
		// A playlist intent is expected to resolve to video 3, the last one the server lists for
		// it.
		IntroVideoActivity activity = play(new Intent(Intent.ACTION_VIEW, Uri.parse("ytpl://PLxoay")));
		assertEquals(videoUrl(backend.server.video(3).link), shadowOf(activity.videoView).getVideoURIString());
		assertEquals(activity.lowBandStatus, activity.statusView.getText().toString());
	}

	@Test
	public void closedWhileLoadingShowsNoError() throws Exception {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ytv://" + backend.server.video(2).link));
		// The activity is destroyed right after create, while loading is still running. The sleep
		// and idle then deliver any result it posts, and no dialog may appear.
		Robolectric.buildActivity(IntroVideoActivity.class, intent).create().destroy();
		Thread.sleep(500);
		TestHost.idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void unknownVideoShowsErrorWhoseOkFinishes() throws Exception {
		IntroVideoActivity activity = play(new Intent(Intent.ACTION_VIEW, Uri.parse("ytv://unknownLink")));
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.errorMessage, shadowOf(error).getMessage().toString());
		assertNull(shadowOf(activity.videoView).getVideoURIString());
		// The error's OK is the positive button; idle runs the posted click handling before
		// finishing is checked.
		error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestHost.idle();
		assertTrue(activity.isFinishing());
	}
}

package com.ixverex.hoixoaydapxoay;

import android.view.View;
import android.widget.ImageView;

import com.ixverex.hoixoaydapxoay.tab.Tab1Activity;
import com.ixverex.hoixoaydapxoay.tab.Tab2Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start example (README): launches the app under Robolectric, its host here, with the backend
 * stand-in, starts the first tab as the tab host would, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Rule
	public final TestHost.Backend backend = new TestHost.Backend();

	@Test
	public void start() throws Exception {
		androidApp app = TestHost.startApp();
		ImageView thumbnail = TestHost.startTab(app, Tab1Activity.class).findViewById(R.id.webVideo);
		// the work is done when the wait bar is gone and the newest video, if any, shows its thumbnail
		TestHost.idleUntil(() -> androidApp.waitProgress.getVisibility() != View.VISIBLE
				&& (Tab2Activity.videos.isEmpty() || TestHost.showsThumbnail(thumbnail)));
		System.out.println("Title: " + androidApp.titleView.getText());
		System.out.println(Tab2Activity.videos.isEmpty() ? "No video yet"
				: "Newest video: " + Tab2Activity.videos.get(0).getTitle());
	}
}

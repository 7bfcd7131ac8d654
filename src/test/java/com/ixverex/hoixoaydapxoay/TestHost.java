package com.ixverex.hoixoaydapxoay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import backend.BackendServer;

import com.ixverex.common.GlobalState;
import com.ixverex.hoixoaydapxoay.tab.Tab2Activity;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Does the host's part that Robolectric leaves out: starts the app and its tab activities. */
public final class TestHost {
	/** Runs the backend stand-in for the length of a test: {@code @Rule}. */
	public static final class Backend extends ExternalResource {
		public BackendServer server;

		@Override
		protected void before() throws Exception {
			server = new BackendServer(Paths.get("stubs"));
			server.start();
		}

		@Override
		protected void after() {
			server.stop();
		}
	}

	/** Starts androidApp afresh; the app's static state outlives a test. */
	public static androidApp startApp() {
		Tab2Activity.videos = null;
		GlobalState.currentIndex = -1;
		GlobalState.currentVideoId = null;
		return Robolectric.buildActivity(androidApp.class).setup().get();
	}

	public static <T extends Activity> T startTab(androidApp app, Class<T> tabClass) {
		ActivityController<T> controller = Robolectric.buildActivity(tabClass);
		shadowOf(controller.get()).setParent(app);
		return controller.setup().get();
	}

	/** Launches the activity that the last one started, which must be of the given class. */
	public static <T extends Activity> T launchStarted(Activity from, Class<T> activityClass) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(activityClass.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(activityClass, intent).setup().get();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Whether the view shows a downloaded thumbnail rather than the (null) placeholder. */
	public static boolean showsThumbnail(ImageView view) {
		return view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap() != null;
	}

	/** Idles the main looper, while the tasks' threads work, until done holds; 10 s at most. */
	public static void idleUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			idle();
			Thread.sleep(25);
		}
		idle();
		assertTrue(done.getAsBoolean());
	}
}

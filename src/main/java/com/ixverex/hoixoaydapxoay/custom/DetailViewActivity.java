/*
 * Shows one video's details and handles the actions on them. Each onResume shows the wait bar,
 * resets videoId to -1 and starts ItemLoadTask; whatever that task's outcome, it posts
 * updateRunnable (a DetailViewUpdater) through handler, which fills the views from the cached
 * video, sets videoId and wires the click listeners. onClick then dispatches by the clicked view's
 * tag: play the video, report a broken link, or mark it liked. The current video is always
 * Tab2Activity.videos at GlobalState.currentIndex, and the static waitBar is shared with the tasks
 * that hide it.
 */
package com.ixverex.hoixoaydapxoay.custom;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.ads.AdView;
import com.ixverex.common.AdUtils;
import com.ixverex.common.GlobalState;
import com.ixverex.common.database.CursorCallback;
import com.ixverex.common.database.DatabaseFactory;
import com.ixverex.hoixoaydapxoay.R;
import com.ixverex.hoixoaydapxoay.androidApp;
import com.ixverex.hoixoaydapxoay.tab.Tab2Activity;
import com.ixverex.video.Video;
import com.ixverex.video.VideoDatabaseAdapter;

public class DetailViewActivity extends Activity implements View.OnClickListener,
		CursorCallback {

	/**
	 * Static so ItemActionTask and DetailViewUpdater can hide it; fetched again from the title bar
	 * on every onResume.
	 */
	public static ProgressBar waitBar;
	private AdView adView;
	/**
	 * Stays -1 from onResume until DetailViewUpdater.run copies the real id; clicks are ignored
	 * meanwhile.
	 */
	int videoId;

	/**
	 * Created on the main thread in onCreate, so the runnables posted to it run on the UI thread.
	 */
	Handler handler;
	private ItemLoadTask itemLoadTask;
	ProgressDialog progressDialog = null;

	
	/**
	 * One updater reused for every post ItemLoadTask makes.
	 */
	Runnable updateRunnable = new DetailViewUpdater(this);

	/**
	 * Shows the wait bar and starts a new ItemActionTask that appends params to the server URL,
	 * such as "?cmd=viewvideo&id=7"; that task hides the bar when it ends.
	 */
	void sendAction(String params) {
		waitBar.setVisibility(View.VISIBLE);
		new ItemActionTask(this).execute(new String[] { params });
	}

	@Override
	public final void onCursor(Cursor cursor) {
		// startManagingCursor lets the activity deactivate, requery and close the cursor along
		// with its own lifecycle.
		startManagingCursor(cursor);
	}

	@Override
	public void onBackPressed() {
		// Set in onResume, so it exists by now; after cancel AsyncTask skips onPostExecute, so the
		// updater is not posted for a screen being left.
		itemLoadTask.cancel(true);
		waitBar.setVisibility(View.INVISIBLE);
		super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		// -1 means the video details have not been loaded yet
		if (videoId != -1) {
			// Dispatch is by view tag, compared case-insensitively, so each clickable view needs a
			// non-null tag.
			if (view.getTag().toString().equalsIgnoreCase("webVideo")) {
				if (!AdUtils.isNetworkAvailable(this)) {
					Resources res = getResources();
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage(res.getText(R.string.str_msg_no_internet))
							.setCancelable(true)
							.setNegativeButton(res.getText(R.string.str_dialog_btn_close), new NoInternetCloseListener(this));
					builder.create().show();
				} else {
					// The link is a YouTube video id: with link "abc" the intent URI is
					// "vnd.youtube:abc".
					String videoLink = Tab2Activity.videos.get(GlobalState.currentIndex).getLink();
					Log.i("youtube id", videoLink);
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoLink));
					// fall back to the built-in player when no app handles YouTube links
					if (getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() == 0) {
						Log.i("youtube player", "user custom player");
						// YouTubePlayerActivity reads this field to build its embed URL.
						GlobalState.currentVideoId = videoLink;
						// The main activity's saved instance serves as Context here; it is set
						// when androidApp's onCreate completes.
						intent = new Intent(androidApp.instance, YouTubePlayerActivity.class);
					}
					startActivity(intent);
				}
			} else if (view.getTag().toString().equalsIgnoreCase("btnError")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				// Yes goes to ErrorReportListener, which sends cmd=videoerror for this videoId; No
				// just closes the dialog.
				builder.setMessage("B\u1ea1n mu\u1ed1n b\u00e1o link h\u1ecfng?")
						.setCancelable(false)
						.setPositiveButton("B\u00e1o link h\u1ecfng", new ErrorReportListener(this))
						.setNegativeButton("Kh\u00f4ng", new ReportCancelListener(this));
				builder.create().show();
			} else if (view.getTag().toString().equalsIgnoreCase("btnLike")) {
				Video video = Tab2Activity.videos.get(GlobalState.currentIndex);
				// This activity is both the Context and the CursorCallback for the adapter.
				VideoDatabaseAdapter vidDBAdapter = DatabaseFactory.create(this, this);
				// The old value is saved so the catch block can undo the change; fav 0 means
				// liked, the same value that makes DetailViewUpdater hide the like button.
				int fav = video.getFav();
				video.setFav(0);
				try {
					vidDBAdapter.update(video);
					// Hiding the button after a successful save keeps the same video from being
					// liked twice on this screen.
					findViewById(R.id.btnLike).setVisibility(View.INVISIBLE);
					// With video id 42 this sends "?cmd=likevideo&id=42" only after the local save
					// worked.
					sendAction(String.format("?cmd=likevideo&id=%d", video.getId()));
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage("\u0110\u00e3 \u0111\u00e1nh d\u1ea5u y\u00eau th\u00edch. B\u1ea1n nh\u1edb click qu\u1ea3ng c\u00e1o \u1ee7ng h\u1ed9 SampleStudio nh\u00e9!")
							.setCancelable(false)
							.setNegativeButton("OK", new LikeThanksListener(this));
					builder.create().show();
				} catch (Exception e) {
					// Not stored: the video stays unliked, and the user is told.
					video.setFav(fav);
					new AlertDialog.Builder(this).setMessage("Kh\u00f4ng l\u01b0u \u0111\u01b0\u1ee3c l\u01b0\u1ee3t y\u00eau th\u00edch. B\u1ea1n h\u00e3y th\u1eed l\u1ea1i.")
							.setNegativeButton(getResources().getText(R.string.str_dialog_btn_close), null).show();
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature before the first setContentView, setFeatureInt after it, as in
		// androidApp.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);

		TextView titleView = (TextView) this.findViewById(R.id.title);
		titleView.setText(getResources().getString(R.string.view_title_detail_view));

		// Only the content area is replaced; the custom title and its buttons stay.
		setContentView(R.layout.detail_view);

		AdUtils.addAdBanner(this);

		// The handler must exist before onResume starts ItemLoadTask, whose onPostExecute posts to
		// it.
		handler = new Handler();
	}

	@Override
	protected void onResume() {
		super.onResume();

		ImageButton refreshButton = (ImageButton) this.findViewById(R.id.btnRefresh);
		refreshButton.setVisibility(View.INVISIBLE);

		// The wait bar sits in this activity's own title bar, so the static field is refreshed for
		// each new instance.
		waitBar = (ProgressBar) this.findViewById(R.id.btnWait);
		waitBar.setVisibility(View.VISIBLE);

		// Reset on every resume, including a return from the player, so clicks wait for fresh
		// data.
		videoId = -1;

		itemLoadTask = new ItemLoadTask(this);
		// A new task per resume, since an AsyncTask can run only once.
		itemLoadTask.execute(new String[0]);
	}
}

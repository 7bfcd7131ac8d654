/*
 * First tab: shows the thumbnail of the newest video and lets the user refresh, open an intro
 * screen or play that video. The video list lives in the static Tab2Activity.videos, filled from
 * the database on demand or by FetchNewVideosTask. A fetch starts only while the loading flag is
 * false; the task then posts refreshRunnable to handler, and ReloadRunnable redraws the thumbnail
 * and clears the flag. The first resume with network triggers one automatic fetch.
 */
package com.ixverex.hoixoaydapxoay.tab;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.ads.AdView;
import com.ixverex.common.AdUtils;
import com.ixverex.common.GlobalState;
import com.ixverex.common.ImageLoader;
import com.ixverex.common.database.CursorCallback;
import com.ixverex.common.database.DatabaseFactory;
import com.ixverex.hoixoaydapxoay.R;
import com.ixverex.hoixoaydapxoay.androidApp;
import com.ixverex.hoixoaydapxoay.custom.AppIntroActivity;
import com.ixverex.hoixoaydapxoay.custom.YouTubePlayerActivity;
import com.ixverex.video.Video;
import com.ixverex.video.VideoDatabaseAdapter;

public class Tab1Activity extends Activity implements View.OnClickListener, CursorCallback {
    /**
     * Values of loadState; ReloadRunnable shows the thumbnail for the first two and skips it for
     * NETWORK_ERROR.
     */
    static final int LOAD_NORMAL = 0;
    static final int LOAD_REFRESH_THUMBNAIL = 1;
    private static final int NETWORK_ERROR = 2;
    /**
     * True until the first online onResume, which uses it to fetch exactly once.
     */
    private boolean initialLoad;
    int loadState;
    /**
     * Set while a fetch runs; it blocks a second concurrent fetch and is cleared by
     * ReloadRunnable.
     */
    boolean loading;
    /**
     * Link of the video shown in the thumbnail, passed on for playback; stays null until a
     * thumbnail has been shown.
     */
    private String videoId;

    final void showLatestThumbnail() {
        //if videos were not loaded, load them from the database the first time
        if (Tab2Activity.videos == null) {
            // Passes this activity as the CursorCallback, whose onCursor hands cursors to
            // startManagingCursor.
            VideoDatabaseAdapter mDbHelper = DatabaseFactory.create(this, this);

            try {
                // Newest first by id, so element 0 is the video drawn below; on failure the list
                // stays null and nothing is drawn.
                Tab2Activity.videos = mDbHelper.queryVideos("id DESC"); //reload videos list
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            Log.i("data", "Load list done");
        }

        //render latest image
        if (Tab2Activity.videos != null && Tab2Activity.videos.size() != 0) {
            Video vid = Tab2Activity.videos.get(0);
            // The link is inserted into the YouTube thumbnail URL and reused as the id for
            // playback.
            String thumbnailPath = String.format("http://img.youtube.com/vi/%s/0.jpg", vid.getLink());
            videoId = vid.getLink();
            ImageView image = (ImageView) findViewById(R.id.webVideo);
            ImageLoader.INSTANCE.display(thumbnailPath, image, image.getWidth(), image.getHeight());
            // The click listener is attached only once a thumbnail exists, so videoId is set
            // before a tap can play it.
            image.setOnClickListener(this);
        }
    }

    /**
     * Fetch new videos from the server unless a fetch is already running
     */
    private void fetchNewVideos() {
        // Guard against overlapping fetches; the refresh button also stays unclickable until
        // ReloadRunnable re-enables it.
        if (!loading) {
            //disable touch to button while waiting
            loading = true;
            androidApp.refreshButton.setClickable(false);
            androidApp.waitProgress.setVisibility(View.VISIBLE);

            new FetchNewVideosTask(this).execute(new String[0]);
        }
    }

    @Override
    public final void onCursor(Cursor cursor) {
        // Ties the cursor's lifetime to this activity's lifecycle.
        startManagingCursor(cursor);
    }

    @Override
    public void onBackPressed() {
        // Back presses are delegated to the embedding parent activity.
        this.getParent().onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Buttons are told apart by their view tags, compared case-insensitively.
        if (view.getTag().toString().equalsIgnoreCase("btnRefresh")) {
            if (AdUtils.isNetworkAvailable(this) == false) {
                Resources res = getResources();
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(res.getText(R.string.str_msg_no_internet))
                        .setCancelable(true)
                        .setNegativeButton(res.getText(R.string.str_dialog_btn_close), new Tab1RefreshDialogListener(this));
                AlertDialog alert = builder.create();
                alert.show();
            } else {
                // Reset from NETWORK_ERROR so the finished fetch redraws the thumbnail.
                loadState = LOAD_NORMAL;
                fetchNewVideos();
            }
        } else if (view.getTag().toString().equalsIgnoreCase("btnNews")) {
            startActivity(new Intent().setClass(this.getParent(), AppIntroActivity.class));
        } else if (view.getTag().toString().equalsIgnoreCase("webVideo")) {
            // kiểm tra kết nối
            if (AdUtils.isNetworkAvailable(this) == false) {
                Resources res = getResources();
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(res.getText(R.string.str_msg_no_internet))
                        .setCancelable(true)
                        .setNegativeButton(res.getText(R.string.str_dialog_btn_close), new Tab1WebVideoDialogListener(this));
                AlertDialog alert = builder.create();
                alert.show();
            } else {
                Log.i("youtube id", videoId);
                Intent youtubeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
                Intent intent;
                // If no installed app handles the vnd.youtube URI, the id is stored in GlobalState
                // and the in-app YouTubePlayerActivity plays it instead.
                if (getPackageManager().queryIntentActivities(youtubeIntent, PackageManager.MATCH_DEFAULT_ONLY).size() == 0) {
                    Log.i("youtube player", "user custom player");
                    GlobalState.currentVideoId = videoId;
                    intent = new Intent().setClass(this.getParent(), YouTubePlayerActivity.class);
                } else {
                    intent = youtubeIntent;
                }
                startActivity(intent);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tab1_view);

        videoId = null;
        loading = false;
        initialLoad = true;

        // tab1
        ImageButton newsbtn = (ImageButton) findViewById(R.id.btnNews);
        newsbtn.setOnClickListener(this);

        androidApp.refreshButton.setOnClickListener(this);

        AdUtils.addAdBanner(this);

        //warn the user if there is no connectivity
        handler = new Handler();
        // This only warns the user; onResume decides whether to load anything.
        if (AdUtils.isNetworkAvailable(this) == false) {
            Resources res = getResources();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(res.getText(R.string.str_msg_no_internet))
                    .setCancelable(true)
                    .setNegativeButton(res.getText(R.string.str_dialog_btn_close), new Tab1CloseDialogListener(this));
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    private AdView adView;

    // runs the refresh once a fetch has finished
    Handler handler;
    /**
     * Initialised at construction, so it is ready before any fetch completes.
     */
    Runnable refreshRunnable = new ReloadRunnable(this);

    @Override
    protected void onDestroy() {

        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        androidApp.refreshButton.setVisibility(View.VISIBLE);
        // set header text
        Resources res = getResources();
        androidApp.titleView.setText(res.getText(R.string.tab1_title));

        //if offline -> set load failure
        if (AdUtils.isNetworkAvailable(this) == false) {
            // A fetch that finishes while in this state will not redraw the thumbnail, and no new
            // fetch starts.
            loadState = NETWORK_ERROR;
        } else {
            loadState = LOAD_NORMAL;
            // Draws from cached or database data right away, before any network fetch finishes.
            showLatestThumbnail();
            // Only the first online resume fetches automatically; later ones need the refresh
            // button.
            if (initialLoad == true) {
                initialLoad = false;
                fetchNewVideos();
            }
        }

    }
}

/*
 * Second tab: lists all cached videos two per row and opens a detail screen for the tapped one. It
 * owns the static videos list that the first tab and FetchNewVideosTask also read and fill, and it
 * loads that list from the database only while it is still null. The list adapter is built on the
 * first resume and only notified on later ones, so videos prepended by a fetch appear when the tab
 * is shown again.
 */
package com.ixverex.hoixoaydapxoay.tab;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.ads.AdView;
import com.ixverex.common.AdUtils;
import com.ixverex.common.GlobalState;
import com.ixverex.common.database.CursorCallback;
import com.ixverex.common.database.DatabaseFactory;
import com.ixverex.hoixoaydapxoay.R;
import com.ixverex.hoixoaydapxoay.androidApp;
import com.ixverex.hoixoaydapxoay.custom.DetailViewActivity;
import com.ixverex.video.Video;
import com.ixverex.video.VideoDatabaseAdapter;

import java.util.ArrayList;

public class Tab2Activity extends Activity implements AdapterView.OnItemClickListener, CursorCallback {
    private VideoListAdapter adapter;
    /**
     * Shared newest-first list of videos; null until loaded from the database or created by
     * FetchNewVideosTask.
     */
    public static ArrayList<Video> videos = null;

	private AdView adView;
	
	private void loadVideos() {
	    //load video list once
        if (videos == null) {
        	VideoDatabaseAdapter mDbHelper = DatabaseFactory.create(this, this);
            
            try {
                // Ordered by id descending; if the query throws, videos stays null and the list
                // shows no rows.
                videos = mDbHelper.queryVideos("id DESC"); //reload videos list
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            Log.i("data", "Load list done");
        }		
	}

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
    }

    /**
     * Opens DetailViewActivity for the video whose index VideoListAdapter stored in
     * GlobalState.currentIndex. A value of -1 means none was chosen and nothing happens; offline,
     * a dialog is shown instead.
     */
    public final void openDetail() {
        if (GlobalState.currentIndex != -1) {
            if (AdUtils.isNetworkAvailable(this) == false) {
            	Resources res = this.getResources();
            	AlertDialog.Builder builder = new AlertDialog.Builder(this);
            	builder.setMessage(res.getText(R.string.str_msg_no_internet))
            	.setCancelable(true)
            	.setNegativeButton(res.getText(R.string.str_dialog_btn_close), new Tab2CloseDialogListener(this) );
            	AlertDialog alert = builder.create();
            	alert.show();
            }else
            	startActivity(new Intent().setClass(this.getParent(), DetailViewActivity.class));
        }
    }

    @Override
    public final void onCursor(Cursor cursor) {
        startManagingCursor(cursor);
    }

    @Override
    public void onBackPressed() {
        this.getParent().onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.tab2_view);
        loadVideos();
        
        // tab2
        AdUtils.addAdBanner(this);
    }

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

        // Reset on each resume; only a thumbnail click sets it again.
        GlobalState.currentIndex = -1;
		androidApp.refreshButton.setVisibility(View.INVISIBLE);
        Resources res = getResources();
        androidApp.titleView.setText(res.getText(R.string.tab2_title));

        loadVideos();
        
        if (this.adapter == null) {
            final ListView list = (ListView) findViewById(R.id.content);
            list.setOnItemClickListener(this);
            this.adapter = new VideoListAdapter(this, videos);
            // The adapter calls back into this tab from its thumbnail click handler.
            this.adapter.tab = this;
            list.setAdapter(this.adapter);
        }else{
        	this.adapter.notifyDataSetChanged();
        }
    }
}

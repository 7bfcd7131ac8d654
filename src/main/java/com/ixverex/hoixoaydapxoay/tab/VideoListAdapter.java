/*
 * Supplies the rows of the second tab's list, each showing two videos side by side from a
 * newest-first list. Row p holds videos 2p and 2p+1. A ViewHolder stored as the row's tag caches
 * its views, so recycled rows are refilled without lookups. Each thumbnail carries its video index
 * as a string tag; a click parses it into GlobalState.currentIndex and asks the owning
 * Tab2Activity to open the detail screen.
 */
package com.ixverex.hoixoaydapxoay.tab;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixverex.common.GlobalState;
import com.ixverex.common.ImageLoader;
import com.ixverex.hoixoaydapxoay.R;
import com.ixverex.video.Video;

import java.util.ArrayList;

public final class VideoListAdapter extends BaseAdapter implements View.OnClickListener {

    private final Activity activity;
    private ArrayList<Video> videos;
    /**
     * Must be set before any thumbnail is clicked, since onClick calls into it.
     */
    public Tab2Activity tab;

    public VideoListAdapter(Activity activity, ArrayList<Video> videos) {
        this.activity = activity;
        this.videos = videos;
    }

    // two videos per row; an odd last video gets a row of its own
    @Override
    public final int getCount() {
        // Rounds up: 5 videos give (5 + 1) / 2 = 3 rows, the last holding only video 4, while a
        // null list gives 0 rows.
        return this.videos != null ? (this.videos.size() + 1) / 2 : 0;
    }

    @Override
    public final Object getItem(int position) {
        if (getCount() == 0) {
            return null;
        }
        if (getCount() <= position) {
            return null;
        }
        // Returns the left video of the row, at index position * 2.
        return videos.get(position * 2);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View row = null;

        if (position > this.getCount()) {
            return row;
        } else {
            // A new row is inflated and its views cached in a holder; a recycled row already
            // carries one as its tag.
            if (convertView == null) {
            	//get layout inflater
            	LayoutInflater inflater = this.activity.getLayoutInflater();
            	 	
            	//load content for video row
            	row = inflater.inflate(R.layout.rowlayout, null);
            	ViewHolder holder = new ViewHolder();
            	holder.nameText1 = (TextView) row.findViewById(R.id.tvName1);
            	holder.nameText2 = (TextView) row.findViewById(R.id.tvName2);
            	holder.markIcon1 = (ImageView) row.findViewById(R.id.iconMark1);
            	holder.markIcon2 = (ImageView) row.findViewById(R.id.iconMark2);
            	holder.viewIcon1 = (ImageView) row.findViewById(R.id.iconView1);
            	holder.viewIcon2 = (ImageView) row.findViewById(R.id.iconView2);
            	holder.newIcon1 = (ImageView) row.findViewById(R.id.iconNew1);
            	holder.newIcon2 = (ImageView) row.findViewById(R.id.iconNew2);
            	holder.thumb1 = (ImageView) row.findViewById(R.id.webVideo1);
            	holder.thumb2 = (ImageView) row.findViewById(R.id.webVideo2);
            	row.setTag(holder); //save holder
            } else {
            	row = convertView;
            }
            ViewHolder holder_ = (ViewHolder) row.getTag(); //re-use holder from list

            Video item = videos.get(position * 2);
            if (item != null) {
	            holder_.nameText1.setText(item.getTitle());
	            // The quality, view and favourite values are applied directly as View visibility
	            // constants, so 0 (View.VISIBLE) shows the icon.
	            holder_.newIcon1.setVisibility(item.getQuality());
	            holder_.viewIcon1.setVisibility(item.getView());
	            holder_.markIcon1.setVisibility(item.getFav());
	            
	            String thumbnailPath = String.format("http://img.youtube.com/vi/%s/0.jpg", item.getLink());
	            ImageLoader.INSTANCE.display(thumbnailPath, holder_.thumb1,  holder_.thumb1.getWidth(), holder_.thumb1.getHeight());
				// The index tag lets onClick know which video was tapped; it is rewritten each
				// time the row is reused.
				holder_.thumb1.setTag(String.valueOf(position * 2));
				holder_.thumb1.setOnClickListener(this);	            
            }
            
            // The right slot is filled only while 2p+1 is below the list size: with 5 videos, row
            // 2 gives 2*2+1 = 5, so its right slot is hidden.
            if (position*2+1 < videos.size()) {
	            item = videos.get(position * 2 + 1);
	            if (item != null) {
	            	// Restores a thumbnail that a recycled row may have hidden for an odd last
	            	// video.
	            	holder_.thumb2.setVisibility(View.VISIBLE);
	            	holder_.nameText2.setText(item.getTitle());
	            	holder_.newIcon2.setVisibility(item.getQuality());
	            	holder_.viewIcon2.setVisibility(item.getView());
	            	holder_.markIcon2.setVisibility(item.getFav());
		            
		            String thumbnailPath = String.format("http://img.youtube.com/vi/%s/0.jpg", item.getLink());
					ImageLoader.INSTANCE.display(thumbnailPath, holder_.thumb2,  holder_.thumb2.getWidth(), holder_.thumb2.getHeight());
					holder_.thumb2.setTag(String.valueOf(position*2+1));
					holder_.thumb2.setOnClickListener(this);
	            }
            } else {
            	// an odd last video leaves the second slot empty, also in a recycled row
            	holder_.nameText2.setText("");
            	holder_.newIcon2.setVisibility(View.INVISIBLE);
            	holder_.viewIcon2.setVisibility(View.INVISIBLE);
            	holder_.markIcon2.setVisibility(View.INVISIBLE);
            	holder_.thumb2.setVisibility(View.INVISIBLE);
            }
        }

        return row;
    }

	@Override
	public final void onClick(View view) {
        // Reads the index tag set in getView; Tab2Activity.openDetail reads it back from
        // GlobalState.
        GlobalState.currentIndex = Integer.parseInt(view.getTag().toString());
        this.tab.openDetail();
    }   
}

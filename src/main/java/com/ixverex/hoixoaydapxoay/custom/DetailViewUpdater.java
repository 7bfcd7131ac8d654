/*
 * Fills the detail screen from the cached video at GlobalState.currentIndex, running on the UI
 * thread after ItemLoadTask posts it, whether or not the load worked. It copies the id into the
 * activity, which enables its click handling, writes the title and counts, hides the like button
 * for a liked video, and starts the thumbnail load. It then hides the wait bar and reports one
 * view to the server through sendAction, which shows the bar again until that request ends.
 */
package com.ixverex.hoixoaydapxoay.custom;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixverex.common.GlobalState;
import com.ixverex.common.ImageLoader;
import com.ixverex.hoixoaydapxoay.R;
import com.ixverex.hoixoaydapxoay.tab.Tab2Activity;
import com.ixverex.video.Video;

final class DetailViewUpdater implements Runnable {
	
	final DetailViewActivity activity;

	DetailViewUpdater(DetailViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		
		Video video = Tab2Activity.videos.get(GlobalState.currentIndex);
		
		// From here on activity.videoId is no longer -1, so DetailViewActivity.onClick starts
		// responding.
		activity.videoId = video.getId();
		
		ImageButton errBtn = (ImageButton) activity.findViewById(R.id.btnError);
		errBtn.setOnClickListener(activity);
		
		TextView videoName =(TextView) activity.findViewById(R.id.tvVideoName);
		videoName.setText(video.getTitle());
		
		TextView viewInfo =(TextView) activity.findViewById(R.id.tvVideoView);
		viewInfo.setText(String.valueOf(video.getViewCount()));
		
		TextView likeInfo =(TextView) activity.findViewById(R.id.tvVideoLike);
		likeInfo.setText(String.valueOf(video.getLikeCount()));

		ImageButton likeBtn = (ImageButton) activity.findViewById(R.id.btnLike);
		likeBtn.setOnClickListener(activity);
		
		// fav 0 means already liked, the value onClick stores after a successful like.
		if (video.getFav() == 0) {
			likeBtn.setVisibility(View.INVISIBLE);
		}
		
		// loading from image
		String imgUrl = String.format("http://img.youtube.com/vi/%s/0.jpg", video.getLink());

		ImageView thumbnail = (ImageView) activity.findViewById(R.id.webVideo);
		
		// The view's current size is passed; before the first layout pass both are 0.
		ImageLoader.INSTANCE.display(imgUrl, thumbnail, thumbnail.getWidth(), thumbnail.getHeight());
		
		thumbnail.setOnClickListener(activity);
		
		DetailViewActivity.waitBar.setVisibility(View.INVISIBLE);
		
		// Runs once per load, so every resume of the screen counts one view.
		activity.sendAction(String.format("?cmd=viewvideo&id=%d",
							activity.videoId));
	}
}

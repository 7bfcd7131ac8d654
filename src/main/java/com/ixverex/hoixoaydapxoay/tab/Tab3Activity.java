/*
 * Third tab with links out of the app: a social page, a store search, a website, a rating dialog
 * and a share message. onCreate registers this activity as the click listener of the five buttons.
 * onClick tells them apart by view tag and starts an ACTION_VIEW intent for each of the three
 * links. onResume hides the shared refresh button and sets the shared title.
 */
package com.ixverex.hoixoaydapxoay.tab;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.ixverex.common.AppRater;
import com.ixverex.hoixoaydapxoay.R;
import com.ixverex.hoixoaydapxoay.androidApp;

public class Tab3Activity extends Activity implements View.OnClickListener {
	@Override
	public void onBackPressed() {
		// Delegates back presses to the embedding parent activity.
		this.getParent().onBackPressed();
	}
	
    @Override
    public void onClick(View view) {
        if (view.getTag().toString().equalsIgnoreCase("btnFacebook")) {
        	Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/pages/SampleStudio/100000000000000"));
        	this.startActivity(browserIntent);
        }else if (view.getTag().toString().equalsIgnoreCase("btnMarket")) {
        	Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:SampleStudio"));
        	this.startActivity(browserIntent);
        }else if (view.getTag().toString().equalsIgnoreCase("btnWebsite")) {
        	Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.samplestudio.example"));
        	this.startActivity(browserIntent);
        }else if (view.getTag().toString().equalsIgnoreCase("btnRate")) {
    		// AppRater.showRateDialog gets an editor on the private "apprater" preferences to
    		// write into.
    		SharedPreferences prefs = this.getSharedPreferences("apprater", MODE_PRIVATE);
    		SharedPreferences.Editor e = prefs.edit();
    		AppRater.showRateDialog(this, e);
        }else if (view.getTag().toString().equalsIgnoreCase("btnIntro")) {
        	// Sends plain text through a chooser, so the user picks which app shares the
        	// introduction.
        	Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        	sharingIntent.setType("text/plain");
        	sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Giới thiệu ứng dụng Hỏi xoáy đáp xoay");
        	sharingIntent.putExtra(Intent.EXTRA_TEXT, "Ứng dụng Hỏi xoáy đáp xoay rất hấp dẫn với những pha đối đáp giữa GS Xoay và TS Xoáy nay đã có mặt trên điện thoại Android. - Download tại: http://market.android.com/details?id=com.ixverex.hoixoaydapxoay");
        	startActivity(Intent.createChooser(sharingIntent, "Giới thiệu ứng dụng"));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.tab3_view);
        findViewById(R.id.btnFacebook).setOnClickListener(this);
        findViewById(R.id.btnMarket).setOnClickListener(this);
        findViewById(R.id.btnWebsite).setOnClickListener(this);
        findViewById(R.id.btnRate).setOnClickListener(this);
        findViewById(R.id.btnIntro).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        
        // The header's refresh button is shown only on the first tab, so it is hidden here.
        androidApp.refreshButton.setVisibility(View.INVISIBLE);
        Resources res = getResources();
        androidApp.titleView.setText(res.getText(R.string.tab3_title));
    }
}

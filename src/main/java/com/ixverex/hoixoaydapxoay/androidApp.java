/*
 * Hosts the app's main screen: a tab activity with a custom title bar and three tabs, each running
 * its own activity inside it. onCreate builds the title bar, stores its title text, refresh button
 * and progress bar in static fields for other classes, adds the tabs in order, and only then
 * publishes itself in the static instance field. Pressing back does not leave at once; it opens a
 * Yes/No dialog whose listeners either finish this activity or just close the dialog.
 */
package com.ixverex.hoixoaydapxoay;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.ixverex.common.AppRater;
import com.ixverex.hoixoaydapxoay.tab.Tab1Activity;
import com.ixverex.hoixoaydapxoay.tab.Tab2Activity;
import com.ixverex.hoixoaydapxoay.tab.Tab3Activity;

public class androidApp extends TabActivity {
	
	/**
	 * Assigned in onCreate from the custom title bar; static so other classes can reach it without
	 * a reference to this activity.
	 */
	public static TextView titleView;
	
	public static ImageButton refreshButton;
	
	public static ProgressBar waitProgress;
	
	/**
	 * Null until the end of the first onCreate, then the latest created instance;
	 * DetailViewActivity uses it as the Context for the built-in player intent.
	 */
	public static androidApp instance = null;
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		
		final Resources res = this.getResources();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// With setCancelable(false), the back key and outside taps cannot dismiss the dialog, so
		// only Yes (finish) or No (cancel) closes it.
		builder.setMessage(res.getText(R.string.str_msg_ask_on_exit))
		       .setCancelable(false)
		       .setPositiveButton(res.getText(R.string.str_dialog_btn_yes), new ExitConfirmListener(this))
		       .setNegativeButton(res.getText(R.string.str_dialog_btn_no), new ExitCancelListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // requestWindowFeature must run before setContentView, where a later call throws, and
        // setFeatureInt after it, or the title layout is not installed.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.main);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
        
        titleView = (TextView) this.findViewById(R.id.title);
        
        refreshButton = (ImageButton) this.findViewById(R.id.btnRefresh);
		refreshButton.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.btn_refresh_icon));
		// The refresh button starts hidden; AppIntroActivity and DetailViewActivity also hide it
		// in their own onResume.
		refreshButton.setVisibility(View.INVISIBLE);
		
		waitProgress = (ProgressBar) this.findViewById(R.id.btnWait);
		
        TabHost tabHost = getTabHost();
        
        // Inflated with a null parent because the tab widget attaches the indicator view itself.
        View tabview0 = getLayoutInflater().inflate(R.layout.tab1_layout_icon, null);
        
        Intent intent0 = new Intent().setClass(this, Tab1Activity.class);
        
        // The tag "tab1" names this tab in the TabHost, and setContent(intent0) runs Tab1Activity
        // inside this activity when the tab is shown.
        TabSpec spec0 = tabHost.newTabSpec("tab1")
        	.setIndicator(tabview0)
        	.setContent(intent0);
        	
        tabHost.addTab(spec0);
        
        View tabview1 = getLayoutInflater().inflate(R.layout.tab2_layout_icon, null);
        
        Intent intent1 = new Intent().setClass(this, Tab2Activity.class);
        
        TabSpec spec1 = tabHost.newTabSpec("tab2")
        	.setIndicator(tabview1)
        	.setContent(intent1);
        
        tabHost.addTab(spec1);
        
        View tabview2 = getLayoutInflater().inflate(R.layout.tab3_layout_icon, null);
        
        Intent intent2 = new Intent().setClass(this, Tab3Activity.class);
        
        TabSpec spec2 = tabHost.newTabSpec("tab3")
        	.setIndicator(tabview2)
        	.setContent(intent2);
        
        tabHost.addTab(spec2);
        
        // Opens on index 0, the first tab added ("tab1").
        tabHost.setCurrentTab(0);
        
        AppRater.trackLaunch(this);
        
        // Assigned last, so a non-null instance means every tab has been added.
        instance = this;
    }
    
    /**
     * Only delegates; the static fields keep whatever values they last received.
     */
    @Override
	protected void onDestroy() {
    	
		super.onDestroy();
	}
}

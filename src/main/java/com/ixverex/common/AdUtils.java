/*
 * Static helpers for activities. One inserts a banner ad at the front of the layout whose id is
 * topPanel and requests an ad for it. The other reports whether an active network is connected.
 */
package com.ixverex.common;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.ixverex.hoixoaydapxoay.R;

public final class AdUtils {
	public static void addAdBanner(Activity activity) {
		try {
			AdView adView = new AdView(activity, AdSize.BANNER, "YOUR_AD_UNIT_ID");
			RelativeLayout relativeLayout = (RelativeLayout) activity.findViewById(R.id.topPanel);
			// Index 0 places the banner before the panel's existing children.
			relativeLayout.addView(adView, 0);
			AdRequest request = new AdRequest();
			adView.loadAd(request);
		} catch (Exception e) {
			// Any failure is printed and the screen carries on without a banner. A layout lacking
			// topPanel gives a null lookup, and addView then fails.
			e.printStackTrace();
		}
	}

	public static boolean isNetworkAvailable(Activity activity) {
		ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, so that case reports false.
		return networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();
	}
}

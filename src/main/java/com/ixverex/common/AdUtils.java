package com.ixverex.common;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.RelativeLayout;

import com.google.ads.AdView;
import com.ixverex.hoixoaydapxoay.R;

public final class AdUtils {
	public static void addAdBanner(Activity activity) {
		try {
			// Any failure, including a missing topPanel, is printed and the activity continues
			// without a banner.
			AdView adView = new AdView(activity, com.google.ads.f.a, "YOUR_AD_UNIT_ID");
			RelativeLayout relativeLayout = (RelativeLayout) activity.findViewById(R.id.topPanel);
			// Index 0 places the banner before the panel's existing children.
			relativeLayout.addView(adView, 0);
			com.google.ads.c request = new com.google.ads.c();
			adView.a(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean isNetworkAvailable(Activity activity) {
		ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// Returns false when there is no active network.
		return networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();
	}
}

/*
 * Stand-in for the ad SDK's banner view: ads are not rebuilt here. It is a plain, empty view of the
 * banner's size; loading and destroying do nothing.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	private final AdSize size;

	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		this.size = size;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(Math.round(size.width * density), Math.round(size.height * density));
	}

	/** Loads an ad request: the stand-in shows no ad. */
	public void loadAd(AdRequest request) {
	}

	/** Destroys the banner. */
	public void destroy() {
	}
}

/*
 * Stand-in for the ad SDK's banner size.
 */
package com.google.ads;

public final class AdSize {
	/** The standard banner, 320x50 dp. */
	public static final AdSize BANNER = new AdSize(320, 50);

	final int width;
	final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}

/*
 * Stand-in for the ad SDK's banner size (obfuscated name f): a.
 */
package com.google.ads;

public final class f {
	/** The standard banner, 320x50 dp. */
	public static final f a = new f(320, 50);

	final int width;
	final int height;

	private f(int width, int height) {
		this.width = width;
		this.height = height;
	}
}

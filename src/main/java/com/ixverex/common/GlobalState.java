/*
 * Mutable statics shared across screens. They hold -1 and null until some code assigns them.
 */
package com.ixverex.common;

public final class GlobalState {
	public static int currentIndex = -1;
	public static String currentVideoId = null;
}

/*
 * Static entry point that builds a new VideoDatabaseAdapter on every call from the given context
 * and cursor callback.
 */
package com.ixverex.common.database;

import android.content.Context;

import com.ixverex.video.VideoDatabaseAdapter;

public final class DatabaseFactory {
	
	public static VideoDatabaseAdapter create(final Context context, CursorCallback cursorCallback) {
		return new VideoDatabaseAdapter(context, cursorCallback);
	}
	
	
}

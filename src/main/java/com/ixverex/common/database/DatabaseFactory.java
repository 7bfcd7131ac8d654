package com.ixverex.common.database;

import android.content.Context;

import com.ixverex.impl.StuntPeopleDatabaseAdapter;

public final class DatabaseFactory {
	
	/**
	 * Each call builds a new adapter; callers never share one.
	 */
	public static StuntPeopleDatabaseAdapter create(final Context context, CursorCallback cursorCallback) {
		return new StuntPeopleDatabaseAdapter(context, cursorCallback);
	}
	
	
}

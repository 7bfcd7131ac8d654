/*
 * Single-method callback that is handed a Cursor; BaseDatabase keeps one for subclasses.
 */
package com.ixverex.common.database;

import android.database.Cursor;

public interface CursorCallback {
	void onCursor(Cursor cursor);
}

/*
 * Base for table-backed stores: the constructor builds a DatabaseManager for one table and keeps a
 * cursor callback for subclasses. open must run before manager queries, and close releases the
 * helper.
 */
package com.ixverex.common.database;

import android.content.Context;

/**
 * Provides common database methods and encapsulates SQLite.
 */
public abstract class BaseDatabase {
		
	protected DatabaseManager manager;
	protected CursorCallback cursorCallback;
	
	protected BaseDatabase(Context context, String table, String creationDatabaseString, CursorCallback cursorCallback) {
		this.manager = new DatabaseManager(context, table, creationDatabaseString);
		this.cursorCallback = cursorCallback;
	}
	
	protected final void open() {
		manager.open();
	}
	
	protected final void close() {
		manager.close();
	}

}

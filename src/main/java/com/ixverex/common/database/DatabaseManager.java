package com.ixverex.common.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * Opens, queries and updates the SQLite database of a single table
 */
public final class DatabaseManager {
	private DatabaseHelper helper = null;
	private SQLiteDatabase database;
	private Context context = null;
	private String table;
	private String creationDatabaseString;
	
	public DatabaseManager(Context context, String table, String creationDatabaseString) {
		this.context = context;
		this.table = table;
		this.creationDatabaseString = creationDatabaseString;
	}
	
	/**
	 * Returns the new row id, or -1 when SQLite rejects the row. The error is only logged.
	 */
	public final long insert(final ContentValues contentValues) {
		long result = -1;
		try {
			result = database.insert(table, null, contentValues);
		} catch(SQLException e) {
			Log.e("DatabaseManager", e.getMessage());
		}
		return result;
	}

	// Usual Android SQLite Query method
	public final Cursor query(String[] columns, String orderBy) {
		// Returns every row of the table with no selection. Needs open() first, because database
		// is null until then.
		return database.query(table, columns, null, null, null, null, orderBy);
	}
	
	// Ensures Connection Exists until close()
	final DatabaseManager open() {
		// The database file is named after the table, so each table gets its own file.
		this.helper = new DatabaseHelper(this, context, table, creationDatabaseString);
		this.database = helper.getWritableDatabase();
		return this;
	}
	
	// Modifies a table row by using the columnName as identifier
	public final boolean update(String columnName, String[] columnValues, final ContentValues contentValues ) {
		// For example, columnName "title" gives the clause "title=?", bound to columnValues[0].
		// Returns true if at least one row changed.
		return database.update(table, contentValues, columnName + "=?", columnValues) > 0;
	}
	
	// Closes database connection
	public final void close() {
		// Does nothing if open() was never called.
		if(helper != null) {
			helper.close();
		}
	}
	
	
}

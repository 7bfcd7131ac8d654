/*
 * SQLiteOpenHelper for one table, stored in a file named after that table, so a table named videos
 * gives videos.db. On the first open it runs the creation SQL. When the stored version differs,
 * the table is dropped and recreated, and its rows are lost.
 */
package com.ixverex.common.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Creates the table's database and recreates it on upgrade
 */
final class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on existing files the next time
	 * they are opened.
	 */
	private static final int DATABASE_VERSION = 1;
	final DatabaseManager manager;
	private String table = "", creationDatabaseString = "";
	
	public DatabaseHelper(DatabaseManager manager, Context context, String table, String creationDatabaseString) {
		super(context, table + ".db", null, DATABASE_VERSION);
		this.manager = manager;
		this.table = table;
		this.creationDatabaseString = creationDatabaseString;
	}
	
	@Override
	public final void onCreate(SQLiteDatabase sqLiteDatabase) {
		sqLiteDatabase.execSQL(creationDatabaseString);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w("DatabaseManager", "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
		db.execSQL("DROP TABLE IF EXISTS " + table);
		onCreate(db);
	}

}

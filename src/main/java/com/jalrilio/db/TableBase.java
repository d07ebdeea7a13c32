package com.jalrilio.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Abstract base class for database tables with primary key _id
 */
public abstract class TableBase {

	/**
	 * Android's CursorAdapter requires a column named "_id".
	 */
	public static final String _ID = "_id";
	
	/**
	 * Runs this table's CREATE TABLE statement on the given database.
	 */
	protected abstract void createTable(SQLiteDatabase db);
}

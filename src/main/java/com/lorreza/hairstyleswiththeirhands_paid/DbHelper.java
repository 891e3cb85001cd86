/*
 * Opens a private SQLite database file named favorite.db at version 1. The first time the file is
 * created, it builds a favorite table that pairs an integer row id with hairstyle id text.
 */
package com.lorreza.hairstyleswiththeirhands_paid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DbHelper extends SQLiteOpenHelper {
	
	public static String DATA;
	
	static final String DB_NAME = "favorite.db"; 
	static final int DB_VER = 1;
	final String TABLE_NAME1 = "favorite";
	final String CREATE_TABLE1 = 
			   "CREATE TABLE "+TABLE_NAME1+"( _id INTEGER PRIMARY KEY , hairstyles_id TEXT)";
	
	Context mContext;
	
	public DbHelper(Context context) {
		super(context, DB_NAME, null, DB_VER);
		Log.d("DbHelper", "constructor called");
		mContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.d("DbHelper", "onCreate() called");
		// Runs only when the database file does not exist yet. Because DB_VER stays at 1, an
		// existing file keeps whatever schema it already has.
		db.execSQL(CREATE_TABLE1);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}

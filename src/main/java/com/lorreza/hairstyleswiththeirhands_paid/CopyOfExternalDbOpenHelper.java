package com.lorreza.hairstyleswiththeirhands_paid;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

// this class uses when we open database file from the assets folder
public class CopyOfExternalDbOpenHelper extends SQLiteOpenHelper {

	// The Android's default system path of your application database.
	public static String DB_PATH;

	public static String DB_NAME;

	public SQLiteDatabase database;

	public final Context mContext;

	public Boolean CreateDB = false;

	public CopyOfExternalDbOpenHelper(Context context) {

		// Name and version come from resources; dbVersion must parse as an integer or construction
		// throws NumberFormatException.
		super(context, context.getResources().getString(R.string.dbName), null, Integer.parseInt(context.getResources().getString(R.string.dbVersion)));
		this.mContext = context;

		DB_NAME = context.getResources().getString(R.string.dbName);
		// Папка, в которой SQLiteOpenHelper открывает файл базы
		DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
	}

	public SQLiteDatabase getDb() {
		return database;
	}

	private void copyDataBase() throws IOException {
		// Closes any open handle before the file is overwritten, so no connection keeps pointing
		// at the old file.
		close();

		String outFileName = DB_PATH + DB_NAME;

		//Open the empty db as the output stream
		OutputStream localDbStream = new FileOutputStream(outFileName);

		// transfer bytes from the input file to the output file
		byte[] buffer = new byte[1024];
		int length;
		int dbCount = 1;

		// Runs once because dbCount is 1; the loop copies the single asset named DB_NAME over the
		// database file.
		for (int i = 1; i <= dbCount; ++i) {
			InputStream databaseInput = mContext.getAssets().open(DB_NAME);

			//transfer bytes from the inputfile to the outputfile
			while ((length = databaseInput.read(buffer)) > 0) {
				localDbStream.write(buffer, 0, length);
			}

			//Close the streams
			databaseInput.close();
		}
		localDbStream.close();

		// Reopening after the copy leaves the copied file in place as the working database; the
		// handle is closed right away.
		SQLiteDatabase checkdb = getWritableDatabase();
		checkdb.close();

	}

	public void initializeDataBase() throws SQLException {
		// This call is what triggers onCreate or onUpgrade, which set CreateDB; the flag must be
		// checked only after it.
		getWritableDatabase();

		if ( CreateDB == true) {
			try {
				copyDataBase();

				Log.d("CopyOfExternalDbOpenHelper", " --- copying database --- ");
			} catch (IOException e) {
				Log.e(this.getClass().toString(), "Copying error");
				// A failed copy is raised as an Error, not an SQLException, so callers catching
				// SQLException will not catch it.
				throw new Error("Error copying database!");
			}
		}

	}

	@Override
	public synchronized void close() {
		if(database != null) {
			database.close();
		}
		super.close();
	}

    @Override
    public void onCreate(SQLiteDatabase db) {
		Log.d("CopyOfExternalDbOpenHelper", " --- onCreate database --- ");
		// The table is not built here; setting the flag makes initializeDataBase replace the empty
		// file with the asset copy.
		CreateDB = true;
    }

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.d("CopyOfExternalDbOpenHelper", " --- onUpgrade database --- ");
		// A version bump also replaces the whole file with the asset copy, so any data written to
		// the old file is lost.
		CreateDB = true;
	}

	@Override
	public void onOpen(SQLiteDatabase database) {
        super.onOpen(database);
		Log.d("CopyOfExternalDbOpenHelper", " --- onOpen database --- ");
    }
}

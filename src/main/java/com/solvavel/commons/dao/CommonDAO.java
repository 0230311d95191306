/*
 * Keeps one SQLiteOpenHelper per process for ecollect.db at version 1 and creates both tables on
 * first open. getInstance builds the helper from the application context, so a passed activity is
 * not held. Both EcollectDAO wrappers reach the database through this same instance.
 */
package com.solvavel.commons.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solvavel.commons.pojo.User;

/**
 * The app's database: the signed-in users' token details and the receipts allocated to them.
 */
public class CommonDAO extends SQLiteOpenHelper {
	private static CommonDAO instance;

	private CommonDAO(Context context) {
		super(context.getApplicationContext(), "ecollect.db", null, 1);
	}

	/**
	 * Synchronized so that two threads arriving on first use cannot build two helpers.
	 */
	public static synchronized CommonDAO getInstance(Context context) {
		if (instance == null) {
			instance = new CommonDAO(context);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// user_name is the key, so each user has one row; receipts are keyed by number and tied to
		// a user by name.
		db.execSQL("CREATE TABLE token_details (user_name TEXT PRIMARY KEY, access_token TEXT, token_expiry INTEGER, custom_id TEXT, role TEXT, full_name TEXT)");
		db.execSQL("CREATE TABLE receipts (receipt_number TEXT PRIMARY KEY, status TEXT, user_name TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Saves the user's token details, replacing those saved before for the same user. */
	public void insertTokenDetails(User user) {
		ContentValues values = new ContentValues();
		values.put("user_name", user.getUser_name());
		values.put("access_token", user.getAccess_token());
		// Stored as epoch milliseconds; the expiry must be set, since getTime() is called on it.
		values.put("token_expiry", user.getToken_expiry().getTime());
		values.put("custom_id", user.getCustomId());
		values.put("role", user.getRole());
		values.put("full_name", user.getFullName());
		// With CONFLICT_REPLACE, a second login under the same user name deletes the old row and
		// inserts the new one.
		getWritableDatabase().insertWithOnConflict("token_details", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}
}

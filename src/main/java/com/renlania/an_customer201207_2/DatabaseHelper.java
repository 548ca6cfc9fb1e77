/*
 * Creates the app's database directory on every getInstance call, then hands out one lazily
 * created shared instance that holds no state of its own.
 */
package com.renlania.an_customer201207_2;

import android.content.Context;

/**
 * Makes the folder that the tables open db.db in, so that MainActivity can copy the shipped
 * catalogue there on the first run, before any table opens the file.
 */
public class DatabaseHelper {
	private static DatabaseHelper instance = null;

	private DatabaseHelper() {
	}

	public static DatabaseHelper getInstance(Context context) {
		context.getDatabasePath("db.db").getParentFile().mkdirs();
		return instance != null ? instance : (instance = new DatabaseHelper());
	}
}

/*
 * Opens currencyunit.db, a prebuilt SQLite database that SQLiteAssetHelper copies from the app's
 * assets, at schema version 1.
 */
package com.miremex.util.currency;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class CurrencyDBHelper extends SQLiteAssetHelper {
	private static final int DATABASE_VERSION = 1;
	public static final String DATABASE_NAME = "currencyunit.db";

	public CurrencyDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

}

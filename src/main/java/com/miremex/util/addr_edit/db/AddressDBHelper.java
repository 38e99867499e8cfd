/*
 * SQLiteAssetHelper subclass that only fixes the database name and version. The library copies the
 * asset database on first open, and the app reads it through this helper.
 */
package com.miremex.util.addr_edit.db;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

/**
 * Opens the bundled address.db asset (table address: levelid 1 provinces, 2 cities, 3 areas, each
 * row with the codes and names of its province, city and area); raising the version is how a
 * changed asset database gets picked up.
 */
public class AddressDBHelper extends SQLiteAssetHelper {
    private static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "address.db";

    public AddressDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

}

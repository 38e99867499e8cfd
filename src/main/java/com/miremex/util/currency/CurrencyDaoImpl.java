/*
 * Looks up a currency's unit text in the bundled currency database through one shared instance
 * that opens the database once.
 */
package com.miremex.util.currency;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class CurrencyDaoImpl implements CurrencyDao {

    private static final String CurrencyUnit = "CurrencyUnit";
    private SQLiteDatabase sqLiteDatabase;

    private static CurrencyDaoImpl instance = null;

    /**
     * Built on the first call only; contexts passed on later calls are ignored.
     */
    public static CurrencyDaoImpl getInstance(Context context) {
        if (instance == null) {
            instance = new CurrencyDaoImpl(context);
        }
        return instance;
    }

    private CurrencyDaoImpl(Context context) {
        sqLiteDatabase = new CurrencyDBHelper(context).getReadableDatabase();
    }

    @Override
    public String getCurrencyName(String currencyId) {
        // Returned unchanged when no row matches; when several rows match, the loop keeps the last
        // row's unit.
        String currencyUnitString = "";
        Cursor cursor = sqLiteDatabase.rawQuery("select CurrencyUnit from currencyunit where Currency = ?", new String[]{currencyId});
        while (cursor.moveToNext()) {
            currencyUnitString = cursor.getString(cursor.getColumnIndex(CurrencyUnit));
        }
        cursor.close();
        return currencyUnitString;
    }

}

/*
 * Stores and reads rating-prompt values in the private pingfen preferences file. put picks the
 * editor call from the value's class, and get picks the getter from the default's class.
 */
package com.miremex.util.pingfen;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The rating prompt's values (Boolean flags and Integer counts) in their own preferences file; a
 * value is read with the type of its default.
 */
public class PingfenSPUtils {

    private static final String FILE_NAME = "pingfen";

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Anything that is not a Boolean is cast to Integer and throws ClassCastException if
            // it is not one. commit writes the change before returning.
            editor.putInt(key, (Integer) value);
        }
        editor.commit();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        }
        return sp.getInt(key, (Integer) defaultValue);
    }
}

/*
 * enCode and deCode undo each other. Both use UTF-8 and NO_WRAP, so stored values stay on one
 * line.
 */
package com.miremex.library;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * The reversible encoding of values kept in preferences: Base64 of the UTF-8 bytes.
 */
public class BaseUtil {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String enCode(String value) {
        return Base64Utils.encode(value.getBytes(UTF_8));
    }

    public static String deCode(String value) {
        return new String(Base64.decode(value, Base64.NO_WRAP), UTF_8);
    }
}

/*
 * One-method wrapper over android.util.Base64 that BaseUtil and RSAUtil use for single-line
 * output.
 */
package com.miremex.library;

import android.util.Base64;

public class Base64Utils {

    /** Standard Base64 on one line, without line breaks. */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}

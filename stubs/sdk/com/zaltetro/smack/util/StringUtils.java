/*
 * Stand-in for the class com.zaltetro.smack.util.StringUtils of the chat SDK.
 * Not the SDK's code: written for this app from its callers.
 */
package com.zaltetro.smack.util;

public class StringUtils {

    private StringUtils() {
    }

    /**
     * The name part of an XMPP address "name@domain/resource": the text before "@"; "" when there
     * is no "@"; null for null.
     */
    public static String parseName(String address) {
        if (address == null) {
            return null;
        }
        int at = address.indexOf('@');
        return at <= 0 ? "" : address.substring(0, at);
    }
}

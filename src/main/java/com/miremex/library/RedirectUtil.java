/*
 * Takes one value out of a URL with a pattern the caller supplies, compiled again on each call.
 */
package com.miremex.library;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RedirectUtil {

    /**
     * The first part of url that regex matches (the whole match: the patterns mark the part to
     * take with look-behind and look-ahead), or "" when nothing matches.
     */
    public static String GetParamFromUrl(String regex, String url) {
        Matcher matcher = Pattern.compile(regex).matcher(url);
        // find searches anywhere in url, not only from its start.
        return matcher.find() ? matcher.group() : "";
    }
}

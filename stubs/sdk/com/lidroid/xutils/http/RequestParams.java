/*
 * Stand-in for the com.lidroid.xutils 2.x SDK class com.lidroid.xutils.http.RequestParams.
 * Not the SDK's code: written for this app from its callers.
 */
package com.lidroid.xutils.http;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Form parameters of a request, kept in the order they were added. */
public class RequestParams {

    private final List<Map.Entry<String, String>> bodyParams = new ArrayList<>();

    public RequestParams() {
    }

    /** Adds one form parameter; a null value is sent as an empty value. */
    public void addBodyParameter(String name, String value) {
        bodyParams.add(new AbstractMap.SimpleImmutableEntry<>(name, value));
    }

    /** The parameters added so far, in order (read by HttpUtils when sending). */
    public List<Map.Entry<String, String>> getBodyParams() {
        return Collections.unmodifiableList(bodyParams);
    }
}

/*
 * Stand-in for the push SDK interface cn.jpush.android.api.TagAliasCallback.
 * Not the SDK's code: written for this app from its callers.
 */
package cn.jpush.android.api;

import java.util.Set;

/** Told the outcome of setAlias / setAliasAndTags; code 0 means set. */
public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}

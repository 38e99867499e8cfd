/*
 * Stand-in for the com.lidroid.xutils 2.x SDK enum
 * com.lidroid.xutils.bitmap.callback.BitmapLoadFrom. Not the SDK's code: written for this app from
 * its callers.
 */
package com.lidroid.xutils.bitmap.callback;

/** Where a displayed bitmap came from. */
public enum BitmapLoadFrom {
    MEMORY_CACHE, DISK_CACHE, URI
}

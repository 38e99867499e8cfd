/*
 * Checks ACache through two lifetimes: a string stored with a save time of 1 that is gone after
 * that time, with nothing left in the cache directory, and an object stored without a save time
 * that stays until remove is called.
 */
package com.miremex.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

@RunWith(RobolectricTestRunner.class)
public class ACacheTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void stringWithSaveTimeIsGoneAndDeletedOnceExpired() throws Exception {
        ACache cache = ACache.get(context);
        cache.put("GetPushTagListQuery", "[{\"MenuUrl\":\"jd\"}]", 1);
        assertEquals("[{\"MenuUrl\":\"jd\"}]", ACache.get(context).getAsString("GetPushTagListQuery"));

        // 1100 ms is past the 1-second save time with some margin, so the read below happens after
        // expiry.
        Thread.sleep(1100);
        assertNull(cache.getAsString("GetPushTagListQuery"));
        // Zero files means the directory holds nothing once the expired string has been read.
        assertEquals(0, new File(context.getCacheDir(), "ACache").list().length);
    }

    @Test
    public void objectWithoutSaveTimeStaysUntilRemoved() {
        ACache cache = ACache.get(context);
        // An absent key yields null before anything is stored.
        assertNull(cache.getAsObject("search_history"));
        cache.put("search_history", new ArrayList<String>(Arrays.asList("手机", "耳机")));
        assertEquals(Arrays.asList("手机", "耳机"), ACache.get(context).getAsObject("search_history"));

        // The entry stays readable until remove, because it was stored without a save time.
        cache.remove("search_history");
        assertNull(cache.getAsObject("search_history"));
    }
}

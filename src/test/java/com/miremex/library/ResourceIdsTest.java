/*
 * Walks every nested type of the library's R by reflection and pairs it with the nested type of
 * the same name in the app's R. For each field present in both, it asserts the two ints are equal,
 * and it counts how many pairs it compared.
 */
package com.miremex.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Code using com.miremex.library.R and code using the app's R must reach the same resource. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void libraryIdsAreTheAppIdsOfTheSameNames() throws Exception {
        int shared = 0;
        for (Class<?> libType : R.class.getDeclaredClasses()) {
            // styleable is skipped because its fields include int arrays, which Field.getInt
            // cannot read.
            if (libType.getSimpleName().equals("styleable")) continue;
            Class<?> appType;
            try {
                // Nested types missing from the app's R are passed over, as are fields missing
                // there, so only ids present on both sides are compared.
                appType = Class.forName("com.miremex.jdgouwuzhushou.R$" + libType.getSimpleName());
            } catch (ClassNotFoundException e) {
                continue;
            }
            for (Field f : libType.getFields()) {
                Field same;
                try {
                    same = appType.getField(f.getName());
                } catch (NoSuchFieldException e) {
                    continue;
                }
                assertEquals(libType.getSimpleName() + "." + f.getName(), f.getInt(null), same.getInt(null));
                shared++;
            }
        }
        // At least one compared pair keeps the test from passing with nothing checked when no app
        // R class is found.
        assertTrue(shared > 0);
        // Reading a string through the library's id shows that the id resolves to the app's
        // resource value.
        assertEquals("京东购物助手", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}

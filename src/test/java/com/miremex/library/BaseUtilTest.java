/*
 * Checks that BaseUtil.deCode inverts BaseUtil.enCode on JSON holding non-ASCII text, a space and
 * the characters + / =, and that an empty string decodes to an empty string.
 */
package com.miremex.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseUtilTest {

    @Test
    public void deCodeReturnsWhatEnCodeStored() {
        String userInfo = "{\"strUserName\":\"爱丽丝\",\"strPassword\":\"pa ss+/=\"}";
        String stored = BaseUtil.enCode(userInfo);
        // The stored form must not carry the name as plain text.
        assertFalse(stored.contains("爱丽丝"));
        assertEquals(userInfo, BaseUtil.deCode(stored));
        // UserDataUtil.getLoginCode decodes the empty default when nothing was saved.
        assertEquals("", BaseUtil.deCode(""));
    }
}

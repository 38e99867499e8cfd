/*
 * Checks that CurrencyDao maps currency codes to names: 1 gives 人民币, 11 gives 日元, and the unknown
 * code 0 gives an empty string rather than null.
 */
package com.miremex.util.currency;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CurrencyDaoImplTest {

    @Test
    public void currencyCodesMapToTheirUnitsAndUnknownToEmpty() {
        CurrencyDao dao = CurrencyDaoImpl.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("人民币", dao.getCurrencyName("1"));
        assertEquals("日元", dao.getCurrencyName("11"));
        assertEquals("", dao.getCurrencyName("0"));
    }
}

/*
 * Checks Arith's exact decimal results: sums and products match to the last bit, and getRoundNum
 * rounds half away from zero, so -1.235 gives -1.24.
 */
package com.miremex.util.neos;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ArithTest {

    @Test
    public void cartTotalHasNoBinaryRoundingAndRoundsHalfUp() {
        assertEquals(0.3, Arith.add(0.1, 0.2), 0);
        assertEquals(59.97, Arith.mul(3, 19.99), 0);
        assertEquals(2.35, Arith.getRoundNum(2.345, 2), 0);
        assertEquals(2.34, Arith.getRoundNum(2.3449, 2), 0);
        assertEquals(-1.24, Arith.getRoundNum(-1.235, 2), 0);
    }
}

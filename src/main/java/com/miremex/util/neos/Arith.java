/*
 * Each value goes through BigDecimal.valueOf, which uses the double's shortest decimal string.
 * Sums, products and rounding are then exact on those decimals before the result is turned back
 * into a double.
 */
package com.miremex.util.neos;

import java.math.BigDecimal;

/**
 * Decimal arithmetic on doubles without binary rounding errors (0.1 + 0.2 gives 0.3).
 */
public class Arith {

    public static double add(double v1, double v2) {
        return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double mul(double v1, double v2) {
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
    }

    /**
     * v rounded half up to scale decimals, e.g. 2.345 to 2 decimals gives 2.35.
     */
    public static double getRoundNum(double v, int scale) {
        return BigDecimal.valueOf(v).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}

/*
 * Adds and subtracts doubles through BigDecimal.valueOf, which uses each value's shortest decimal
 * text. So add(0.1, 0.2) returns 0.3 rather than 0.30000000000000004.
 */
package com.hc.shopalliance.util;

import java.math.BigDecimal;

/**
 * double 的精确加减
 */
public class Calculation {

    public static double add(double v1, double v2) {
        return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double sub(double v1, double v2) {
        return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
    }
}

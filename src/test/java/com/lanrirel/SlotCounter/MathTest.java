/*
 * Checks Combination's exact BigDecimal factorials and binomial coefficients and MyMath's
 * whole-number power against known values, including empty, oversized and null input.
 */
package com.lanrirel.SlotCounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanrirel.androidgames.framework.math.Combination;
import com.lanrirel.androidgames.framework.math.MyMath;

import org.junit.Test;

import java.math.BigDecimal;

/** The factorials, binomial coefficients and powers that the setting estimate rests on. */
public class MathTest {

    @Test
    public void factorialsAndCoefficients() {
        // The test uses compareTo and not equals, because BigDecimal.equals also compares scale;
        // 10! is 3628800 and 0! is 1.
        assertEquals(0, new BigDecimal(3628800).compareTo(Combination.factorial(10)));
        assertEquals(0, BigDecimal.ONE.compareTo(Combination.factorial(0)));
        // getCombA takes n! already computed, then n and k: C(10,3) = 120.
        assertEquals(0, new BigDecimal(120).compareTo(Combination.getCombA(Combination.factorial(10), 10, 3)));
        // C(100,98) = C(100,2) = 100·99/2 = 4950.
        assertEquals(0, new BigDecimal(4950).compareTo(Combination.getCombA(Combination.factorial(100), 100, 98)));
        assertEquals("no way to draw more than there are", 0, BigDecimal.ZERO.compareTo(Combination.getCombA(Combination.factorial(5), 5, 6)));
        // A null factorial gives back null rather than throwing.
        assertNull(Combination.getCombA(null, 5, 2));
    }

    @Test
    public void wholePowers() {
        assertEquals(1024.0, MyMath.pow(2.0, 10), 0);
        assertEquals(1.0, MyMath.pow(7.5, 0), 0);
        // A negative exponent gives the reciprocal: 2^−2 = 1/4.
        assertEquals(0.25, MyMath.pow(2.0, -2), 0);
        // Three hundred repeated factors must stay within 1e-15 of Math.pow.
        assertEquals(Math.pow(0.99, 300), MyMath.pow(0.99, 300), 1e-15);
    }
}

/*
 * Builds factorials exactly with BigInteger and divides a caller-supplied n! by k!(n-k)! for
 * binomial coefficients, so one n! can be reused across many k.
 */
package com.lanrirel.androidgames.framework.math;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;

/**
 * Factorials and binomial coefficients as exact BigDecimals.
 */
public class Combination {

    /** n! ; 0 and negative n give 1. */
    public static BigDecimal factorial(int n) {
        BigInteger result = BigInteger.ONE;
        // Starting at 2 means any n of 1 or less skips the loop and yields 1.
        for (int i = 2; i <= n; i++) {
            result = result.multiply(BigInteger.valueOf(i));
        }
        return new BigDecimal(result);
    }

    /**
     * C(n, k) = fn / (k! (n-k)!), where fn is n! already worked out by the caller; 0 when k lies
     * outside 0..n, and null when there is no fn.
     */
    public static BigDecimal getCombA(BigDecimal fn, int n, int k) {
        if (fn == null) {
            return null;
        }
        if (k < 0 || k > n) {
            return BigDecimal.ZERO;
        }
        // The quotient is rounded to DECIMAL128's 34 significant digits; e.g. fn=120, n=5, k=2
        // gives 120/(2*6)=10.
        return fn.divide(factorial(k).multiply(factorial(n - k)), MathContext.DECIMAL128);
    }
}

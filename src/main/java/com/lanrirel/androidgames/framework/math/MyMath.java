/*
 * Computes integer powers of doubles by binary exponentiation.
 */
package com.lanrirel.androidgames.framework.math;

/**
 * Small maths helpers.
 */
public class MyMath {

    /** x raised to a whole power e, by repeated squaring; a negative e gives 1 / x^-e. */
    public static double pow(double x, int e) {
        if (e < 0) {
            return 1.0 / pow(x, -e);
        }
        double result = 1.0;
        double base = x;
        // Each set bit of e multiplies in the matching squared base; e=5 (binary 101) multiplies x
        // and x^4, giving x^5.
        while (e > 0) {
            if ((e & 1) == 1) {
                result *= base;
            }
            base *= base;
            e >>= 1;
        }
        return result;
    }
}

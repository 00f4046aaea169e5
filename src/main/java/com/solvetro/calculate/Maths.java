/*
 * Raises num to integer power squ by repeated multiplication; squ at or below 1 returns num.
 */
package com.solvetro.calculate;

public class Maths {
    public static double square(double num, int squ) {
        double res = num;
        for (int i = 1; i < squ; i++) {
            res *= num;
        }
        return res;
    }
}

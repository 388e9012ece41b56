/*
 * Singleton with one arithmetic helper.
 */
package com.talsazo.hrd.util;

public final class ValueCalculator {
    public static final ValueCalculator instance = new ValueCalculator();

    private ValueCalculator() {
        // private constructor for singleton
    }

    public double calculate(float contribution, int coefficient, double bonus) {
        // The int times float product is a float, which is then widened to double when bonus is
        // added. For example, contribution 1.5, coefficient 2 and bonus 0.25 give 3.25.
        return bonus + (coefficient * contribution);
    }
}

/*
 * Holds three compile-time int constants, which are inlined wherever they are used.
 */
package com.talsazo.example;

public final class ExampleResIdsB {

    public static final int firstId = 2131231434;

    public static final int secondId = 2131231435;

    public static final int thirdId = 2131231783;

}

/*
 * Holds two compile-time int constants, which are inlined wherever they are used.
 */
package com.talsazo.example;

public final class ExampleResIdsA {

    public static final int firstId = 2131099690;

    public static final int secondId = 2131099899;


}

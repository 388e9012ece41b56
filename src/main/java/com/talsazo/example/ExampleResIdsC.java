/*
 * Holds one compile-time int constant, which is inlined wherever it is used.
 */
package com.talsazo.example;

public final class ExampleResIdsC {

    public static final int id = 2131558465;

}

/*
 * Exposes nine int values in one shared static array, in a fixed order that code reading it
 * depends on.
 */
package com.talsazo.hrd;

public final class ExampleAttrIds {
    public static final int[] attrIds = new int[]{
            2130969674,
            2130969675,
            2130969676,
            2130969677,
            2130969678,
            2130969679,
            2130969680,

            2130969926,
            2130969953
    };
}

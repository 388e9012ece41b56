/*
 * Callback that receives a single int when a value changes.
 */
package com.talsazo.hrd.util;

public interface IntCallback {
    void onValueChanged(int value);
}

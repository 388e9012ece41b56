/*
 * Callback that receives the new int position when it changes.
 */
package com.talsazo.hrd.util;

public interface PositionCallback {
    void onPositionChanged(int position);
}

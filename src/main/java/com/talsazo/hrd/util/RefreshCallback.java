/*
 * Single-method callback with no arguments, fired to request a refresh.
 */
package com.talsazo.hrd.util;

public interface RefreshCallback {
    void onRefresh();
}

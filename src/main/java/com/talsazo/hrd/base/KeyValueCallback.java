/*
 * Callback that reports a changed value under a string key, with the value untyped.
 */
package com.talsazo.hrd.base;

public interface KeyValueCallback {

    void onValueChanged(String key, Object value);
}

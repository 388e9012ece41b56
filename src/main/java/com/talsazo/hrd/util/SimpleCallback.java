/*
 * Single-method callback with no arguments, fired on completion.
 */
package com.talsazo.hrd.util;

public interface SimpleCallback {
    void onComplete();
}

/*
 * Single-method callback with no arguments, fired on dismiss.
 */
package com.talsazo.hrd.util;

public interface DismissCallback {
    void onDismiss();
}

/*
 * Single-method callback, notified when an enrollment is cancelled.
 */
package com.talsazo.hrd.util;

public interface ActionCallback {
    void onCancelEnroll();
}

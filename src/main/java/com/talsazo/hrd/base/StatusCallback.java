/*
 * Callback that reports a status change as an int code together with text.
 */
package com.talsazo.hrd.base;

public interface StatusCallback {

    void onStatusChanged(int code, String status);
}

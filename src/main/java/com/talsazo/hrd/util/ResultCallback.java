/*
 * Callback that receives an int result code together with an event id string.
 */
package com.talsazo.hrd.util;

public interface ResultCallback {
    void onResult(int resultCode, String eventId);
}

package com.talsazo.hrd.core;

/**
 * Neither method takes arguments, so implementers keep any state needed between them.
 */
public interface LifecycleCallback {

    void dismissProgress();
    void onStop2();
}

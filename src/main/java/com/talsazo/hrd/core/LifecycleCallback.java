package com.talsazo.hrd.core;

/**
 * Neither method takes arguments, so implementers keep any state needed between them.
 */
public interface LifecycleCallback {

    void dismissProgress();
    void onStop2();

    /** The names most presenters call: show (onStop2) and hide (dismissProgress) the progress. */
    default void showLoadingView() { onStop2(); }
    default void hiddenLoadingView() { dismissProgress(); }
}

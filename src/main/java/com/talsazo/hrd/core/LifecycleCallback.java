package com.talsazo.hrd.core;

/**
 * Neither method takes arguments, so implementers keep any state needed between them.
 */
public interface LifecycleCallback {

    void dismissProgress();
    void showLoadingDialog();

    /** The names most presenters call: show (showLoadingDialog) and hide (dismissProgress) the progress. */
    default void showLoadingView() { showLoadingDialog(); }
    default void hiddenLoadingView() { dismissProgress(); }
}

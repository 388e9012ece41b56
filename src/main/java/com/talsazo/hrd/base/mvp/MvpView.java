package com.talsazo.hrd.base.mvp;

/**
 * Base view contract for MVP screens.
 */
public interface MvpView {

    // Screens without a loading or error state leave these as they are (no-ops).
    default void showLoading() {}

    default void hideLoading() {}

    /**
     * Receives the raw throwable, so each implementation decides how to present it.
     */
    default void showError(Throwable throwable) {}

    default void showProgress(int progress) {}
}

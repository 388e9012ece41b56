package com.talsazo.hrd.base.mvp;

/**
 * Base view contract for MVP screens.
 */
public interface MvpView {

    void showLoading();

    void hideLoading();

    /**
     * Receives the raw throwable, so each implementation decides how to present it.
     */
    void showError(Throwable throwable);

    void showProgress(int progress);
}

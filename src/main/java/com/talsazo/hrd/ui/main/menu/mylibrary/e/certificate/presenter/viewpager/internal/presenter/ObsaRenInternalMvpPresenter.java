package com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.internal.presenter;

import androidx.lifecycle.LifecycleObserver;

/**
 * Adds start, loadInternal and stop to LifecycleObserver's members.
 */
public interface ObsaRenInternalMvpPresenter extends LifecycleObserver {
    void start();
    void loadInternal();
    void stop();
}

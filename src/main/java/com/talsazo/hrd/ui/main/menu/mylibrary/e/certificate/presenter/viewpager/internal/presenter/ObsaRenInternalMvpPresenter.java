package com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.internal.presenter;

import androidx.lifecycle.z_2;

/**
 * Adds start, loadInternal and stop to z_2's members.
 */
public interface ObsaRenInternalMvpPresenter extends z_2 {
    void start();
    void loadInternal();
    void stop();
}

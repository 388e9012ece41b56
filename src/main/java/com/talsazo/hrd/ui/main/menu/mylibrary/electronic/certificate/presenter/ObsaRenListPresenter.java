package com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.presenter;

import androidx.lifecycle.LifecycleObserver;

/**
 * Adds only refresh to LifecycleObserver; everything else comes from that interface.
 */
public interface ObsaRenListPresenter extends LifecycleObserver {
    void refresh();
}

package com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.presenter;

import androidx.lifecycle.z_2;

/**
 * Adds only refresh to z_2; everything else comes from that interface.
 */
public interface ObsaRenListPresenter extends z_2 {
    void refresh();
}

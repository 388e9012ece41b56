package com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.external.presenter;

import androidx.lifecycle.z_2;

import certificatemodel.CertificateItem;

public interface ObsaRenExternalMvpPresenter extends z_2 {
    void start();
    void reload();
    void stop();
    /**
     * Adds a single certificate item; separate from reload, which takes no arguments.
     */
    void addCertificate(CertificateItem certificate);
}

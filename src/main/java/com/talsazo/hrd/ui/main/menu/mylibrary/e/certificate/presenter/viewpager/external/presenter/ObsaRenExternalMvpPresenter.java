/*
 * Lifecycle-observing presenter contract for the external certificate page: start, reload, stop,
 * and add a given CertificateItem.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.external.presenter;

import androidx.lifecycle.LifecycleObserver;

import model.CertificateItem;

public interface ObsaRenExternalMvpPresenter extends LifecycleObserver {
    void start();
    void reload();
    void stop();
    void addCertificate(CertificateItem certificate);
}

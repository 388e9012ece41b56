/*
 * View contract for the external certificate page: an empty state, showing a certificate or its
 * detail, and loading shown or hidden.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.external.presenter;

import com.talsazo.hrd.core.LifecycleCallback;

import model.CertificateItem;

public interface ObsaRenExternalView extends LifecycleCallback {
    void showEmptyState();
    void showCertificate(CertificateItem item);
    void showCertificateDetail(CertificateItem item);
    void showLoading();
    void hideLoading();
}

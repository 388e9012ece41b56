/*
 * View contract for the certificate list: show a CertificateResponse, or an empty state.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.presenter;

import com.talsazo.hrd.core.LifecycleCallback;

import certificatemodel.CertificateResponse;

public interface ObsaRenView extends LifecycleCallback {
    void showCertificates(CertificateResponse items);
    void showEmptyState();
}

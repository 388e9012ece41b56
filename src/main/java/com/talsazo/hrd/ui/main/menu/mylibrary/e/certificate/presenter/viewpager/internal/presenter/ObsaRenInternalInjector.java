/*
 * Sets dependencies on an InternalCertificateFragment's fields: injectPresenter stores the
 * presenter, and injectView stores a CertificatePresenter in its viewModel field.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.internal.presenter;

public final class ObsaRenInternalInjector {
    public static void injectPresenter(InternalCertificateFragment fragment,
                                       ObsaRenInternalMvpPresenter presenter) {
        fragment.presenter = presenter;
    }

    public static void injectView(InternalCertificateFragment fragment,
                                   CertificatePresenter view) {
        fragment.viewModel = view;
    }
}

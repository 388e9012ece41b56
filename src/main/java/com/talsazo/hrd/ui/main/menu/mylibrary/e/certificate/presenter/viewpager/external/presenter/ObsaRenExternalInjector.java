/*
 * Sets dependencies on an ObsaRenFragment's fields: injectInternalPresenter stores a
 * CertificatePagerPresenter in its obsaRenViewModel field, and injectExternalPresenter stores the
 * presenter field.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.external.presenter;

public final class ObsaRenExternalInjector {
    public static void injectInternalPresenter(ObsaRenFragment fragment, CertificatePagerPresenter internalPresenter) {
        fragment.obsaRenViewModel = internalPresenter;
    }

    public static void injectExternalPresenter(ObsaRenFragment fragment, ObsaRenExternalMvpPresenter externalPresenter) {
        fragment.presenter = externalPresenter;
    }
}

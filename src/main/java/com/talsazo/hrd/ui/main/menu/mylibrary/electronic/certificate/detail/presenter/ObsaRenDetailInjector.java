/*
 * Stores the given ObsaRenDetailViewModel in the detail fragment's viewModel field, even though
 * the method is named injectPresenter.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.detail.presenter;

public final class ObsaRenDetailInjector {
    public static void injectPresenter(ObsaRenDetailFragment fragment,
                                       ObsaRenDetailViewModel viewModel) {
        fragment.viewModel = viewModel;
    }
}

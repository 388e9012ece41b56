package com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.presenter;

public final class ObsaRenFragmentInjector {
    /**
     * Writes the presenter directly into the fragment's presenter field.
     */
    public static void injectPresenter(ObsaRenFragment fragment, ObsaRenListPresenter presenter) {
        fragment.presenter = presenter;
    }

    /**
     * Writes the view model directly into the fragment's viewModel field.
     */
    public static void injectViewModel(ObsaRenFragment fragment, ObsaRenViewModel viewModel) {
        fragment.viewModel = viewModel;
    }
}

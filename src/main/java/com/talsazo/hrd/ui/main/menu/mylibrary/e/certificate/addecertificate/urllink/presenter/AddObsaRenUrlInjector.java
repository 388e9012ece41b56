/*
 * Sets the presenter and the view-model directly on the fields of the activity that adds a
 * certificate from a URL link.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.addecertificate.urllink.presenter;

public final class AddObsaRenUrlInjector {
    public static void injectPresenter(AddObsaRenUrlActivity activity, AddObsaRenUrlMvpPresenter presenter) {
        activity.presenter = presenter;
    }

    public static void injectViewModel(AddObsaRenUrlActivity activity, AddObsaRenViewModel viewModel) {
        activity.viewModel = viewModel;
    }
}

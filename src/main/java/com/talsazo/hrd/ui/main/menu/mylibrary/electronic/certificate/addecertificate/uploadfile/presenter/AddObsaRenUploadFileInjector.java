/*
 * Sets the presenter and the UploadFormViewModel directly on the fields of the activity that
 * uploads a certificate file.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.addecertificate.uploadfile.presenter;

public final class AddObsaRenUploadFileInjector {
    public static void injectPresenter(AddObsaRenUploadFileActivity activity, AddObsaRenUploadFileMvpPresenter presenter) {
        activity.presenter = presenter;
    }

    public static void injectViewModel(AddObsaRenUploadFileActivity activity, UploadFormViewModel viewModel) {
        activity.viewModel = viewModel;
    }
}

/*
 * Lifecycle-observing presenter contract with one action: upload the given File.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.addecertificate.uploadfile.presenter;

import androidx.lifecycle.LifecycleObserver;

import java.io.File;

public interface AddObsaRenUploadFileMvpPresenter extends LifecycleObserver {
    void uploadFile(File file);
}

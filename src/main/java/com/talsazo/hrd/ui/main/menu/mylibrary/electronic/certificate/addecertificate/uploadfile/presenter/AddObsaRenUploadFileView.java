/*
 * View contract for the file upload screen: a loading toggle and an upload-success signal.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.addecertificate.uploadfile.presenter;

import com.talsazo.hrd.core.LifecycleCallback;

public interface AddObsaRenUploadFileView extends LifecycleCallback {
    void showLoading(boolean isLoading);
    void showUploadSuccess();
}

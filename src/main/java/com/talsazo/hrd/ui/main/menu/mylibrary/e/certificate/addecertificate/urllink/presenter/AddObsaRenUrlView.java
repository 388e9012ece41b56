/*
 * View contract for the URL-link form: a loading toggle, success, general and upload errors,
 * hiding the keyboard, and enabling buttons with optional animation.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.addecertificate.urllink.presenter;

import com.talsazo.hrd.core.LifecycleCallback;

public interface AddObsaRenUrlView extends LifecycleCallback {
    void showLoading(boolean loading);
    void showSuccess();
    void showError();
    void showUploadError(Throwable error);
    void hideKeyboard();
    void setButtonsEnabled(boolean isEnabled, boolean animate);
}

/*
 * Lifecycle-observing presenter contract for the URL-link form: submit, validate and clear the
 * link, or cancel.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.addecertificate.urllink.presenter;

import androidx.lifecycle.LifecycleObserver;

public interface AddObsaRenUrlMvpPresenter extends LifecycleObserver {
    void submitLink();
    void validateLink();
    void clearLink();
    void cancel();
}

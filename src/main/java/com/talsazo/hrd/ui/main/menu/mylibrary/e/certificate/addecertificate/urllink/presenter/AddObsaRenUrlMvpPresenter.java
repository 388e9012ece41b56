package com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.addecertificate.urllink.presenter;

import androidx.lifecycle.z_2;

public interface AddObsaRenUrlMvpPresenter extends z_2 {
    /**
     * No parameters: the link must come from state the presenter holds.
     */
    void submitLink();
    void validateLink();
    void clearLink();
    void cancel();
}

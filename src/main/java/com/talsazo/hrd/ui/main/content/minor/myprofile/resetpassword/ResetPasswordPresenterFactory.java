package com.talsazo.hrd.ui.main.content.minor.myprofile.resetpassword;

import com.talsazo.hrd.data.DataManager;

import nj.c_2;

import wk.a_2;

public final class ResetPasswordPresenterFactory implements c_2<ResetPasswordPresenter> {
    private final a_2<DataManager> dataManagerProvider;

    public ResetPasswordPresenterFactory(a_2<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    public static ResetPasswordPresenterFactory create(a_2<DataManager> dataManagerProvider) {
        return new ResetPasswordPresenterFactory(dataManagerProvider);
    }

    /**
     * Skips the provider when a DataManager is already at hand.
     */
    public static ResetPasswordPresenter newInstance(DataManager dataManager) {
        return new ResetPasswordPresenter(dataManager);
    }

    @Override
    public ResetPasswordPresenter get() {
        return newInstance(this.dataManagerProvider.get());
    }
}

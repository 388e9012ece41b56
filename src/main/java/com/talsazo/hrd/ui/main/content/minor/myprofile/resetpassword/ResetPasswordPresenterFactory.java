/*
 * Supplies ResetPasswordPresenter objects for dependency injection. It keeps a DataManager
 * provider and, on each get(), fetches a DataManager from it and passes it to newInstance. Every
 * call therefore creates a separate presenter.
 */
package com.talsazo.hrd.ui.main.content.minor.myprofile.resetpassword;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResetPasswordPresenterFactory implements Factory<ResetPasswordPresenter> {
    private final Provider<DataManager> dataManagerProvider;

    public ResetPasswordPresenterFactory(Provider<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    public static ResetPasswordPresenterFactory create(Provider<DataManager> dataManagerProvider) {
        return new ResetPasswordPresenterFactory(dataManagerProvider);
    }

    public static ResetPasswordPresenter newInstance(DataManager dataManager) {
        return new ResetPasswordPresenter(dataManager);
    }

    @Override
    public ResetPasswordPresenter get() {
        // The provider is asked anew on each call, so sharing of the DataManager follows that
        // provider's scope.
        return newInstance(this.dataManagerProvider.get());
    }
}

/*
 * Supplies PublicRequestPresenter for the approval result screen through Dagger's Factory
 * interface. get reads a DataManager from the stored provider and passes it to newInstance, so
 * every call builds a new presenter. newInstance can also be called directly with a DataManager.
 */
package com.talsazo.hrd.ui.main.content.main.publicrequest.approvalresult;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApprovalResultPresenterFactory implements Factory<PublicRequestPresenter> {

    private final Provider<DataManager> dataManagerProvider;

    public ApprovalResultPresenterFactory(Provider<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    public static ApprovalResultPresenterFactory create(Provider<DataManager> dataManagerProvider) {
        return new ApprovalResultPresenterFactory(dataManagerProvider);
    }

    public static PublicRequestPresenter newInstance(DataManager dataManager) {
        return new PublicRequestPresenter(dataManager);
    }

    @Override
    public PublicRequestPresenter get() {
        return newInstance(dataManagerProvider.get());
    }
}

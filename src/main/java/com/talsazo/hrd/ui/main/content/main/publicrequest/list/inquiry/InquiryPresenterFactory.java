/*
 * Supplies InquiryPresenter through Dagger's Factory interface. get takes a DataManager from the
 * stored provider and hands it to newInstance, so each call builds a fresh presenter and none is
 * cached here. The constructor and create only store the provider.
 */
package com.talsazo.hrd.ui.main.content.main.publicrequest.list.inquiry;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InquiryPresenterFactory implements Factory<InquiryPresenter> {

    private final Provider<DataManager> dataManagerProvider;

    public InquiryPresenterFactory(Provider<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    public static InquiryPresenterFactory create(Provider<DataManager> dataManagerProvider) {
        return new InquiryPresenterFactory(dataManagerProvider);
    }

    public static InquiryPresenter newInstance(DataManager dataManager) {
        return new InquiryPresenter(dataManager);
    }

    @Override
    public InquiryPresenter get() {
        return newInstance(dataManagerProvider.get());
    }
}

package com.talsazo.hrd.ui.main.content.main.publicrequest.list.inquiry;

import com.talsazo.hrd.data.DataManager;

import nj.c_2;

import wk.a_2;

/**
 * Each get call fetches the DataManager from the provider and returns a new InquiryPresenter; no
 * instance is reused.
 */
public final class InquiryPresenterFactory implements c_2<InquiryPresenter> {

    private final a_2<DataManager> dataManagerProvider;

    public InquiryPresenterFactory(a_2<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    public static InquiryPresenterFactory create(a_2<DataManager> dataManagerProvider) {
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

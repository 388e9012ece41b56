package com.talsazo.hrd.ui.main.content.main.publicrequest.approvalresult;

import com.talsazo.hrd.data.DataManager;

import nj.c_2;

import wk.a_2;

/**
 * This produces PublicRequestPresenter, not a presenter named after this screen. get makes a fresh
 * one per call from the provider's DataManager.
 */
public final class ApprovalResultPresenterFactory implements c_2<PublicRequestPresenter> {

    private final a_2<DataManager> dataManagerProvider;

    public ApprovalResultPresenterFactory(a_2<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    public static ApprovalResultPresenterFactory create(a_2<DataManager> dataManagerProvider) {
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

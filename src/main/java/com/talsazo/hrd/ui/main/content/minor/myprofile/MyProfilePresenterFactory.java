package com.talsazo.hrd.ui.main.content.minor.myprofile;

import com.talsazo.hrd.data.DataManager;

import nj.c_2;

import wk.a_2;

public final class MyProfilePresenterFactory implements c_2<MyProfilePresenter> {
    private final a_2<DataManager> dataManagerProvider;

    public MyProfilePresenterFactory(a_2<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    public static MyProfilePresenterFactory create(a_2<DataManager> dataManagerProvider) {
        return new MyProfilePresenterFactory(dataManagerProvider);
    }

    /**
     * Lets callers build a presenter from a DataManager they already hold.
     */
    public static MyProfilePresenter newInstance(DataManager dataManager) {
        return new MyProfilePresenter(dataManager);
    }

    @Override
    public MyProfilePresenter get() {
        return newInstance(this.dataManagerProvider.get());
    }
}

package com.talsazo.hrd.ui.main.content.main.classprogram.detail.type;

import com.talsazo.hrd.data.DataManager;

import nj.c_2;

import wk.a_2;

/**
 * get() always creates a new TypeDetailPresenter. Callers that need one shared presenter must keep
 * the instance themselves.
 */
public final class TypeDetailPresenterFactory implements c_2<TypeDetailPresenter> {
    private final a_2<DataManager> dataManagerProvider;

    public TypeDetailPresenterFactory(a_2<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public TypeDetailPresenter get() {
        return newInstance(dataManagerProvider.get());
    }

    public static TypeDetailPresenterFactory create(a_2<DataManager> dataManagerProvider) {
        return new TypeDetailPresenterFactory(dataManagerProvider);
    }

    public static TypeDetailPresenter newInstance(DataManager dataManager) {
        return new TypeDetailPresenter(dataManager);
    }
}

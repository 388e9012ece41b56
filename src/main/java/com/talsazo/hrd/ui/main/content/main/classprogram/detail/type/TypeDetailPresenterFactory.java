/*
 * Dagger factory that produces ClassProgramPresenter instances for the type detail package. get()
 * reads a DataManager from the stored provider and forwards it to newInstance, which calls the
 * presenter constructor.
 */
package com.talsazo.hrd.ui.main.content.main.classprogram.detail.type;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * get() always creates a new ClassProgramPresenter. Callers that need one shared presenter must keep
 * the instance themselves.
 */
public final class TypeDetailPresenterFactory implements Factory<ClassProgramPresenter> {
    private final Provider<DataManager> dataManagerProvider;

    public TypeDetailPresenterFactory(Provider<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public ClassProgramPresenter get() {
        return newInstance(dataManagerProvider.get());
    }

    public static TypeDetailPresenterFactory create(Provider<DataManager> dataManagerProvider) {
        return new TypeDetailPresenterFactory(dataManagerProvider);
    }

    /**
     * Used by get(), and also by callers that already hold a DataManager and want a presenter
     * without going through a Provider.
     */
    public static ClassProgramPresenter newInstance(DataManager dataManager) {
        return new ClassProgramPresenter(dataManager);
    }
}

/*
 * Builds ClassProgramPresenter objects for Dagger. Each get() pulls a DataManager from the held
 * provider and passes it through newInstance to the presenter constructor.
 */
package com.talsazo.hrd.ui.main.content.main.classprogram;

import com.talsazo.hrd.data.DataManager;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class ClassProgramPresenterFactory implements Factory<ClassProgramPresenter> {
    private final Provider<DataManager> dataManagerProvider;

    public ClassProgramPresenterFactory(Provider<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public ClassProgramPresenter get() {
        // The provider is queried on every call, so each presenter gets whatever DataManager the
        // provider yields at that moment.
        return newInstance(dataManagerProvider.get());
    }

    public static ClassProgramPresenterFactory create(Provider<DataManager> dataManagerProvider) {
        return new ClassProgramPresenterFactory(dataManagerProvider);
    }

    public static ClassProgramPresenter newInstance(DataManager dataManager) {
        return new ClassProgramPresenter(dataManager);
    }
}

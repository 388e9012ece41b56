package com.talsazo.hrd.ui.main.content.main.classprogram;

import com.talsazo.hrd.data.DataManager;

/**
 * Each get() builds a fresh presenter from what dataManagerProvider returns at that call; this
 * factory caches nothing.
 */
public final class ClassProgramPresenterFactory implements nj.c_2<ClassProgramPresenter> {
    private final wk.a_2<DataManager> dataManagerProvider;

    public ClassProgramPresenterFactory(wk.a_2<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public ClassProgramPresenter get() {
        return newInstance(dataManagerProvider.get());
    }

    public static ClassProgramPresenterFactory create(wk.a_2<DataManager> dataManagerProvider) {
        return new ClassProgramPresenterFactory(dataManagerProvider);
    }

    public static ClassProgramPresenter newInstance(DataManager dataManager) {
        return new ClassProgramPresenter(dataManager);
    }
}

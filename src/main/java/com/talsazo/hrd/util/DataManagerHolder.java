package com.talsazo.hrd.util;

import com.talsazo.hrd.data.DataManager;
import javax.inject.Inject;

/**
 * Hands the app's {@link DataManager} to screens that get it injected rather than built.
 */
public class DataManagerHolder {

    private final DataManager dataManager;

    @Inject
    public DataManagerHolder(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    public DataManager getDataManager() {
        return dataManager;
    }

    public DataManager dataManager() {
        return dataManager;
    }

    public DataManager provideDataManager() {
        return dataManager;
    }
}

package com.talsazo.hrd.ui.main.content.main.obvilin.list;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;

/**
 * Contract for the material list: take a DataManager through attachData, and set up the toolbar
 * on request.
 */
public interface MaterialListPresenter extends MvpView {
    void attachData(DataManager dataManager);

    void initToolbar();
}

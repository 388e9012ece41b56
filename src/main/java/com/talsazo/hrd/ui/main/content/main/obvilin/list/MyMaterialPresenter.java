/*
 * Screen contract that accepts a DataManager and sets up its toolbar.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.list;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;

public interface MyMaterialPresenter extends MvpView {
    void attachData(DataManager dataManager);

    void initToolbar();
}

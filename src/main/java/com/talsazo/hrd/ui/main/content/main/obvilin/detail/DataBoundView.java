/*
 * MVP view that can receive a DataManager, clear its data, and optionally react to page changes.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;

public interface DataBoundView extends MvpView {
    void setDataManager(DataManager manager);

    void clearData();

    default void onPageChanged(int page) {}
}

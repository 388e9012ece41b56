/*
 * Keeps one int tab index in a base view model; it reads 0 until setTabIndex stores another value.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.gamification.main;

import com.talsazo.core.base.BaseViewModel;

public abstract class GamificationMainBase extends BaseViewModel {

    private int tabIndex;

    public final int getTabIndex() {
        return tabIndex;
    }

    public final void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }
}

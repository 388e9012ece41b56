package com.talsazo.hrd.ui.main.content.main.welretro.main;

import androidx.lifecycle.LiveData;

import com.talsazo.core.base.BaseViewModel;

/**
 * The request tabs screen: the counts that decide which tabs exist and the waiting badge.
 */
public abstract class WelreTroMainViewModel extends BaseViewModel {
    public abstract void loadContentCounts();

    public abstract void refreshCounts();

    public abstract void trackScreen();

    /** The badge count of the waiting-for-approval tab. */
    public abstract int getSelectedTab();

    public abstract LiveData<WelreTroContentCount> getContentCount();
}

/*
 * View contract for the internal certificate page: an empty state and a loading indicator.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.internal.presenter;

import com.talsazo.hrd.core.LifecycleCallback;

public interface ObsaRenInternalView extends LifecycleCallback {
    void showEmptyState();
    void showLoading();
    void hideLoading();
}

/*
 * Calls that a new-review screen exposes: a DataManager hand-off, an inline loading state, a
 * separate progress dialog, and setup of the toolbar and that dialog.
 */
package com.talsazo.hrd.ui.main.content.minor.review;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;

public interface NewReviewView extends MvpView {
    void attachDataManager(DataManager dataManager);

    void showLoading();

    void hideLoading();

    void showProgressDialog();

    void hideProgressDialog();

    void initToolbar();

    void initProgressDialog();
}
